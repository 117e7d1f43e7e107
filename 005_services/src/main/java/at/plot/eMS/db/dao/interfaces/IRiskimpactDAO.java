package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Riskimpact;

/**
 * DAO of {@link Riskimpact}.
 */
public interface IRiskimpactDAO extends IGenericDAO {
}
