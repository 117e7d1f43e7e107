package at.plot.eMS.services.interfaces;

import at.plot.eMS.commons.dto.basic.AnswerDTO;
import at.plot.eMS.commons.dto.basic.ChecklistDTO;
import at.plot.eMS.commons.dto.basic.ChecklisttypeDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.QuestionDTO;

import java.util.List;
import java.util.Set;

/**
 * Checklists hold questions, and questions hold answers, following the loaders below. Answers can
 * be narrowed by project, partner, call, certificate and user privilege. Several lookups come as
 * overloads that differ only in which of these filters they take, so check the parameter list
 * before adding a filter.
 */
public interface IChecklistService {
    List<ChecklistDTO> getAllCheckList();

    List<QuestionDTO> getAllQuestionsbyChecklist(Integer checklistId);

    List<AnswerDTO> getAllAnswersbyQuestion(Integer questionId);

    Integer saveChecklist(ChecklistDTO checklist);

    void saveQuestion(QuestionDTO question);

    /**
     * Unlike saveQuestion and saveChecklist, this save also takes the id of the acting user.
     */
    void saveAnswer(AnswerDTO answer, Integer userId);

    void deleteChecklist(ChecklistDTO checklist);

    void deleteQuestion(QuestionDTO question);

    /**
     * This takes the acting user's id, like saveAnswer. deleteAnswerByProject takes the project
     * instead.
     */
    void deleteAnswer(AnswerDTO answer, Integer userId);

    QuestionDTO getQuestionbyID(Integer questionId);

    AnswerDTO getAnswerbyID(Integer answerId);

    /**
     * This supplies the order id for a checklist that has not been saved yet.
     */
    Integer getNextChecklistOrderID();

    ChecklistDTO getChecklist(Integer id);

    /**
     * This method will delete an answer of a project.
     *
     * @param answer  the answer of the question, which changed.
     * @param project the project where the answer will be saved.
     */
    void deleteAnswerByProject(AnswerDTO answer, ProjectDTO project);
    
    /**
     * This method is returning the answers of a project that the logged in user may read.
     *
     * @param projectId the id of the project.
     * @return a list of answers
     */
    List<AnswerDTO> getAnswersByUserprivilege(Integer projectId, String checklistType, Integer certificateId, Integer progressRepId, Integer financeRepId);

    /**
     * Only answers to this question within the given project are returned.
     */
    List<AnswerDTO>  getAnswersByQuestionID(Integer questionId,Integer projectId);

    /**
     * get all answers of a logged in user ordrered by question ID
     *
     * @param certificateID the id of the certificate.
     * @return a list of answers
     */
    List<AnswerDTO> getAnswersByCertificate(Integer certificateID);


    /**
     * The checklist type is passed as a plain String. getAllCheckListTypes lists the available
     * types as DTOs.
     */
    List<ChecklistDTO> getChecklistsbyType(String type);

    List<AnswerDTO> getAllAnswersbyCertificate(Integer certificateId);

    List<AnswerDTO> getAllAnswersbyQuestionWithCertificate(Integer questionId, Integer certificateId);

    List<ChecklisttypeDTO> getAllCheckListTypes();


    /**
     * This checks existence by label only, not by id.
     */
    boolean isChecklistExisting(String checklistLabel);

    /**
     * The count takes the first five filters of getAllAnswersbyQuestion in the same order, but its
     * last one is the user id where the list takes the finance report id.
     */
    Long getAnswerCount(Integer questionId, Integer projectId, Integer certificateId, Integer progressRepId, Integer partnerRepId, Integer userId);

    List<AnswerDTO> getAllAnswersbyQuestion(Integer questionId, Integer projectId, Integer certificateId, Integer progressReportId, Integer partnerReportId, Integer financeReportId);

    /**
     * This overload filters by type and has no question id. It takes five arguments instead of
     * six, which keeps calls with null arguments unambiguous between the two getAnswerCount
     * methods.
     */
    Long getAnswerCount(String type, Integer projectId, Integer certificateId, Integer progressRepId, Integer financeRepId);

	void assureProjectAccess(Integer projectId, Integer selectedUser);

	/**
	 * Only answers belonging to the given project are removed, for each question id in the set. An
	 * empty set gives no question to delete answers for.
	 */
	void deleteAllAnswersOfQuestions(Integer projectId, Set<Integer> questionsToDelete);

    List<ChecklistDTO> getChecklistsForCall(Integer callId, Integer projectId, String clType, Integer certificateId, Integer progressReportId, Integer financeReportId);


    /**
     * The Ma and Ca checklists are finished through two separate calls. Both take the finance
     * report id as a primitive int, so a null Integer passed in fails at unboxing before the
     * method is reached.
     */
    void finishMaChecklistForFinancereport(int financereportId);
    void finishCaChecklistForFinancereport(int financereportId);
}
