package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.TaSpecificObjective;

/**
 * DAO of {@link TaSpecificObjective}.
 */
public interface ITaSpecificObjectiveDAO extends IGenericDAO {
}
