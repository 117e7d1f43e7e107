/*
 * Repository for DeliverableMlc; with no members of its own, it relies entirely on GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IDeliverableMlcDAO;

import org.springframework.stereotype.Repository;

@Repository
public class DeliverableMlcDAO extends GenericDAO implements IDeliverableMlcDAO {
}
