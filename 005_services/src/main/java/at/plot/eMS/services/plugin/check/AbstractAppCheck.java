/*
 * Base for application checks that keep their call context in fields, so subclasses can build i18n
 * keys and report findings without passing the project, result and translator around. init must
 * run before key or addMessage, because both read the stored template and result.
 */
package at.plot.eMS.services.plugin.check;

import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.services.interfaces.II18n;

public abstract class AbstractAppCheck implements IAppCheck2 {
	protected II18n i18n;
	protected String language;
	protected ProjectDTO project;
	protected CheckResultDTO result;
	protected ProgrammeDTO programme;
	private String keyTemplate;


	protected void init(ProjectDTO project, CheckResultDTO result, II18n i18n, String language, ProgrammeDTO programme, String keyTemplate) {
		this.i18n = i18n;
		this.result = result;
		this.project = project;
		this.programme = programme;
		this.keyTemplate = keyTemplate;
		// A null language falls back to EN for all later lookups.
		this.language = (language != null) ? language : "EN";
	}

	protected String key(String key) {
		return String.format(keyTemplate, key);
	}

	protected void addMessage(String titleKey, String messageKey, MessageSeverity severity, ResultState state) {
		ResultMessageDTO message;

		// Without a translator the raw keys become title and text; in both cases the state is
		// merged through setStateCheck.
		if (i18n != null) {
			message = new ResultMessageDTO(
					i18n.getValue(titleKey, language, 0),
					i18n.getValue(messageKey, language, 0),
					severity);
		} else {
			message = new ResultMessageDTO(
					titleKey,
					messageKey,
					severity);
		}
		result.addMessage(message);
		result.setStateCheck(state);
	}
}
