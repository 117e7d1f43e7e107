package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Deliverablestatus;

/**
 * DAO of {@link Deliverablestatus}.
 */
public interface IDeliverablestatusDAO extends IGenericDAO {
}
