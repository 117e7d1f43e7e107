/*
 * Spring repository behind IWpImplementationMlcDAO that declares nothing itself, so all it offers
 * comes from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IWpImplementationMlcDAO;

import org.springframework.stereotype.Repository;

@Repository
public class WpImplementationMlcDAO extends GenericDAO implements IWpImplementationMlcDAO {
}
