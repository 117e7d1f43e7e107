package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.SpecobjachievementMlc;

/**
 * DAO of {@link SpecobjachievementMlc}.
 */
public interface ISpecobjachievementMlcDAO extends IGenericDAO {
}
