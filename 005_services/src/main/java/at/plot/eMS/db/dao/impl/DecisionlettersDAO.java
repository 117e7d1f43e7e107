/*
 * Queries decision letters by sent flag, by step or by project. Every list is ordered by id so
 * repeated calls return the same sequence.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IDecisionlettersDAO;
import at.plot.eMS.db.entity.Decisionletters;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class DecisionlettersDAO extends GenericDAO implements IDecisionlettersDAO {

    @Override
    public List<Decisionletters> getDecisionLetters(boolean sent, String step) {
        // Both conditions must hold: the sent flag and an exact step match.
        return list("from Decisionletters d where d.sent = :sent and d.step = :step order by d.id", "sent", sent,
                "step", step);
    }

    @Override
    public List<Decisionletters> getDecisionLettersBySentFlag(boolean sent) {
        // Returns all letters with the given sent flag, across every step and project.
        return list("from Decisionletters d where d.sent = :sent order by d.id", "sent", sent);
    }

    @Override
    public List<Decisionletters> getDecisionLettersForProject(Integer projectId) {
        // An unknown project id gives an empty list.
        return list("from Decisionletters d where d.project.id = :projectId order by d.id", "projectId", projectId);
    }
}
