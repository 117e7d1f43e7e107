/*
 * Registers a Spring repository for IProjectfocusMlcDAO that adds nothing to GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IProjectfocusMlcDAO;

import org.springframework.stereotype.Repository;

@Repository
public class ProjectfocusMlcDAO extends GenericDAO implements IProjectfocusMlcDAO {
}
