/*
 * Repository bean for TaOutputIndicators data; every operation is inherited from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.ITaOutputIndicatorsDAO;

import org.springframework.stereotype.Repository;

@Repository
public class TaOutputIndicatorsDAO extends GenericDAO implements ITaOutputIndicatorsDAO {
}
