package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.ProjectsummaryMlc;

/**
 * DAO of {@link ProjectsummaryMlc}.
 */
public interface IProjectsummaryMlcDAO extends IGenericDAO {
}
