/*
 * Spring repository behind IWpInvestmentDAO that declares nothing itself, so all it offers comes
 * from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IWpInvestmentDAO;

import org.springframework.stereotype.Repository;

@Repository
public class WpInvestmentDAO extends GenericDAO implements IWpInvestmentDAO {
}
