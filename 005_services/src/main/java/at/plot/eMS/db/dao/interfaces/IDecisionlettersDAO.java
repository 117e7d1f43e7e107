/*
 * Queries decision letters by sent flag, optionally narrowed to a step, and per project; the two
 * sent-flag queries differ only in the step filter.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Decisionletters;

import java.util.List;

/**
 * DAO of {@link Decisionletters}.
 */
public interface IDecisionlettersDAO extends IGenericDAO {

    /**
     * @return the decision letters of the step that were sent, or not
     */
    List<Decisionletters> getDecisionLetters(boolean sent, String step);

    /**
     * @return the decision letters that have (or have not) been sent
     */
    List<Decisionletters> getDecisionLettersBySentFlag(boolean sent);

    /**
     * Takes the project's id.
     */
    List<Decisionletters> getDecisionLettersForProject(Integer projectId);
}
