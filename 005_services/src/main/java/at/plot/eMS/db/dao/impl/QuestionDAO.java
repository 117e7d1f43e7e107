/*
 * Deletes every Question of a checklist with one bulk HQL statement run through GenericDAO's
 * execute helper.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IQuestionDAO;

import org.springframework.stereotype.Repository;

@Repository
public class QuestionDAO extends GenericDAO implements IQuestionDAO {

    @Override
    public void deleteChecklistQuestions(Integer checklistId) {
        execute("delete from Question q where q.checklist.id = :checklistId", "checklistId", checklistId);
    }
}
