/*
 * A Spring repository that adds no methods beyond GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IAchievementlevelDAO;

import org.springframework.stereotype.Repository;

@Repository
public class AchievementlevelDAO extends GenericDAO implements IAchievementlevelDAO {
}
