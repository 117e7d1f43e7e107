/*
 * Spring repository behind IWorkpackageMlcDAO that declares nothing itself, so all it offers comes
 * from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IWorkpackageMlcDAO;

import org.springframework.stereotype.Repository;

@Repository
public class WorkpackageMlcDAO extends GenericDAO implements IWorkpackageMlcDAO {
}
