/*
 * Repository bean for TaSpecificObjective data; every operation is inherited from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.ITaSpecificObjectiveDAO;

import org.springframework.stereotype.Repository;

@Repository
public class TaSpecificObjectiveDAO extends GenericDAO implements ITaSpecificObjectiveDAO {
}
