/*
 * Repository for Deliverable; it declares nothing and inherits all operations from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IDeliverableDAO;

import org.springframework.stereotype.Repository;

@Repository
public class DeliverableDAO extends GenericDAO implements IDeliverableDAO {
}
