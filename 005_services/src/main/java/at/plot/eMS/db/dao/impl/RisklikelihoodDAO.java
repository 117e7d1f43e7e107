/*
 * Repository bean for Risklikelihood data; every operation is inherited from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IRisklikelihoodDAO;

import org.springframework.stereotype.Repository;

@Repository
public class RisklikelihoodDAO extends GenericDAO implements IRisklikelihoodDAO {
}
