/*
 * Looks up a user's folders, either all of them or one by label, and the highest folder order id,
 * which takes no user.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Folder;

import java.util.List;

/**
 * DAO of {@link Folder}.
 */
public interface IFolderDAO extends IGenericDAO {

    /**
     * @return all folders of the user in their order
     */
    List<Folder> getAllFolderByUserId(int userId);

    /**
     * @return the user's folder with the label, or null
     */
    Folder getFolderByFolderLabel(String label, int userId);

    /**
     * Takes the same user id as getAllFolderByUserId; no ordering is documented for this one.
     */
    List<Folder> getFolderByUserId(int userId);

    /**
     * @return the highest folder order id (0 if there are no folders)
     */
    Integer getLastOrderId();
}
