/*
 * Reads the messages linked to a user, optionally narrowed by project, phase or both, with the
 * highest id first. Each variant is a fixed HQL query run through GenericDAO's list helper with
 * named parameters. Callers pick the method that matches the filters they hold instead of passing
 * nulls into one query.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IMessageDAO;
import at.plot.eMS.db.entity.Message;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class MessageDAO extends GenericDAO implements IMessageDAO {

    @Override
    public List<Message> getMessageByUserId(int userId) {
        return list("from Message m where m.user.id = :userId order by m.id desc", "userId", userId);
    }

    @Override
    public List<Message> getMessageByUserIdAndPhaseId(int userId, Integer phaseId) {
        // The path m.phases.id joins the phases association, so a message without a phase never
        // matches here.
        return list("from Message m where m.user.id = :userId and m.phases.id = :phaseId order by m.id desc", "userId", userId,
                "phaseId", phaseId);
    }

    @Override
    public List<Message> getMessageByUserIdAndProjectId(int userId, Integer projectId) {
        return list("from Message m where m.user.id = :userId and m.project.id = :projectId order by m.id desc", "userId", userId,
                "projectId", projectId);
    }

    @Override
    public List<Message> getMessageByUserIdAndProjectIdAndPhaseId(int userId, Integer projectId, Integer phaseId) {
        return list("from Message m where m.user.id = :userId and m.project.id = :projectId and m.phases.id = :phaseId"
                + " order by m.id desc", "userId", userId, "projectId", projectId, "phaseId", phaseId);
    }
}
