/*
 * Declares the reads and changes on the links between users and projects, each link holding a role
 * in the project. Bookmarks, the officer in charge and the lead partner are also kept as such
 * links. The count methods answer yes-or-no questions, and the list methods return the links
 * themselves. getProjectHasUserList takes the user id first, while the other methods take the
 * project id first.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.ProjectHasUser;
import at.plot.eMS.db.entity.User;

import java.util.List;

/**
 * DAO of {@link ProjectHasUser}.
 */
public interface IProjectHasUserDAO extends IGenericDAO {

    /**
     * Lists the user links of the project with the id.
     */
    List<ProjectHasUser> findByProject(Integer projectId);

    /**
     * @return the assignments of the user to the project, in all roles
     */
    List<ProjectHasUser> findByProjectAndUser(Integer projectId, Integer userId);

    /**
     * @return the number of assignments of the user to the project in the role
     */
    long getByProjectUserRoleCount(Integer projectId, Integer userId, String roleInProject);

    /**
     * @return the lead partner assignment of the project, or null
     */
    ProjectHasUser getLeadUser(Integer projectId);

    /**
     * @return the number of assignments of the user to the project
     */
    long getProjectHasUserCount(Integer projectId, Integer userId);

    /**
     * @return the assignments of the user to the project, or null if there is none
     */
    List<ProjectHasUser> getProjectHasUserList(Integer userId, Integer projectId);

    /**
     * @return the user's assignments in the role
     */
    List<ProjectHasUser> getProjectsAssignedToUser(Integer userId, String roleInProject);

    /**
     * @return the first user assigned to the project in the role, or null
     */
    User getUserForProjectAndRole(Integer projectId, String roleInProject);

    /**
     * @return the users assigned to the project (bookmarks not counted), each once
     */
    List<User> getUsersForProjectAndRoleId(Integer projectId);

    /**
     * Yes-or-no form of the getLeadUser question.
     */
    boolean hasLeadUser(Integer projectId);

    /**
     * Tells whether the user has bookmarked the project; unbookmark removes that mark.
     */
    boolean isUserBookmarked(Integer projectId, Integer userId);

    /**
     * Removes the user's bookmark of the project.
     */
    void unbookmark(Integer projectId, Integer userId);

    /**
     * Removes the user as officer in charge of the project.
     */
    void unsetOfficer(Integer projectId, Integer userId);
}
