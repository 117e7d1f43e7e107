/*
 * Reads a user's folders and the highest folder orderid.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IFolderDAO;
import at.plot.eMS.db.entity.Folder;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class FolderDAO extends GenericDAO implements IFolderDAO {

    @Override
    public List<Folder> getAllFolderByUserId(int userId) {
        // Sorted by orderid and then id.
        return list("from Folder f where f.user.id = :userId order by f.orderid, f.id", "userId", userId);
    }

    @Override
    public Folder getFolderByFolderLabel(String label, int userId) {
        // Looks for a label match within one user's folders and returns null when none matches.
        return first("from Folder f where f.label = :label and f.user.id = :userId", "label", label, "userId", userId);
    }

    @Override
    public List<Folder> getFolderByUserId(int userId) {
        // Returns the same ordered list as getAllFolderByUserId.
        return getAllFolderByUserId(userId);
    }

    @Override
    public Integer getLastOrderId() {
        // The maximum is taken over the folders of all users, not of one user. It is 0 when there
        // are no folders.
        Integer max = first("select max(f.orderid) from Folder f");
        return max == null ? 0 : max;
    }
}
