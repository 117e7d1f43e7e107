/*
 * Spring repository behind IWorkpackagestatusDAO that declares nothing itself, so all it offers
 * comes from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IWorkpackagestatusDAO;

import org.springframework.stereotype.Repository;

@Repository
public class WorkpackagestatusDAO extends GenericDAO implements IWorkpackagestatusDAO {
}
