package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.CommunicationobjectivetypeMlc;

/**
 * DAO of {@link CommunicationobjectivetypeMlc}.
 */
public interface ICommunicationobjectivetypeMlcDAO extends IGenericDAO {
}
