package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.ProgressreportHasDeliverableMlc;

/**
 * DAO of {@link ProgressreportHasDeliverableMlc}.
 */
public interface IProgressreportHasDeliverableMlcDAO extends IGenericDAO {
}
