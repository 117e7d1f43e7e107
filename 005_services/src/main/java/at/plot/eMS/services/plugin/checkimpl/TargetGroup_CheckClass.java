/*
 * Checks that each target group attached to a project has a positive target value. Target-group
 * links with no targetgroup object are skipped. Each remaining link whose value fails adds an
 * error naming the group and sets ERROR. A null or empty list returns the result unchanged.
 */
package at.plot.eMS.services.plugin.checkimpl;

import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupDTO;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.plugin.check.CheckResultDTO;
import at.plot.eMS.services.plugin.check.IAppCheck2;
import at.plot.eMS.services.plugin.check.MessageSeverity;
import at.plot.eMS.services.plugin.check.ResultMessageDTO;
import at.plot.eMS.services.plugin.check.ResultState;

import java.math.BigDecimal;
import java.util.Iterator;

public class TargetGroup_CheckClass implements IAppCheck2 {

    @Override
    public CheckResultDTO check(ProjectDTO project, CheckResultDTO result) {
        // The short form calls the long one with null i18n, language and programme, which it
        // ignores.
        return check(project, result, null, null, null);
    }

    @Override
    public CheckResultDTO check(ProjectDTO project, CheckResultDTO result, II18n i18n, String language, ProgrammeDTO programme) {
        // Both the null and empty cases skip the loop entirely and return the result as passed in.
        if (project.getProjecttargetgroups() != null && project.getProjecttargetgroups().size() > 0) {
            Iterator<ProjecttargetgroupDTO> tgs = project.getProjecttargetgroups().iterator();
            while (tgs.hasNext()) {
                final ProjecttargetgroupDTO tg = tgs.next();
                // Links without a targetgroup object are not checked at all, even when their
                // target value is missing or negative.
                if (tg.getTargetgroup() != null) {
                    // This is true for a missing value, zero and negatives; the message names the
                    // group through its own targetgroup field.
                    if (tg.getTargetvalue() == null || BigDecimal.ZERO.compareTo(tg.getTargetvalue()) >= 0) {
                        final ResultMessageDTO message = new ResultMessageDTO();
                        message.setTitle("Error");
                        message.setText(new StringBuilder().append("Target value must be > 0 for Target Group: ").append(tg.getTargetgroup().getTargetgroup()).toString());
                        message.setSeverity(MessageSeverity.SEVERITY_ERROR);
                        result.addMessage(message);
                        result.setStateCheck(ResultState.ERROR);
                    }
                }
            }
        }
        return result;
    }
}
