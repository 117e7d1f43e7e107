package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.FinalreportAnswer;

/**
 * DAO of {@link FinalreportAnswer}.
 */
public interface IFinalreportAnswerDAO extends IGenericDAO {
}
