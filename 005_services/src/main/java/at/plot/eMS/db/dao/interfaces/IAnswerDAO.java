/*
 * Declares deletes and lookups of answers, most of them scoped to one project and narrowed by
 * whichever report or certificate ids are given; a null id drops that filter. The two
 * getAnswerCount overloads differ in both their first parameter and their arity. The question form
 * takes six arguments and can filter by partner report and user. The checklist-type form takes
 * five and filters by finance report. A call therefore always resolves to one overload, even when
 * its first argument is null. Deletes work either per question across all projects, or per project
 * for a set of questions.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Answer;

import java.util.Collection;
import java.util.List;

/**
 * DAO of {@link Answer}.
 */
public interface IAnswerDAO extends IGenericDAO {

    /**
     * Deletes the project's answers to the given questions.
     */
    void deleteAllAnswersOfQuestions(Integer projectId, Collection<Integer> questionIds);

    /**
     * Deletes all answers to the question.
     */
    void deleteQuestionAnswers(Integer questionId);

    /**
     * @return the answers of the project, limited to the certificate, progress report or finance
     *         report where one is given (null means no limit)
     */
    List<Answer> findByProject(Integer projectId, Integer certificateId, Integer progressReportId, Integer financeReportId);

    /**
     * @return the project's answers to questions of checklists of the given type, limited to the
     *         certificate, progress report or finance report where one is given
     */
    List<Answer> findByProjectIdAndChecklistType(Integer projectId, String checklistType, Integer certificateId,
            Integer progressRepId, Integer financeRepId);

    /**
     * Takes no parameters, so unlike the other finders here it cannot be limited to a project or
     * report.
     */
    List<Answer> getAllAnswers();

    /**
     * @return the answers to the question (all questions if null) of the project, limited to each
     *         report or certificate that is given
     */
    List<Answer> getAllAnswersbyQuestion(Integer questionId, Integer projectId, Integer certificateId,
            Integer progressReportId, Integer partnerReportId, Integer financeReportId);

    /**
     * @return the number of answers to the question in the project, limited to each report,
     *         certificate or user that is given
     */
    Long getAnswerCount(Integer questionId, Integer projectId, Integer certificateId, Integer progressRepId,
            Integer partnerRepId, Integer userId);

    /**
     * @return the number of answers in the project to questions of checklists of the given type,
     *         limited to each report or certificate that is given
     */
    Long getAnswerCount(String checklistType, Integer projectId, Integer certificateId, Integer progressRepId,
            Integer financeRepId);
}
