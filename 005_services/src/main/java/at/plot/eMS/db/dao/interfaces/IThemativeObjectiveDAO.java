package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.ThemativeObjective;

/**
 * DAO of {@link ThemativeObjective}.
 */
public interface IThemativeObjectiveDAO extends IGenericDAO {
}
