package at.plot.eMS.services.interfaces;

import at.plot.eMS.commons.dto.basic.ProjectDTO;

/**
 * The source project is identified only by id. A state given here replaces the source's state on
 * the copy, and the returned project is the new one.
 */
public interface ICopyService {
    /**
     * Starts copying the project using the data from the originalProjectId,
     * setting the new values and saving the copied project to the database
     *
     * @param originalProjectId ID of the project to copy
     * @param userName the user name.
     * @param userId the user id.
     * @param language the language for messages.
     * @param state New state of the project, or empty to keep the original's state.
     * @return the newly created project
     */
    ProjectDTO copyProject(Integer originalProjectId, String userName, Integer userId, String language, String state);
}
