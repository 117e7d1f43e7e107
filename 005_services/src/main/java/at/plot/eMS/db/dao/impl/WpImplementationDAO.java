/*
 * Spring repository behind IWpImplementationDAO that declares nothing itself, so all it offers
 * comes from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IWpImplementationDAO;

import org.springframework.stereotype.Repository;

@Repository
public class WpImplementationDAO extends GenericDAO implements IWpImplementationDAO {
}
