/*
 * Registers a Spring repository for IProjectsummaryMlcDAO that adds nothing to GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IProjectsummaryMlcDAO;

import org.springframework.stereotype.Repository;

@Repository
public class ProjectsummaryMlcDAO extends GenericDAO implements IProjectsummaryMlcDAO {
}
