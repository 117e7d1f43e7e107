/*
 * Repository bean for TaResultIndicator data; every operation is inherited from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.ITaResultIndicatorDAO;

import org.springframework.stereotype.Repository;

@Repository
public class TaResultIndicatorDAO extends GenericDAO implements ITaResultIndicatorDAO {
}
