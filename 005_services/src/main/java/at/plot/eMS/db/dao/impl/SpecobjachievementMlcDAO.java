/*
 * Repository bean for SpecobjachievementMlc data; every operation is inherited from GenericDAO
 * unchanged.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.ISpecobjachievementMlcDAO;

import org.springframework.stereotype.Repository;

@Repository
public class SpecobjachievementMlcDAO extends GenericDAO implements ISpecobjachievementMlcDAO {
}
