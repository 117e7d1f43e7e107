package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.QuestionMlc;

/**
 * DAO of {@link QuestionMlc}.
 */
public interface IQuestionMlcDAO extends IGenericDAO {
}
