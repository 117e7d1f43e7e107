package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Question;

/**
 * DAO of {@link Question}.
 */
public interface IQuestionDAO extends IGenericDAO {

    /**
     * Deletes the questions of the checklist.
     */
    void deleteChecklistQuestions(Integer checklistId);
}
