package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.ProjectspecificObjectiveMlc;

/**
 * DAO of {@link ProjectspecificObjectiveMlc}.
 */
public interface IProjectspecificObjectiveMlcDAO extends IGenericDAO {
}
