package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Outputachievementlevel;

/**
 * DAO of {@link Outputachievementlevel}.
 */
public interface IOutputachievementlevelDAO extends IGenericDAO {
}
