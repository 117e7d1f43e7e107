/*
 * Declares access to checklists. A checklist is reached either through a call directly, or through
 * the call a project was submitted to, and in both cases filtered by checklist type.
 * getAllProjectAnswers groups a project's answers by question id, so each question's answers are a
 * single map lookup. findByNameCount lets a caller see whether a name is already taken, which is
 * the case when the count is above zero.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Answer;
import at.plot.eMS.db.entity.Checklist;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * DAO of {@link Checklist}.
 */
public interface IChecklistDAO extends IGenericDAO {

    /**
     * @return the number of checklists with the name
     */
    Long findByNameCount(String name);

    /**
     * @return the checklists of the given type assigned to the call
     */
    Set<Checklist> getAllCallChecklists(Integer callId, String clType);

    /**
     * Takes no filter, unlike the call and project lookups, which also narrow by checklist type.
     */
    List<Checklist> getAllChecklist();

    /**
     * @return the project's answers to the questions of checklists of the given type, per question
     *         id
     */
    Map<Integer, List<Answer>> getAllProjectAnswers(Integer projectId, String clType);

    /**
     * @return the checklists of the given type of the call the project was submitted to
     */
    Set<Checklist> getAllProjectChecklists(Integer projectId, String clType);
}
