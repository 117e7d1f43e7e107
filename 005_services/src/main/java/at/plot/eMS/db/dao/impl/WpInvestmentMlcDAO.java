/*
 * Spring repository behind IWpInvestmentMlcDAO that declares nothing itself, so all it offers
 * comes from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IWpInvestmentMlcDAO;

import org.springframework.stereotype.Repository;

@Repository
public class WpInvestmentMlcDAO extends GenericDAO implements IWpInvestmentMlcDAO {
}
