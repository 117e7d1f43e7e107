package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.RoleHasUserprivilege;

import java.util.List;

/**
 * DAO of {@link RoleHasUserprivilege}.
 */
public interface IRoleHasUserprivilegeDAO extends IGenericDAO {

    /**
     * @param modeId 1 for the privileges the role grants, 2 for those it withdraws
     */
    List<RoleHasUserprivilege> findByModeAndRole(int roleId, int modeId);
}
