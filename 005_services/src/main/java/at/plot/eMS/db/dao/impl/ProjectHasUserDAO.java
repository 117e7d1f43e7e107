/*
 * Looks up and deletes the ProjectHasUser rows that link users to projects under a role, using HQL
 * through GenericDAO's list, first, count and execute helpers. The boolean checks are built on the
 * count and lookup methods in the same class. Both deletes remove only the rows with one fixed
 * role, leaving the user's other roles on the project in place.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.commons.enums.Projectroles;
import at.plot.eMS.db.dao.interfaces.IProjectHasUserDAO;
import at.plot.eMS.db.entity.ProjectHasUser;
import at.plot.eMS.db.entity.User;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ProjectHasUserDAO extends GenericDAO implements IProjectHasUserDAO {

    @Override
    public List<ProjectHasUser> findByProject(Integer projectId) {
        // Rows are ordered by id; first-based lookups below likewise take the lowest id when
        // several rows match.
        return list("from ProjectHasUser phu where phu.project.id = :projectId order by phu.id", "projectId", projectId);
    }

    @Override
    public List<ProjectHasUser> findByProjectAndUser(Integer projectId, Integer userId) {
        return list("from ProjectHasUser phu where phu.project.id = :projectId and phu.user.id = :userId order by phu.id",
                "projectId", projectId, "userId", userId);
    }

    @Override
    public long getByProjectUserRoleCount(Integer projectId, Integer userId, String roleInProject) {
        return count("select count(*) from ProjectHasUser phu where phu.project.id = :projectId and phu.user.id = :userId"
                + " and phu.roleInProject = :role", "projectId", projectId, "userId", userId, "role", roleInProject);
    }

    @Override
    public ProjectHasUser getLeadUser(Integer projectId) {
        return first("from ProjectHasUser phu where phu.project.id = :projectId and phu.roleInProject = :lp order by phu.id",
                "projectId", projectId, "lp", Projectroles.LEADPARTNER.getKey());
    }

    @Override
    public long getProjectHasUserCount(Integer projectId, Integer userId) {
        return count("select count(*) from ProjectHasUser phu where phu.project.id = :projectId and phu.user.id = :userId",
                "projectId", projectId, "userId", userId);
    }

    @Override
    public List<ProjectHasUser> getProjectHasUserList(Integer userId, Integer projectId) {
        // Runs the same query as findByProjectAndUser but returns null instead of an empty list
        // when no rows match; callers have to check for null.
        List<ProjectHasUser> result = list("from ProjectHasUser phu where phu.user.id = :userId and phu.project.id = :projectId"
                + " order by phu.id", "userId", userId, "projectId", projectId);
        return result.isEmpty() ? null : result;
    }

    @Override
    public List<ProjectHasUser> getProjectsAssignedToUser(Integer userId, String roleInProject) {
        return list("from ProjectHasUser phu where phu.user.id = :userId and phu.roleInProject = :role order by phu.project.id",
                "userId", userId, "role", roleInProject);
    }

    @Override
    public User getUserForProjectAndRole(Integer projectId, String roleInProject) {
        // When several users hold the role on the project, the row with the lowest id decides
        // which user is returned.
        return first("select phu.user from ProjectHasUser phu where phu.project.id = :projectId and phu.roleInProject = :role"
                + " order by phu.id", "projectId", projectId, "role", roleInProject);
    }

    @Override
    public List<User> getUsersForProjectAndRoleId(Integer projectId) {
        return list("select distinct u from ProjectHasUser phu join phu.user u where phu.project.id = :projectId"
                + " and phu.roleInProject <> :bookmark order by u.username", "projectId", projectId, "bookmark",
                Projectroles.BOOKMARK.getKey());
    }

    @Override
    public boolean hasLeadUser(Integer projectId) {
        // True when getLeadUser finds a row with the LEADPARTNER role.
        return getLeadUser(projectId) != null;
    }

    @Override
    public boolean isUserBookmarked(Integer projectId, Integer userId) {
        return getByProjectUserRoleCount(projectId, userId, Projectroles.BOOKMARK.getKey()) > 0;
    }

    @Override
    public void unbookmark(Integer projectId, Integer userId) {
        // Deletes only the BOOKMARK rows for this user and project; any other roles the user holds
        // on the project remain.
        execute("delete from ProjectHasUser phu where phu.project.id = :projectId and phu.user.id = :userId and phu.roleInProject = :role",
                "projectId", projectId, "userId", userId, "role", Projectroles.BOOKMARK.getKey());
    }

    @Override
    public void unsetOfficer(Integer projectId, Integer userId) {
        // Deletes only the OFFICER rows for this user and project; any other roles the user holds
        // on the project remain.
        execute("delete from ProjectHasUser phu where phu.project.id = :projectId and phu.user.id = :userId and phu.roleInProject = :role",
                "projectId", projectId, "userId", userId, "role", Projectroles.OFFICER.getKey());
    }
}
