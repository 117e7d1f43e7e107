/*
 * Interface with one operation that turns a project and a configuration string into a string.
 */
package at.plot.eMS.services.plugin.projecthash;

import at.plot.eMS.commons.dto.basic.ProjectDTO;

public interface IProjectHash {
	public String hash(ProjectDTO project, String cfg);
}
