package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.MessageToUser;

import java.util.Collection;
import java.util.List;

/**
 * DAO of {@link MessageToUser}.
 */
public interface IMessageToUserDAO extends IGenericDAO {

    /**
     * @return the message's entry in the folder, or null
     */
    MessageToUser getMessageToUserById(Integer messageId, Integer folderId);

    /**
     * @return the entries of the folder, the newest message first; project, phase, report id and
     *         report type are filters where given
     */
    List<MessageToUser> getMessages(int folderId, Integer projectId, Integer phaseId, Integer reportId, String reportType);

    /**
     * @return the folder entries of the given messages
     */
    List<MessageToUser> getSelectedMessageToUser(Collection<Integer> messageIds);

    /**
     * Moves the message from one folder to another.
     */
    void update(Integer folderId, Integer messageId, Integer newFolderId);
}
