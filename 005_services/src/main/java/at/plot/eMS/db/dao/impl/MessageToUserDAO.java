/*
 * Reads MessageToUser rows and moves them between folders; each row is keyed by a composite id of
 * messageId and folderId. getMessages assembles its HQL step by step, handing each optional filter
 * to GenericDAO's and helper together with the shared parameter list. A folder move is a bulk
 * update of the key's folder part.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IMessageToUserDAO;
import at.plot.eMS.db.entity.MessageToUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class MessageToUserDAO extends GenericDAO implements IMessageToUserDAO {

    @Override
    public MessageToUser getMessageToUserById(Integer messageId, Integer folderId) {
        return first("from MessageToUser m where m.id.messageId = :messageId and m.id.folderId = :folderId", "messageId", messageId,
                "folderId", folderId);
    }

    @Override
    public List<MessageToUser> getMessages(int folderId, Integer projectId, Integer phaseId, Integer reportId, String reportType) {
        // join fetch loads each message with its row, avoiding a query per message. Only rows not
        // yet deleted from trash qualify, and only where the user is receiver, copy or blind copy.
        StringBuilder hql = new StringBuilder("select mu from MessageToUser mu join fetch mu.message m where mu.id.folderId = :folderId"
                + " and mu.deletedFromTrash is null and (mu.receiver = true or mu.copy = true or mu.blindcopy = true)");
        // Parameters are kept as a flat name, value, name, value list, which toArray hands on to
        // list.
        List<Object> params = new ArrayList<Object>(Arrays.asList("folderId", folderId));
        and(hql, params, "m.project.id = :projectId", "projectId", projectId);
        and(hql, params, "m.phases.id = :phaseId", "phaseId", phaseId);
        and(hql, params, "m.reportId = :reportId", "reportId", reportId);
        and(hql, params, "m.reportType = :reportType", "reportType", reportType);
        hql.append(" order by m.id desc");
        return list(hql.toString(), params.toArray());
    }

    @Override
    public List<MessageToUser> getSelectedMessageToUser(Collection<Integer> messageIds) {
        // Returning early avoids running an in clause with an empty collection; callers get a new
        // mutable list.
        if (messageIds == null || messageIds.isEmpty()) {
            return new ArrayList<MessageToUser>();
        }
        return list("from MessageToUser m where m.id.messageId in (:ids)", "ids", messageIds);
    }

    @Override
    public void update(Integer folderId, Integer messageId, Integer newFolderId) {
        // Rewrites the folder part of the composite key in place instead of deleting and
        // reinserting the row.
        execute("update MessageToUser m set m.id.folderId = :newFolderId where m.id.folderId = :folderId and m.id.messageId = :messageId",
                "newFolderId", newFolderId, "folderId", folderId, "messageId", messageId);
    }
}
