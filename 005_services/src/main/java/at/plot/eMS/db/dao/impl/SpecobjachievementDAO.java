/*
 * Repository bean for Specobjachievement data; all operations are inherited from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.ISpecobjachievementDAO;

import org.springframework.stereotype.Repository;

@Repository
public class SpecobjachievementDAO extends GenericDAO implements ISpecobjachievementDAO {
}
