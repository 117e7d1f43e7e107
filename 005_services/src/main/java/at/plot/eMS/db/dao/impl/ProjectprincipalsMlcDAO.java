/*
 * Registers a Spring repository for IProjectprincipalsMlcDAO that adds nothing to GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IProjectprincipalsMlcDAO;

import org.springframework.stereotype.Repository;

@Repository
public class ProjectprincipalsMlcDAO extends GenericDAO implements IProjectprincipalsMlcDAO {
}
