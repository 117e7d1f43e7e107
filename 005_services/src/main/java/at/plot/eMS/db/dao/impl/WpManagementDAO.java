/*
 * Spring repository behind IWpManagementDAO that declares nothing itself, so all it offers comes
 * from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IWpManagementDAO;

import org.springframework.stereotype.Repository;

@Repository
public class WpManagementDAO extends GenericDAO implements IWpManagementDAO {
}
