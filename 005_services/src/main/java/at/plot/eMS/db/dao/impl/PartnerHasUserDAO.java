/*
 * Queries and deletes partner–user role links. Each method hands one HQL statement and its
 * name/value parameter pairs to the inherited GenericDAO helpers.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IPartnerHasUserDAO;
import at.plot.eMS.db.entity.PartnerHasUser;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class PartnerHasUserDAO extends GenericDAO implements IPartnerHasUserDAO {

    @Override
    public void deleteByPartnerId(Integer partnerId) {
        execute("delete from PartnerHasUser p where p.partner.id = :partnerId", "partnerId", partnerId);
    }

    @Override
    public List<PartnerHasUser> getByPartnerId(Integer partnerId) {
        return list("from PartnerHasUser p where p.partner.id = :partnerId order by p.id", "partnerId", partnerId);
    }

    @Override
    public long getByPartnerUserRoleCount(Integer partnerId, Integer userId, String role) {
        // Matches partner, user and role together, so a count above zero means this exact
        // assignment exists. Duplicate rows push the count past one.
        return count("select count(*) from PartnerHasUser p where p.partner.id = :partnerId and p.user.id = :userId and p.role = :role",
                "partnerId", partnerId, "userId", userId, "role", role);
    }

    @Override
    public List<PartnerHasUser> getByUserIdAndRoleAndProjectId(Integer userId, String role, Integer projectId) {
        return list("from PartnerHasUser p where p.user.id = :userId and p.role = :role and p.partner.project.id = :projectId",
                "userId", userId, "role", role, "projectId", projectId);
    }

    @Override
    public List<PartnerHasUser> getPartnerHasUsersForPartner(Integer partnerId) {
        // Unlike getByPartnerId, the join fetch loads each link's user in the same query, so
        // callers can read the user without another lookup.
        return list("select p from PartnerHasUser p join fetch p.user where p.partner.id = :partnerId order by p.id", "partnerId",
                partnerId);
    }
}
