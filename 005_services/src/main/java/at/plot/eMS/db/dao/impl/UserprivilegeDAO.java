/*
 * Finds user privileges by exact key, by a checklist prefix plus id, or through their
 * role-privilege links for one mode or for one role and mode. distinct removes duplicates when a
 * privilege is linked to several roles.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IUserprivilegeDAO;
import at.plot.eMS.db.entity.Userprivilege;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class UserprivilegeDAO extends GenericDAO implements IUserprivilegeDAO {

    @Override
    public Userprivilege findByChecklistKey(String checklistPrefix, Integer checklistId) {
        // The database narrows the keys by prefix, and the loop then matches the id exactly. A key
        // must end with the id, and the character just before the id must not be a digit. With id
        // 3, a key ending _13 is rejected because '1' is a digit, while one ending _3 is accepted.
        // Among several matches, the lowest id wins.
        List<Userprivilege> privileges = list("from Userprivilege u where u.privilegekey like :prefix order by u.id", "prefix",
                checklistPrefix + "%");
        String id = String.valueOf(checklistId);
        for (Userprivilege privilege : privileges) {
            String key = privilege.getPrivilegekey();
            if (key.endsWith(id) && !Character.isDigit(key.charAt(key.length() - id.length() - 1))) {
                return privilege;
            }
        }
        return null;
    }

    @Override
    public Userprivilege findByKey(String privilegeKey) {
        return first("from Userprivilege u where u.privilegekey = :key", "key", privilegeKey);
    }

    @Override
    public List<Userprivilege> findByMode(Integer modeId) {
        return list("select distinct r.userprivilege from RoleHasUserprivilege r where r.mode.id = :modeId", "modeId", modeId);
    }

    @Override
    public List<Userprivilege> findByModeAndRole(Integer roleId, Integer modeId) {
        // Parameters come role first, then mode, the reverse of the order in the method name.
        return list("select distinct r.userprivilege from RoleHasUserprivilege r where r.role.id = :roleId and r.mode.id = :modeId",
                "roleId", roleId, "modeId", modeId);
    }
}
