/*
 * Reads checklists and project answers in HQL through the GenericDAO helpers. Checklist queries
 * sort by orderid and then id, so equal orderid values still come back in a fixed sequence. A
 * call's checklists are reached directly from the Applicationcall, and a project's through the
 * project's application call. Both are filtered by checklist type and returned as
 * insertion-ordered sets. Answers come back grouped by question id.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IChecklistDAO;
import at.plot.eMS.db.entity.Answer;
import at.plot.eMS.db.entity.Checklist;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.stereotype.Repository;

@Repository
public class ChecklistDAO extends GenericDAO implements IChecklistDAO {

    /**
     * Counts checklists whose name equals the argument exactly; an unused name gives 0.
     */
    @Override
    public Long findByNameCount(String name) {
        return count("select count(*) from Checklist c where c.name = :name", "name", name);
    }

    @Override
    public Set<Checklist> getAllCallChecklists(Integer callId, String clType) {
        // The LinkedHashSet drops repeated rows and keeps the first of each in query order.
        List<Checklist> checklists = list("select c from Applicationcall a join a.checklists c where a.id = :callId"
                + " and c.checklisttype.id = :type order by c.orderid, c.id", "callId", callId, "type", clType);
        return new LinkedHashSet<Checklist>(checklists);
    }

    @Override
    public List<Checklist> getAllChecklist() {
        return list("from Checklist c order by c.orderid, c.id");
    }

    @Override
    public Map<Integer, List<Answer>> getAllProjectAnswers(Integer projectId, String clType) {
        List<Answer> answers = list("select a from Answer a join a.question q where a.project.id = :projectId"
                + " and q.checklist.checklisttype.id = :type order by q.id, a.id", "projectId", projectId, "type", clType);
        // The LinkedHashMap keeps questions in the q.id order of the query, and each list keeps
        // a.id order. For example, answers 7 and 9 of question 3 and answer 8 of question 5 give
        // {3=[7,9], 5=[8]}. A question without answers gets no key.
        Map<Integer, List<Answer>> result = new LinkedHashMap<Integer, List<Answer>>();
        for (Answer answer : answers) {
            Integer questionId = answer.getQuestion().getId();
            if (!result.containsKey(questionId)) {
                result.put(questionId, new ArrayList<Answer>());
            }
            result.get(questionId).add(answer);
        }
        return result;
    }

    @Override
    public Set<Checklist> getAllProjectChecklists(Integer projectId, String clType) {
        List<Checklist> checklists = list("select c from Project p join p.applicationcall a join a.checklists c"
                + " where p.id = :projectId and c.checklisttype.id = :type order by c.orderid, c.id", "projectId", projectId,
                "type", clType);
        return new LinkedHashSet<Checklist>(checklists);
    }
}
