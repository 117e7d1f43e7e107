package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.FinalreportMlc;

/**
 * DAO of {@link FinalreportMlc}.
 */
public interface IFinalreportMlcDAO extends IGenericDAO {
}
