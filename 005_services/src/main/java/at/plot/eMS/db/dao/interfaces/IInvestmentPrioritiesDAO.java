package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.InvestmentPriorities;

/**
 * DAO of {@link InvestmentPriorities}.
 */
public interface IInvestmentPrioritiesDAO extends IGenericDAO {
}
