/*
 * Counts final-report answer entries that have no comment and reports the count as a warning. For
 * a non-null report, check walks each answer and its Mlc entries and counts those whose comment is
 * null or empty. It then adds one warning message built from two localized labels around the count
 * and sets the state to WARNING. A null report leaves the result unchanged.
 */
package at.plot.eMS.services.plugin.checkimpl;

import at.plot.eMS.commons.dto.basic.FinalreportAnswerDTO;
import at.plot.eMS.commons.dto.basic.FinalreportAnswerMlcDTO;
import at.plot.eMS.commons.dto.basic.FinalreportDTO;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.plugin.check.CheckResultDTO;
import at.plot.eMS.services.plugin.check.IFinalReportCheck;
import at.plot.eMS.services.plugin.check.MessageSeverity;
import at.plot.eMS.services.plugin.check.ResultMessageDTO;
import at.plot.eMS.services.plugin.check.ResultState;

/**
 * implements the IFinalReportCheck-Interface
 *
 */
public class FinalReport_CheckClass implements IFinalReportCheck {

    @Override
    public CheckResultDTO check(FinalreportDTO fReport, CheckResultDTO result, II18n i18n, String language) {
        if (fReport != null) {
            // One count covers all answers together; answers with a null entry list, and null
            // entries themselves, are skipped rather than counted.
            Integer answerCount = 0;
            for (FinalreportAnswerDTO item : fReport.getFinalreportAnswers()) {
                if (item != null && item.getFinalreportAnswerMlcs() != null) {
                    for (FinalreportAnswerMlcDTO itemMlc : item.getFinalreportAnswerMlcs()) {
                        if (itemMlc != null && (itemMlc.getComment() == null || itemMlc.getComment().isEmpty())) {
                            answerCount++;
                        }
                    }
                }
            }
            // The message is added even when the count is zero; two answers with one blank comment
            // each give a count of 2 between the two labels.
            ResultMessageDTO message = new ResultMessageDTO();
            message.setTitle(i18n.getValue("finalcheck.thereAre.label", language, 0) + " " + answerCount + " " + i18n
                    .getValue("finalcheck.emptyAnswers.label", language, 0));
            message.setText(i18n.getValue("finalcheck.thereAre.label", language, 0) + " " + answerCount + " " + i18n
                    .getValue("finalcheck.emptyAnswers.label", language, 0));
            message.setSeverity(MessageSeverity.SEVERITY_WARN);
            result.addMessage(message);
            result.setStateCheck(ResultState.WARNING);
        }

        return result;
    }

}
