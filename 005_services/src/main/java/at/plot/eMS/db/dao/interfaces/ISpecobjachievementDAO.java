package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Specobjachievement;

/**
 * DAO of {@link Specobjachievement}.
 */
public interface ISpecobjachievementDAO extends IGenericDAO {
}
