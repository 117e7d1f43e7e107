package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.RiskMlc;

/**
 * DAO of {@link RiskMlc}.
 */
public interface IRiskMlcDAO extends IGenericDAO {
}
