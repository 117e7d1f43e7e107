package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.WpCommunication;

/**
 * DAO of {@link WpCommunication}.
 */
public interface IWpCommunicationDAO extends IGenericDAO {
}
