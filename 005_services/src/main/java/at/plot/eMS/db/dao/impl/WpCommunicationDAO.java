/*
 * Spring repository behind IWpCommunicationDAO that declares nothing itself, so all it offers
 * comes from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IWpCommunicationDAO;

import org.springframework.stereotype.Repository;

@Repository
public class WpCommunicationDAO extends GenericDAO implements IWpCommunicationDAO {
}
