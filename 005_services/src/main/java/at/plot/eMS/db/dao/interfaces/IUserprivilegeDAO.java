/*
 * Reads privileges by key, by mode or by mode and role, and reads the privilege attached to a
 * checklist. Mode 1 means a role grants the privilege and mode 2 means it withdraws it. A
 * checklist privilege is found by a key made of a prefix and the checklist's id, not by a stored
 * link.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Userprivilege;

import java.util.List;

/**
 * DAO of {@link Userprivilege}.
 */
public interface IUserprivilegeDAO extends IGenericDAO {

    /**
     * @return the privilege of the checklist with the given id, whose key starts with the prefix
     *         and ends with the id, or null
     */
    Userprivilege findByChecklistKey(String checklistPrefix, Integer checklistId);

    /**
     * Looks up the privilege whose key is given.
     */
    Userprivilege findByKey(String privilegeKey);

    /**
     * @return the privileges some role grants (mode 1) or withdraws (mode 2)
     */
    List<Userprivilege> findByMode(Integer modeId);

    /**
     * @return the privileges the role grants (mode 1) or withdraws (mode 2)
     */
    List<Userprivilege> findByModeAndRole(Integer roleId, Integer modeId);
}
