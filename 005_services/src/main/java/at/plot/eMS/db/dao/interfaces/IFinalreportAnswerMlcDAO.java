package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.FinalreportAnswerMlc;

/**
 * DAO of {@link FinalreportAnswerMlc}.
 */
public interface IFinalreportAnswerMlcDAO extends IGenericDAO {
}
