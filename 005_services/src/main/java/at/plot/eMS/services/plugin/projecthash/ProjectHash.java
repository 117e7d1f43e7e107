/*
 * Builds one string from fixed project fields and cfg, each followed by a separator, and returns
 * the hash of that string. The order of the append calls defines the hash, so reordering them or
 * adding a field changes the hash of every project.
 */
package at.plot.eMS.services.plugin.projecthash;

import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.utils.Utils;

import java.util.Date;

/**
 * Fingerprint of a project as it stands at its submission: the SHA-256 hash (see
 * Utils.getHashedString) of its identity, state, version and dates together with the cfg string,
 * e.g. the name of the submitting user. The same project submitted again in another state or
 * version, or by another user, gets another hash.
 */
public class ProjectHash implements IProjectHash {

	/**
	 * Ends each part so that neighbouring values cannot run together: "ab" then "c" gives "ab|c|",
	 * while "a" then "bc" gives "a|bc|".
	 */
	private static final String SEPARATOR = "|";

	@Override
	public String hash(ProjectDTO project, String cfg) {
		// A null project throws NullPointerException at the first getter, so callers must pass a
		// project.
		StringBuilder text = new StringBuilder();
		append(text, project.getId());
		append(text, project.getProjectid());
		append(text, project.getAcronym());
		append(text, project.getTitle());
		append(text, project.getProjectstatus());
		append(text, project.getProjectversion());
		// Dates go in as epoch milliseconds, so the hash does not depend on a time zone or on how
		// Date.toString formats them.
		append(text, time(project.getStart()));
		append(text, time(project.getEnd()));
		append(text, time(project.getSubmission()));
		append(text, time(project.getPhase1submission()));
		append(text, cfg);
		return Utils.getHashedString(text.toString());
	}

	/**
	 * A null value counts as an empty part, so the parts keep their places.
	 */
	private static void append(StringBuilder text, Object value) {
		text.append(value == null ? "" : value.toString()).append(SEPARATOR);
	}

	private static Long time(Date date) {
		return date == null ? null : date.getTime();
	}
}
