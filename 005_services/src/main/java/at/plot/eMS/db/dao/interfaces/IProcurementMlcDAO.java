package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.ProcurementMlc;

/**
 * DAO of {@link ProcurementMlc}.
 */
public interface IProcurementMlcDAO extends IGenericDAO {
}
