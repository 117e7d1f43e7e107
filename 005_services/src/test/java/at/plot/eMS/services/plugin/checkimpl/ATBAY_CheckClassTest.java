/*
 * Runs ATBAY_CheckClass.check with language "DE" on sparse projects and joins every message text,
 * one per line, so tests can search for fragments. The tests expect absent or unchosen data to
 * appear among the messages instead of the check aborting.
 */
package at.plot.eMS.services.plugin.checkimpl;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import at.plot.eMS.commons.dto.basic.BudgetLineDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.SubBudgetLineDTO;
import at.plot.eMS.services.plugin.check.CheckResultDTO;
import at.plot.eMS.services.plugin.check.ResultMessageDTO;

/**
 * Data not yet entered in an application is reported as missing instead of aborting the check.
 */
class ATBAY_CheckClassTest {

    private static String messages(ProjectDTO project) {
        // Besides the project and language, null is passed for both remaining arguments, so the
        // check must run without them.
        CheckResultDTO result = new ATBAY_CheckClass().check(project, new CheckResultDTO(), null, "DE", null);
        StringBuilder text = new StringBuilder();
        for (ResultMessageDTO message : result.getMessages()) {
            text.append(message.getText()).append('\n');
        }
        return text.toString();
    }

    @Test
    void missingPartnersRelevanceTextAndStaffPartnerAreReported() {
        ProjectDTO project = new ProjectDTO();
        // The partner list is set to null, not emptied, to cover the absent case.
        project.setPartners(null);
        project.getProjectrelevances().setCoopcritDevelopment(true);
        SubBudgetLineDTO staff = new SubBudgetLineDTO();
        BudgetLineDTO line = new BudgetLineDTO();
        line.setKey("staff");
        staff.setBudgetLineDTO(line);
        // This staff budget line has no partner set.
        project.getSubbudgetlines().add(staff);

        String text = messages(project);

        assertTrue(text.contains("mindestens einen Partner"), text);
        assertTrue(text.contains("gemeinsame Ausarbeitung"), text);
        assertTrue(text.contains("Personalkosten"), text);
    }

    @Test
    void partnerChoicesNotYetMadeAreReportedOrSkipped() {
        // The same expectations must hold with no objective and with objectives 1 and 2.
        for (Integer objective : Arrays.asList(null, 1, 2)) {
            ProjectDTO project = new ProjectDTO();
            project.setSpecificObjectiveId(objective);
            PartnerDTO erdf = new PartnerDTO();
            // The ERDF partner has neither a VAT recovery choice nor a cofinancing rate, while the
            // second partner has the choice "par".
            erdf.setRecovervat_id(null);
            erdf.setCofinancingsource_id("ERDF");
            erdf.setCofinancingrate(null);
            PartnerDTO partly = new PartnerDTO();
            partly.setRecovervat_id("par");
            project.getPartners().addAll(Arrays.asList(erdf, partly));

            String text = messages(project);

            assertTrue(text.contains("Vorsteuerabzugsberechtigung"), text);
            // The VAT recovery message must appear for every objective, while no message about the
            // rate may appear.
            assertTrue(!text.contains("Fördersatz"), text);
        }
    }
}
