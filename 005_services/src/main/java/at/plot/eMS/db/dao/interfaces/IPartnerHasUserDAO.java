/*
 * Holds the links between users and partners, each in a role: it lists and deletes the links of a
 * partner, counts the links of one user in one role, and finds the links of a user within a
 * project.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.PartnerHasUser;

import java.util.List;

/**
 * DAO of {@link PartnerHasUser}.
 */
public interface IPartnerHasUserDAO extends IGenericDAO {

    /**
     * Removes every user link of the partner with the given id.
     */
    void deleteByPartnerId(Integer partnerId);

    /**
     * Lists the user links of the partner with the given id.
     */
    List<PartnerHasUser> getByPartnerId(Integer partnerId);

    /**
     * @return the number of links of the user to the partner in the role
     */
    long getByPartnerUserRoleCount(Integer partnerId, Integer userId, String role);

    /**
     * @return the user's links in the role to partners of the project
     */
    List<PartnerHasUser> getByUserIdAndRoleAndProjectId(Integer userId, String role, Integer projectId);

    /**
     * This is a second lookup of the partner's user links by partner id.
     */
    List<PartnerHasUser> getPartnerHasUsersForPartner(Integer partnerId);
}
