package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.TaOutputIndicators;

/**
 * DAO of {@link TaOutputIndicators}.
 */
public interface ITaOutputIndicatorsDAO extends IGenericDAO {
}
