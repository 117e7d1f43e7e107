/*
 * Repository bean for ThemativeObjective data; every operation is inherited from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IThemativeObjectiveDAO;

import org.springframework.stereotype.Repository;

@Repository
public class ThemativeObjectiveDAO extends GenericDAO implements IThemativeObjectiveDAO {
}
