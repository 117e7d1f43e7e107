/*
 * Extends the generic DAO with reads of one user's messages, which can be narrowed by phase, by
 * project, or by both.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Message;

import java.util.List;

/**
 * DAO of {@link Message}.
 */
public interface IMessageDAO extends IGenericDAO {

    /**
     * @return the messages written by the user, the newest first
     */
    List<Message> getMessageByUserId(int userId);

    /**
     * Reads the user's messages, narrowed to one phase.
     */
    List<Message> getMessageByUserIdAndPhaseId(int userId, Integer phaseId);

    /**
     * Reads the user's messages, narrowed to one project.
     */
    List<Message> getMessageByUserIdAndProjectId(int userId, Integer projectId);

    /**
     * Reads the user's messages, narrowed to one project and one phase at once.
     */
    List<Message> getMessageByUserIdAndProjectIdAndPhaseId(int userId, Integer projectId, Integer phaseId);
}
