package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.WpInvestmentMlc;

/**
 * DAO of {@link WpInvestmentMlc}.
 */
public interface IWpInvestmentMlcDAO extends IGenericDAO {
}
