package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.DeliverableMlc;

/**
 * DAO of {@link DeliverableMlc}.
 */
public interface IDeliverableMlcDAO extends IGenericDAO {
}
