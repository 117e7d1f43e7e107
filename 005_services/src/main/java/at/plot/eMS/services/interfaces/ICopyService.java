package at.plot.eMS.services.interfaces;

import at.plot.eMS.commons.dto.basic.ProjectDTO;

/**
 * The source project is identified only by id. The name, call, acronym and description given here
 * replace the source's values on the copy, and the returned project is the new one.
 */
public interface ICopyService {
    /**
     * Starts copying the project using the data from the sourceProjectId,
     * setting the new values and saving the copied project to the database
     *
     * @param sourceProjectId ID of the project to copy
     * @param name New name of the project.
     * @param callId New call of the project.
     * @param acronym New acronym of the project.
     * @param description New description of the project.
     * @return the newly created project
     */
    ProjectDTO copyProject(Integer sourceProjectId, String name, Integer callId, String acronym, String description);
}
