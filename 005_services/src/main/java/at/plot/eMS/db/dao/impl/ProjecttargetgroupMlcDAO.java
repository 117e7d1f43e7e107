/*
 * Registers a Spring repository for IProjecttargetgroupMlcDAO that adds nothing to GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IProjecttargetgroupMlcDAO;

import org.springframework.stereotype.Repository;

@Repository
public class ProjecttargetgroupMlcDAO extends GenericDAO implements IProjecttargetgroupMlcDAO {
}
