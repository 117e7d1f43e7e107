package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.CommobjachievementMlc;

/**
 * DAO of {@link CommobjachievementMlc}.
 */
public interface ICommobjachievementMlcDAO extends IGenericDAO {
}
