package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.PurchaseOfLandMlc;

/**
 * DAO of {@link PurchaseOfLandMlc}.
 */
public interface IPurchaseOfLandMlcDAO extends IGenericDAO {
}
