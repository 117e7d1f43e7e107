/*
 * Repository for CommunicationobjectivetypeMlc entities that uses only the generic operations of
 * GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.ICommunicationobjectivetypeMlcDAO;

import org.springframework.stereotype.Repository;

@Repository
public class CommunicationobjectivetypeMlcDAO extends GenericDAO implements ICommunicationobjectivetypeMlcDAO {
}
