/*
 * Registers a Spring repository for IProgressreporttargetgroupMlcDAO that declares nothing itself,
 * so every operation is inherited from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IProgressreporttargetgroupMlcDAO;

import org.springframework.stereotype.Repository;

@Repository
public class ProgressreporttargetgroupMlcDAO extends GenericDAO implements IProgressreporttargetgroupMlcDAO {
}
