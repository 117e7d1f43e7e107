/*
 * Reads, counts and bulk-deletes Answer rows, scoping them by project, question, checklist type
 * and the certificate or report they belong to. Most lookups share one pattern. An HQL
 * StringBuilder starts with the mandatory filter, and a params list holds alternating parameter
 * names and values. Each optional filter is handed to the inherited and helper with its clause,
 * name and value. The finished query and the flattened parameter array then go to list or count.
 * Lists are ordered by question id and then answer id, so answers to the same question stay
 * together.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IAnswerDAO;
import at.plot.eMS.db.entity.Answer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class AnswerDAO extends GenericDAO implements IAnswerDAO {

    @Override
    public void deleteAllAnswersOfQuestions(Integer projectId, Collection<Integer> questionIds) {
        // Returning early leaves the database untouched when there is nothing to delete, and keeps
        // an empty in (...) list from ever reaching the query.
        if (questionIds == null || questionIds.isEmpty()) {
            return;
        }
        execute("delete from Answer a where a.project.id = :projectId and a.question.id in (:questionIds)", "projectId", projectId,
                "questionIds", questionIds);
    }

    @Override
    public void deleteQuestionAnswers(Integer questionId) {
        execute("delete from Answer a where a.question.id = :questionId", "questionId", questionId);
    }

    @Override
    public List<Answer> findByProject(Integer projectId, Integer certificateId, Integer progressReportId, Integer financeReportId) {
        StringBuilder hql = new StringBuilder("from Answer a where a.project.id = :projectId");
        // Copying the fixed-size Arrays.asList result into an ArrayList keeps params growable for
        // the and calls that follow; entries must stay in name, value order.
        List<Object> params = new ArrayList<Object>(Arrays.asList("projectId", projectId));
        // Certificate, progress report and finance report ids are optional filters; each goes to
        // the inherited and helper with its clause and parameter name.
        and(hql, params, "a.certificate.id = :certificateId", "certificateId", certificateId);
        and(hql, params, "a.progressreport.id = :progressReportId", "progressReportId", progressReportId);
        and(hql, params, "a.financeReport.id = :financeReportId", "financeReportId", financeReportId);
        // Appended after every filter so that order by closes the HQL.
        hql.append(" order by a.question.id, a.id");
        return list(hql.toString(), params.toArray());
    }

    @Override
    public List<Answer> findByProjectIdAndChecklistType(Integer projectId, String checklistType, Integer certificateId,
            Integer progressRepId, Integer financeRepId) {
        // The explicit joins reach the checklist through the question, so only answers whose
        // question belongs to a checklist of this type are returned; checklistType is compared
        // with the type's id.
        StringBuilder hql = new StringBuilder("select a from Answer a join a.question q join q.checklist c"
                + " where a.project.id = :projectId and c.checklisttype.id = :checklistType");
        List<Object> params = new ArrayList<Object>(Arrays.asList("projectId", projectId, "checklistType", checklistType));
        and(hql, params, "a.certificate.id = :certificateId", "certificateId", certificateId);
        and(hql, params, "a.progressreport.id = :progressRepId", "progressRepId", progressRepId);
        and(hql, params, "a.financeReport.id = :financeRepId", "financeRepId", financeRepId);
        hql.append(" order by q.id, a.id");
        return list(hql.toString(), params.toArray());
    }

    @Override
    public List<Answer> getAllAnswers() {
        return list("from Answer a order by a.id");
    }

    @Override
    public List<Answer> getAllAnswersbyQuestion(Integer questionId, Integer projectId, Integer certificateId,
            Integer progressReportId, Integer partnerReportId, Integer financeReportId) {
        // Unlike findByProject, this method can also narrow the result by question and by partner
        // progress report, while projectId is the only filter written directly into the query.
        StringBuilder hql = new StringBuilder("from Answer a where a.project.id = :projectId");
        List<Object> params = new ArrayList<Object>(Arrays.asList("projectId", projectId));
        and(hql, params, "a.question.id = :questionId", "questionId", questionId);
        and(hql, params, "a.certificate.id = :certificateId", "certificateId", certificateId);
        and(hql, params, "a.progressreport.id = :progressReportId", "progressReportId", progressReportId);
        and(hql, params, "a.partnerprogressreport.id = :partnerReportId", "partnerReportId", partnerReportId);
        and(hql, params, "a.financeReport.id = :financeReportId", "financeReportId", financeReportId);
        hql.append(" order by a.question.id, a.id");
        return list(hql.toString(), params.toArray());
    }

    @Override
    public Long getAnswerCount(Integer questionId, Integer projectId, Integer certificateId, Integer progressRepId,
            Integer partnerRepId, Integer userId) {
        // Counts answers to one question; project, certificate, both report ids and the user all
        // pass through and as optional narrowing filters.
        StringBuilder hql = new StringBuilder("select count(*) from Answer a where a.question.id = :questionId");
        List<Object> params = new ArrayList<Object>(Arrays.asList("questionId", questionId));
        and(hql, params, "a.project.id = :projectId", "projectId", projectId);
        and(hql, params, "a.certificate.id = :certificateId", "certificateId", certificateId);
        and(hql, params, "a.progressreport.id = :progressRepId", "progressRepId", progressRepId);
        and(hql, params, "a.partnerprogressreport.id = :partnerRepId", "partnerRepId", partnerRepId);
        and(hql, params, "a.user.id = :userId", "userId", userId);
        return count(hql.toString(), params.toArray());
    }

    @Override
    public Long getAnswerCount(String checklistType, Integer projectId, Integer certificateId, Integer progressRepId,
            Integer financeRepId) {
        // This overload keys on checklist type instead of question and reaches it by path
        // navigation from the answer through question and checklist; it has no partner report or
        // user filter but does take a finance report.
        StringBuilder hql = new StringBuilder("select count(*) from Answer a where a.question.checklist.checklisttype.id = :checklistType");
        List<Object> params = new ArrayList<Object>(Arrays.asList("checklistType", checklistType));
        and(hql, params, "a.project.id = :projectId", "projectId", projectId);
        and(hql, params, "a.certificate.id = :certificateId", "certificateId", certificateId);
        and(hql, params, "a.progressreport.id = :progressRepId", "progressRepId", progressRepId);
        and(hql, params, "a.financeReport.id = :financeRepId", "financeRepId", financeRepId);
        return count(hql.toString(), params.toArray());
    }
}
