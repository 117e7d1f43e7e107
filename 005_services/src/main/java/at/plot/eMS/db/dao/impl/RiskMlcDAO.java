/*
 * Repository bean for RiskMlc data; all operations come from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IRiskMlcDAO;

import org.springframework.stereotype.Repository;

@Repository
public class RiskMlcDAO extends GenericDAO implements IRiskMlcDAO {
}
