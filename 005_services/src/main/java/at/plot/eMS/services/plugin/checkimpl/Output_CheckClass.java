/*
 * Checks that every output indicator in a project's implementation workpackages has a positive
 * quantity. Only workpackages whose type equals "implementation", ignoring case, are walked; the
 * check skips null outputs and looks at each indicator link on the rest. Each link with a zero or
 * negative quantity adds one error message and sets the result state to ERROR. So one project can
 * yield several messages. The passed result is filled in and returned.
 */
package at.plot.eMS.services.plugin.checkimpl;

import at.plot.eMS.commons.dto.basic.OutputDTO;
import at.plot.eMS.commons.dto.basic.OutputHasOutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.plugin.check.CheckResultDTO;
import at.plot.eMS.services.plugin.check.IAppCheck2;
import at.plot.eMS.services.plugin.check.MessageSeverity;
import at.plot.eMS.services.plugin.check.ResultMessageDTO;
import at.plot.eMS.services.plugin.check.ResultState;

import java.math.BigDecimal;

public class Output_CheckClass implements IAppCheck2 {

    @Override
    public CheckResultDTO check(ProjectDTO project, CheckResultDTO result) {
        // The short form passes null for i18n, language and programme, which the long form never
        // reads.
        return check(project, result, null, null, null);
    }

    @Override
    public CheckResultDTO check(ProjectDTO project, CheckResultDTO result, II18n i18n, String language, ProgrammeDTO programme) {
        for (WorkpackageDTO workpackage : project.getWorkpackages()) {
            if (workpackage.getType().equalsIgnoreCase("implementation")) {
                for (OutputDTO output : workpackage.getOutputs()) {
                    if (output != null) {
                        for (OutputHasOutputIndicatorDTO ohoi : output.getOutputHasOutputIndicators()) {
                            // The comparison is >= 0 when the quantity is at most zero: 0 and -1
                            // are reported, 0.5 is not.
                            if (BigDecimal.ZERO.compareTo(ohoi.getQuantity()) >= 0) {
                                final ResultMessageDTO message = new ResultMessageDTO();
                                message.setTitle("Error");
                                // The order id is appended directly after the output number with
                                // no separator: workpackage 2, output 3 and order id 1 give
                                // "2.31".
                                message.setText(new StringBuilder().append("Quantity must be > 0 for Output: ")
                                        .append(workpackage.getNumber())
                                        .append(".")
                                        .append(output.getNumber())
                                        .append(ohoi.getOrderid())
                                        .toString());
                                message.setSeverity(MessageSeverity.SEVERITY_ERROR);
                                result.addMessage(message);
                                result.setStateCheck(ResultState.ERROR);
                            }
                        }
                    }
                }
            }
        }
        return result;
    }
}
