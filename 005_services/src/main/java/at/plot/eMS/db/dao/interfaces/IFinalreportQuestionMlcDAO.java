package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.FinalreportQuestionMlc;

/**
 * DAO of {@link FinalreportQuestionMlc}.
 */
public interface IFinalreportQuestionMlcDAO extends IGenericDAO {
}
