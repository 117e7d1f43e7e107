/*
 * Spring repository bean with no queries of its own; all behaviour comes from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IInvestmentPrioritiesDAO;

import org.springframework.stereotype.Repository;

@Repository
public class InvestmentPrioritiesDAO extends GenericDAO implements IInvestmentPrioritiesDAO {
}
