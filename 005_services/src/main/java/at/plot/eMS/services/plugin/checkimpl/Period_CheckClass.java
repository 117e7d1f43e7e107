/*
 * Checks that a project's periods cover its duration without gaps. Period number 1 must start on
 * the project start. Each period must start exactly on the previous period's end. The last period
 * must end on the project end. Periods are taken in list order, not sorted. Any comparison where
 * either date is null is skipped rather than reported. Each failure adds an error message and sets
 * ERROR. A null or empty period list leaves the result unchanged.
 */
package at.plot.eMS.services.plugin.checkimpl;

import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.plugin.check.CheckResultDTO;
import at.plot.eMS.services.plugin.check.IAppCheck2;
import at.plot.eMS.services.plugin.check.MessageSeverity;
import at.plot.eMS.services.plugin.check.ResultMessageDTO;
import at.plot.eMS.services.plugin.check.ResultState;

public class Period_CheckClass implements IAppCheck2 {

    @Override
    public CheckResultDTO check(ProjectDTO project, CheckResultDTO result) {
        // The short form delegates with null i18n, language and programme, none of which is used.
        return check(project, result, null, null, null);
    }

    @Override
    public CheckResultDTO check(ProjectDTO project, CheckResultDTO result, II18n i18n, String language, ProgrammeDTO programme) {
        // prevPeriod carries the preceding period into the next iteration. After the loop it holds
        // the last period. It cannot be null there because the loop ran at least once.
        PeriodDTO prevPeriod = null;
        if (project.getPeriods() != null && project.getPeriods().size() > 0) {
            for (PeriodDTO pr : project.getPeriods()) {
                // The period is chosen by its number, not its position, so the period numbered 1
                // is checked wherever it sits in the list.
                if (pr.getPeriodNumber().intValue() == 1 && pr.getStart() != null && project.getStart() != null && !pr.getStart().equals(project.getStart())) {
                    final ResultMessageDTO message = new ResultMessageDTO();
                    message.setTitle("Error");
                    message.setText("Start date of period 1 has to be the start date of the project");
                    message.setSeverity(MessageSeverity.SEVERITY_ERROR);
                    result.addMessage(message);
                    result.setStateCheck(ResultState.ERROR);
                }
                // The test uses equals, so the next start must be the identical instant of the
                // previous end. A start one day later counts as a gap.
                if (prevPeriod != null && prevPeriod.getEnd() != null && pr.getStart() != null && !prevPeriod.getEnd().equals(pr.getStart()) ) {
                    final ResultMessageDTO message = new ResultMessageDTO();
                    message.setTitle("Error");
                    message.setText(new StringBuilder().append("There is a gap between your periods ").append(prevPeriod.getPeriodNumber()).append(" and ").append(pr.getPeriodNumber()).toString());
                    message.setSeverity(MessageSeverity.SEVERITY_ERROR);
                    result.addMessage(message);
                    result.setStateCheck(ResultState.ERROR);
                }
                prevPeriod = pr;
            }
            // "Last" means last in iteration order, whatever its period number.
            if (prevPeriod.getEnd() != null && project.getEnd() != null && !prevPeriod.getEnd().equals(project.getEnd())) {
                final ResultMessageDTO message = new ResultMessageDTO();
                message.setTitle("Error");
                message.setText("End date of the last period has to be the end date of the project");
                message.setSeverity(MessageSeverity.SEVERITY_ERROR);
                result.addMessage(message);
                result.setStateCheck(ResultState.ERROR);
            }
        }
        return result;
    }
}
