package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Deliverable;

/**
 * DAO of {@link Deliverable}.
 */
public interface IDeliverableDAO extends IGenericDAO {
}
