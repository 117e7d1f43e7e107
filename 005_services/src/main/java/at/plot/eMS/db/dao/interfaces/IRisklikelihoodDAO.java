package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Risklikelihood;

/**
 * DAO of {@link Risklikelihood}.
 */
public interface IRisklikelihoodDAO extends IGenericDAO {
}
