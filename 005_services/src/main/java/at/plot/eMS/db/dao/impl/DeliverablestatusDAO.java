/*
 * Repository for Deliverablestatus; IDeliverablestatusDAO declares no methods, so only
 * GenericDAO's inherited ones serve it.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IDeliverablestatusDAO;

import org.springframework.stereotype.Repository;

@Repository
public class DeliverablestatusDAO extends GenericDAO implements IDeliverablestatusDAO {
}
