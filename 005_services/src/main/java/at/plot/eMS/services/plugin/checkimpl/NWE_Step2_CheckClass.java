/*
 * Runs the second-step application checks for a project and adds error or warning messages to one
 * shared result. The full check stores its inputs through the inherited init and then calls its
 * checks in sequence. These read the inherited project field and report through addMessage with
 * keys built by key, and none stops the ones after it. The two-argument overload returns the
 * result untouched.
 */
package at.plot.eMS.services.plugin.checkimpl;

import at.plot.eMS.commons.dto.basic.CostOverviewDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjectrelevanceDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.services.context.ApplicationSettings;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.plugin.check.AbstractAppCheck;
import at.plot.eMS.services.plugin.check.CheckResultDTO;
import at.plot.eMS.services.plugin.check.MessageSeverity;
import at.plot.eMS.services.plugin.check.ResultState;

import java.math.BigDecimal;

public class NWE_Step2_CheckClass extends AbstractAppCheck {
    @Override
    public CheckResultDTO check(ProjectDTO project, CheckResultDTO result) {
        return result;
    }

    @Override
    public CheckResultDTO check(ProjectDTO project, CheckResultDTO result, II18n i18n, String language,
            ProgrammeDTO programme) {
        // Must run before the checks, which take no parameters and read the inherited fields.
        init(project, result, i18n, language, programme, "check.nwe.%s.label");
        //more then 4 implementation WPs
        noMoreThenFourImplementationWorkpackages();
        //has any other criteria than transnational cooperation been set?
        shouldHaveAtLeastOneCooperationCriteriaSet();
        //activities outside amount must not exceed total project budget
        activitiesOutsideBudgetLowerThanTotalBudget();
        //at least 3 project risks?
        thereShouldBeProjectRisks();

        return result;
    }

    //more then 4 implementation WPs
    private void noMoreThenFourImplementationWorkpackages() {
        // Same rule as in the first step: five or more work packages typed implementation give a
        // warning.
        int count = 0;
        for (WorkpackageDTO wp : project.getWorkpackages()) {
            if ("implementation".equals(wp.getType())) {
                count++;
            }
        }
        if (count > 4) {
            addMessage(key("warning"), key("moreThenFourImplementations"), MessageSeverity.SEVERITY_WARN,
                    ResultState.WARNING);
        }
    }

    //has any other criteria than transnational cooperation been set?
    private void shouldHaveAtLeastOneCooperationCriteriaSet() {
        ProjectrelevanceDTO pr = project.getProjectrelevances();
        // Errors only when none of the four cooperation flags is set and either no call is
        // attached or the call's cooperationcriteria switch is TRUE; a call with that switch false
        // or null skips the error.
        if (!pr.getCoopcritStaffing() && !pr.getCoopcritFinance() && !pr.getCoopcritDevelopment() &&
                !pr.getCoopcritImplementation() && (project.getApplicationCall() == null ||
                Boolean.TRUE.equals(project.getApplicationCall().getCooperationcriteria()))) {
            addMessage(key("error"), key("noCooperationCriteriaSet"), MessageSeverity.SEVERITY_ERROR,
                    ResultState.ERROR);
        }
    }

    private void hasNonCompulsoryWorkpackages() {
        boolean hasWpPreparation = false;
        boolean hasWpCommunication = false;
        boolean hasWpManagement = false;
        for (WorkpackageDTO wp : project.getWorkpackages()) {
            if (wp.getType().equals(ApplicationSettings.WPTYP1)) {
                hasWpPreparation = true;
            } else if (wp.getType().equals(ApplicationSettings.WPTYP2)) {
                hasWpManagement = true;
            } else if (wp.getType().equals(ApplicationSettings.WPTYP3)) {
                hasWpCommunication = true;
            }

        }
        if (project.getWorkpackages().size() == 3 && hasWpCommunication &&
                hasWpManagement && hasWpPreparation) {

            addMessage(key("warning"), key("onlyCompulsoryWorkpackages"),
                    MessageSeverity.SEVERITY_WARN, ResultState.WARNING);
        }
    }

    private void activitiesOutsideBudgetLowerThanTotalBudget() {
        BigDecimal totalBudget = BigDecimal.ZERO;
        // Costs are summed from zero, so a project without cost overviews has a total of 0.
        for (CostOverviewDTO cost : project.getCostOverviews()) {
            totalBudget = totalBudget.add(cost.getAmount());
        }

        // Errors only when the outside amount is strictly larger: costs of 100 and 50 against 200
        // fail, and against 150 they pass.
        if (totalBudget.compareTo(project.getActivitiesoutside().getActivitiesOutsideAmount()) < 0) {
            addMessage(key("error"), key("activitiesOutsideBudgetLargerThanTotalBudget"),
                    MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
        }
    }

    private void thereShouldBeProjectRisks() {
        // Runs when no call is attached or the call's risksection switch is TRUE; false or null
        // skips the check.
        if (project.getApplicationCall() == null ||
                Boolean.TRUE.equals(project.getApplicationCall().getRisksection())) {
            // No risks and one or two risks get different error messages; three or more risks
            // pass.
            if (project.getRisks().isEmpty()) {
                addMessage(key("error"), key("noProjectRisks"), MessageSeverity.SEVERITY_ERROR,
                        ResultState.ERROR);
            } else if (project.getRisks().size() < 3) {
                addMessage(key("error"), key("lessThenThreeProjectRisks"),
                        MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
            }
        }
    }


}
