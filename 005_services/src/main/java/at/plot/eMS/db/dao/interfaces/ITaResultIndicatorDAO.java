package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.TaResultIndicator;

/**
 * DAO of {@link TaResultIndicator}.
 */
public interface ITaResultIndicatorDAO extends IGenericDAO {
}
