/*
 * Runs the first-step application checks for a project against its programme, each adding an error
 * or warning message to one shared result. The full check stores its inputs through the inherited
 * init and then calls the private checks in sequence. These read the inherited project and
 * programme fields and report through addMessage, using message keys built by key. No check stops
 * the ones after it, so one project can collect several messages; the short overload does nothing.
 */
package at.plot.eMS.services.plugin.checkimpl;

import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeHasNutsDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.plugin.check.AbstractAppCheck;
import at.plot.eMS.services.plugin.check.CheckResultDTO;
import at.plot.eMS.services.plugin.check.MessageSeverity;
import at.plot.eMS.services.plugin.check.ResultState;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

public class NWE_Step1_CheckClass extends AbstractAppCheck {
    /**
     * The two-argument form validates nothing; only the overload with i18n, language and programme
     * runs the checks.
     */
    @Override
    public CheckResultDTO check(ProjectDTO project, CheckResultDTO result) {
        return result;
    }

    @Override
    public CheckResultDTO check(ProjectDTO project, CheckResultDTO result, II18n i18n, String language,
            ProgrammeDTO programme) {
        // init runs first because each private check takes no parameters and reads the inherited
        // project and programme fields instead.
        init(project, result, i18n, language, programme, "check.nwe.%s.label");
        //more then 4 implementation WPs
        noMoreThenFourImplementationWorkpackages();
        //there should be an lead partner set
        thereShouldBeALeadPartner();
        //lead partner should be in programme area
        leadPartnerShouldBeInProgrammeArea();
        //min. 3 partners
        threeOrMorePartnersShouldBeFromAtLeastThreeCountries();
        //at least 2 partners of different countries within programme area
        twoPartnersShouldBeNWECountries();
        //all budgets present & >0
        totalBudgetsShouldNotBeZero();
        //total bgt(incl. vat) ≥ bgt for which erdf is requested (incl. vat)
        totalBudgetShouldBeGreaterOrEqualToTotalERDFBudget();
        //inv bgt(incl. vat) (>0) ≥ inv bgt. for which erdf is requested (>0) (incl. vat)
        totalInvBudgetShouldBeGreaterOrEqualToTotalInvERDFBudget();
        //total bgt(incl. vat) ≥ inv bgt(incl. vat)
        totalBudgetGreaterOrEqualToTotalInvBudget();
        return result;
    }

    //more then 4 implementation WPs
    private void noMoreThenFourImplementationWorkpackages() {
        // Only the exact type string implementation counts; five such work packages trigger the
        // warning, four do not.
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

    //there should be an lead partner set
    private void thereShouldBeALeadPartner() {
        // Any partner with role LP sets the flag, and the loop does not stop there, so several
        // lead partners also pass.
        boolean found = false;
        for (PartnerDTO partner : project.getPartners()) {
            if ("LP".equals(partner.getRole())) {
                found = true;
            }
        }
        if (!found) {
            addMessage(key("error"), key("noLeadpartner"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
        }
    }

    //lead partner should be in programme area
    private void leadPartnerShouldBeInProgrammeArea() {
        // Without a programme there is no area to compare against, so the check is skipped without
        // a message.
        if (programme == null) {
            return;
        }
        for (PartnerDTO partner : project.getPartners()) {
            if ("LP".equals(partner.getRole())) {
                boolean inside = false;
                String nut = partner.getNuts_id();
                // The lead partner is inside when its nuts id starts with any programme nuts id;
                // AB12 is inside a programme listing AB1, and a null id is always outside.
                for (ProgrammeHasNutsDTO nuts : programme.getProgrammeHasNutses()) {
                    String nId = nuts.getNuts().getId();
                    if (nut != null && nut.startsWith(nId)) {
                        inside = true;
                        break;
                    }
                }
                if (!inside) {
                    addMessage(key("error"), key("leadpartnerNotInProgrammeArea"), MessageSeverity.SEVERITY_ERROR,
                            ResultState.ERROR);
                }
                // Only the first LP partner is checked; with no LP partner this check adds
                // nothing.
                return;
            }
        }
    }

    private void threeOrMorePartnersShouldBeFromAtLeastThreeCountries() {
        // Fewer than three partners gives only the partner-count error; the country test runs only
        // with three or more partners.
        if (project.getPartners().size() < 3) {
            addMessage(key("error"), key("threeOrMorePartnersNeeded"), MessageSeverity.SEVERITY_ERROR,
                    ResultState.ERROR);
        } else {
            Set<String> countries = new HashSet<>();
            // The first two characters of each nuts id are taken as the country, and partners with
            // a null or shorter id are ignored; partners AB1, AB2 and CD3 give two countries and
            // an error.
            for (PartnerDTO partner : project.getPartners()) {
                if (partner.getNuts_id() != null && partner.getNuts_id().length() >= 2)
                    countries.add(partner.getNuts_id().substring(0, 2));
            }
            if (countries.size() < 3) {
                addMessage(key("error"), key("partnersNotFromThreeDifferentCountries"), MessageSeverity.SEVERITY_ERROR,
                        ResultState.ERROR);
            }
        }
    }

    private void twoPartnersShouldBeNWECountries() {
        if (programme == null) {
            return;
        }
        Set<String> nuts0 = new HashSet<>();
        // Programme countries are the distinct two-character prefixes of the programme's nuts ids.
        for (ProgrammeHasNutsDTO nuts : programme.getProgrammeHasNutses()) {
            nuts0.add(nuts.getNuts().getId().substring(0, 2));
        }
        int numberOfNWEPartners = 0;
        // Returns as soon as a second partner from a programme country is found, so reaching the
        // end means fewer than two; partners AB1 and XY2 in a programme with only AB give one, and
        // an error.
        for (PartnerDTO partner : project.getPartners()) {
            if (partner.getNuts_id() != null && partner.getNuts_id().length() >= 2
                    && nuts0.contains(partner.getNuts_id().substring(0, 2))) {
                numberOfNWEPartners++;
                if (numberOfNWEPartners >= 2) {
                    return;
                }
            }

        }
        addMessage(key("error"), key("fewerThanTwoPartnersFromNweCountries"), MessageSeverity.SEVERITY_ERROR,
                ResultState.ERROR);
    }

    private void totalBudgetsShouldNotBeZero() {
        boolean error = false;
        // A missing budget, or a total or ERDF total that is null, zero or negative, all lead to
        // the same single error; totals of 100 and 0 fail.
        if (project != null && project.getIndicativebudget() != null) {
            error |= project.getIndicativebudget().getTotal() == null ||
                    project.getIndicativebudget().getTotal().compareTo(BigDecimal.ZERO) <= 0;
            error |= project.getIndicativebudget().getTotalerdf() == null ||
                    project.getIndicativebudget().getTotalerdf().compareTo(BigDecimal.ZERO) <= 0;

        } else {
            error = true;
        }
        if (error) {
            addMessage(key("error"), key("envisagedBudgetShouldBeMoreThenZero"), MessageSeverity.SEVERITY_ERROR,
                    ResultState.ERROR);
        }
    }

    private void totalBudgetShouldBeGreaterOrEqualToTotalERDFBudget() {
        boolean error = false;
        // The short-circuit || keeps the later getters from running on a null budget or null
        // total, and !error guards compareTo; missing values count as failures.
        error |= project.getIndicativebudget() == null;
        error = error || project.getIndicativebudget().getTotal() == null;
        error = error || project.getIndicativebudget().getTotalerdf() == null;
        // Equal totals pass; a total of 100 with an ERDF total of 120 fails.
        error |= !error &&
                project.getIndicativebudget().getTotal().compareTo(project.getIndicativebudget().getTotalerdf()) < 0;
        if (error) {
            addMessage(key("error"), key("totalBudgetNotGreaterOrEqualToTotalErdfBudget"),
                    MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
        }
    }

    private void totalInvBudgetShouldBeGreaterOrEqualToTotalInvERDFBudget() {
        boolean error = false;
        // Same null guarding as the total comparison: any missing budget or investment value is an
        // error on its own.
        error |= project.getIndicativebudget() == null;
        error = error || project.getIndicativebudget().getTotalinvestment() == null;
        error = error || project.getIndicativebudget().getTotalinvestmenterdf() == null;
        // An investment of 50 against an investment ERDF of 60 fails; 60 against 60 passes.
        error |= !error && project.getIndicativebudget().getTotalinvestment()
                .compareTo(project.getIndicativebudget().getTotalinvestmenterdf()) < 0;
        if (error) {
            addMessage(key("error"), key("totalInvBudgetNotGreaterOrEqualToTotalInvErdfBudget"),
                    MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
        }
    }

    private void totalBudgetGreaterOrEqualToTotalInvBudget() {
        boolean error = false;
        // A missing budget, total or investment value is reported with the same error as a failed
        // comparison.
        error |= project.getIndicativebudget() == null;
        error = error || project.getIndicativebudget().getTotal() == null;
        error = error || project.getIndicativebudget().getTotalinvestment() == null;
        // Fails when the total is below the investment total, for example a total of 80 with an
        // investment of 100.
        error |= !error &&
                project.getIndicativebudget().getTotal()
                        .compareTo(project.getIndicativebudget().getTotalinvestment()) < 0;
        if (error) {
            addMessage(key("error"), key("totalBudgetNotGreaterOrEqualToTotalInvBudget"),
                    MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
        }
    }

}
