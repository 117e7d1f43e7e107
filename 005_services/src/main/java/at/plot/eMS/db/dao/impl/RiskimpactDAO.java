/*
 * Repository bean for Riskimpact data; all operations come from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IRiskimpactDAO;

import org.springframework.stereotype.Repository;

@Repository
public class RiskimpactDAO extends GenericDAO implements IRiskimpactDAO {
}
