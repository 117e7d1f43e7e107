/*
 * Spring repository behind IWpPreparationDAO that declares nothing itself, so all it offers comes
 * from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IWpPreparationDAO;

import org.springframework.stereotype.Repository;

@Repository
public class WpPreparationDAO extends GenericDAO implements IWpPreparationDAO {
}
