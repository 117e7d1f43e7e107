package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Achievementlevel;

/**
 * DAO of {@link Achievementlevel}.
 */
public interface IAchievementlevelDAO extends IGenericDAO {
}
