package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.WpInvestment;

/**
 * DAO of {@link WpInvestment}.
 */
public interface IWpInvestmentDAO extends IGenericDAO {
}
