/*
 * Lists the role-privilege links for one role in one mode, ordered by privilege id.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IRoleHasUserprivilegeDAO;
import at.plot.eMS.db.entity.RoleHasUserprivilege;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class RoleHasUserprivilegeDAO extends GenericDAO implements IRoleHasUserprivilegeDAO {

    /**
     * The role id comes first and the mode id second, which is the reverse of the order in the
     * method name.
     */
    @Override
    public List<RoleHasUserprivilege> findByModeAndRole(int roleId, int modeId) {
        return list("from RoleHasUserprivilege r where r.role.id = :roleId and r.mode.id = :modeId order by r.userprivilege.id",
                "roleId", roleId, "modeId", modeId);
    }
}
