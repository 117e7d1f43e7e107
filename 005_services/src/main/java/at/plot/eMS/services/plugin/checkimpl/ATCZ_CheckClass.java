/*
 * Validates a project application against a fixed set of programme rules and records each failed
 * rule as an error message on the supplied result. The five-argument check first hands the
 * project, result, translation service, language, programme and the key pattern
 * "check.atcz.%s.label" to init. It then runs each rule method in a fixed sequence and returns the
 * same result object. Each rule reads the project (and one rule also the programme) and adds at
 * most one message through addMessage, using key(...) to build the message keys. The rules do not
 * read each other's outcome, so the sequence only sets the order of the messages.
 */
package at.plot.eMS.services.plugin.checkimpl;

import at.plot.eMS.commons.dto.basic.ActivityDTO;
import at.plot.eMS.commons.dto.basic.BudgetDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PrivateContributionDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeHasNutsDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjectcontextMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectfocusMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectprincipalsDTO;
import at.plot.eMS.commons.dto.basic.ProjectprincipalsMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectrelevanceDTO;
import at.plot.eMS.commons.dto.basic.ProjectrelevanceMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectspecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.ProjectspecificObjectiveMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectsummaryMlcDTO;
import at.plot.eMS.commons.dto.basic.SubBudgetLineDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.enums.BudgetLineTypes;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.plugin.check.AbstractAppCheck;
import at.plot.eMS.services.plugin.check.CheckResultDTO;
import at.plot.eMS.services.plugin.check.MessageSeverity;
import at.plot.eMS.services.plugin.check.ResultState;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds no fields of its own: project, programme and the message helpers come from
 * AbstractAppCheck, and the rule methods depend on init having been called first in the same check
 * call.
 */
public class ATCZ_CheckClass extends AbstractAppCheck {

    /**
     * This variant runs no rule and returns the result exactly as passed in, so a caller gets
     * validation only through the five-argument overload.
     */
    @Override
    public CheckResultDTO check(ProjectDTO project, CheckResultDTO result) {
        return result;
    }

    @Override
    public CheckResultDTO check(ProjectDTO project, CheckResultDTO result, II18n i18n, String language, ProgrammeDTO programme) {
        // Must come before any rule, because every rule below reads project, programme or
        // key(...), and the key pattern given here is passed on to the base class.
        init(project, result, i18n, language, programme, "check.atcz.%s.label");

        // The rules run one after another with no early exit, so a single call can add many
        // messages; a rule that throws, for example on a null collection or date, stops every rule
        // after it.
        startDateShouldBeBeforeEndDate();
        endDateShouldBeBefore2023();
        contactPersonEmailShouldBeValidEmail();
        contactPersonTelephoneShouldBeInternationalFormat();
        atLeastThreeCooperationCriteriaSelected();
        jointDevelopmentShouldBeSelected();
        jointImplementationShouldBeSelected();
        activityStartDateShouldBeBeforeEndDate();
        oneToThreeSpecificObjectivesShouldBeDefined();
        cooperationCriteriaShouldBeDescribed();
        transnationalCooperationShouldBeDescribed();
        projectApproachShouldBeDescribed();
        commonTerritorialChallengesShouldBeDescribed();
        durabilityOfProjectOutputsShouldBeDescribed();
        transferabilityOfProjectOutputsShouldBeDescribed();
        availableKnowledgeShouldBeDescribed();
        projectContributionShouldBeDescribed();
        projectMainResultShouldBeDescribed();
        projectOverallObjectiveShouldBeDescribed();
        abbreviationShouldBeSetForEachPartner();
        addressShouldBeSetForEachPartner();
        contactPersonInformationShouldBeSetForEachPartner();
        cofinancingPercentageShouldBeSetForEachPartner();
        nameOfOrganisationShouldBeSetForEachPartner();
        legalRepresentativeShouldBeSetForEachPartner();
        projectSpecificObjectivesShouldBeDescribed();
        projectTitleShouldBeSet();
        projectSummaryShouldBeSet();
        thereShouldBeALeadPartner();
        projectAcronymShouldBeSet();
        leadPartnerShouldBeInProgrammeArea();
        partnersShouldBeFromDifferentCountries();
        horizontalPrinciplesShouldBeDescribed();
        projectSynergiesShouldBeDescribed();
        flatRateOfficeShouldBe15Percent();
        flatRateOfficeShouldBeEnabled();
        partnerContributionShouldMatchTargetValue();

        return result;
    }

    /**
     * Start date shall be before end date.
     */
    private void startDateShouldBeBeforeEndDate() {
        // compareTo >= 0 also rejects equal dates, so a project starting and ending on the same
        // day gets the error. Both dates are dereferenced directly and must be non-null.
        if (project.getStart().compareTo(project.getEnd()) >= 0) {
            addMessage(key("error"), key("startDateHasToBeBeforeEndDate"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
        }
    }

    /**
     * End date cannot be after 31.12.2022.
     */
    private void endDateShouldBeBefore2023() {
        // Calendar.getInstance() starts from the current moment in the default time zone and
        // locale.
        Calendar cal = Calendar.getInstance();
        // Only day, month and year are changed, so the cutoff keeps the current time of day rather
        // than midnight or end of day.
        cal.set(Calendar.DAY_OF_MONTH, 31);
        cal.set(Calendar.MONTH, Calendar.DECEMBER);
        cal.set(Calendar.YEAR, 2022);
        // The end date is compared against this Date below.
        Date max = cal.getTime();

        // Only an end date strictly later than the cutoff fails; an end date exactly equal to max
        // passes.
        if (project.getEnd().compareTo(max) > 0) {
            addMessage(key("error"), key("endDateCannotBeAfterTheEndOfEligibilityOfExpenditures"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
        }
    }

    /**
     * Email shall be a valid email.
     */
    private void contactPersonEmailShouldBeValidEmail() {
        String pattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        for (PartnerDTO partner : project.getPartners()) {
            String email = partner.getContactEmail();
            // A null email counts as invalid. The first failing partner ends the rule, so many bad
            // addresses still give one message.
            if (email == null || !email.matches(pattern)) {
                addMessage(key("error"), key("emailAddressOfProjectPartnerNotValid"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
                return;
            }
        }
    }

    /**
     * Tel must be in international format starting with "+" or "00".
     */
    private void contactPersonTelephoneShouldBeInternationalFormat() {
        for (PartnerDTO partner : project.getPartners()) {
            // Trimming first means leading or trailing spaces do not matter. For example, " +43 1
            // 234" passes, while a null number stays null and fails below.
            String tel = partner.getContactTelephone() != null ? partner.getContactTelephone().trim() : null;
            // Only the prefix is checked. "0043..." and "+420..." pass, "043..." fails, and the
            // rest of the number is not inspected.
            if (tel != null && (tel.startsWith("+") || tel.startsWith("00"))) {
                continue;
            }
            // This is reached for the first partner whose number is null or lacks the prefix; the
            // return stops after one message.
            addMessage(key("error"), key("pleaseInsertThePhoneNumberInInternationalFormat"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
            return;
        }
    }

    /**
     * A null flag and Boolean.FALSE both count as not selected, so unset criteria never raise a
     * NullPointerException through unboxing.
     */
    private boolean isSet(Boolean val) {
        return val != null && val;
    }

    /**
     * At least 3 cooperation criteria must be selected.
     */
    private void atLeastThreeCooperationCriteriaSelected() {
        ProjectrelevanceDTO rel = project.getProjectrelevances();
        // Collects all eight cooperation flags from the project's relevance record so they can be
        // counted together. The relevance record itself must be non-null.
        Boolean[] critireas = {rel.getCoopcritCommunication(), rel.getCoopcritDecisionmaking(), rel.getCoopcritDevelopment(), rel.getCoopcritFinance(),
                rel.getCoopcritImplementation(), rel.getCoopcritKnowledge(), rel.getCoopcritLongtermeffects(), rel.getCoopcritStaffing()};

        int count = 0;
        for (Boolean crit : critireas) {
            if (isSet(crit))
                count++;
        }

        // For example, with only communication and finance selected, count is 2 and the error is
        // added; any three of the eight flags are enough to pass.
        if (count < 3) {
            addMessage(key("error"), key("itIsNecessaryToSelectAtLeast3Of4Criterias"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
        }
    }

    /**
     * Joint development shall be selected.
     */
    private void jointDevelopmentShouldBeSelected() {
        // This runs independently of the count rule above, so a project with three other criteria
        // but not this one still gets this message.
        if (!isSet(project.getProjectrelevances().getCoopcritDevelopment())) {
            addMessage(key("error"), key("jointDevelopmentCooperationCriteriaHasToBeSelected"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
        }
    }

    /**
     * Joint implementation shall be selected.
     */
    private void jointImplementationShouldBeSelected() {
        // This works like the joint-development rule: a null or false flag adds the message,
        // whatever the other criteria are.
        if (!isSet(project.getProjectrelevances().getCoopcritImplementation())) {
            addMessage(key("error"), key("jointImplementationCooperationCriteriaHasToBeSelected"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
        }
    }

    /**
     * Activity start date shall be before end date.
     */
    private void activityStartDateShouldBeBeforeEndDate() {
        // Walks every activity of every work package. The first activity with a missing date or
        // with start not strictly before end adds one message and ends the rule.
        for (WorkpackageDTO wps : project.getWorkpackages()) {
            for (ActivityDTO activity : wps.getActivities()) {
                // The negated condition fails an activity when either date is null or when the
                // start equals or follows the end. For example, equal start and end dates fail.
                if (!(activity.getStart() != null
                        && activity.getEnd() != null
                        && activity.getStart().compareTo(activity.getEnd()) < 0)) {
                    addMessage(key("error"), key("startDateOfActivityHasToBeBeforeEndDateOfActivity"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
                    return;
                }
            }
        }
    }

    /**
     * 1 - 3 Objectives should be defined.
     */
    private void oneToThreeSpecificObjectivesShouldBeDefined() {
        // The list must be non-null. A size of 1 to 3 passes, while 0 or 4 and more adds the
        // error.
        int size = project.getProjectspecificObjectives().size();
        if (size == 0 || size > 3) {
            addMessage(key("error"), key("defineOneToThreeProjectSpecificObjectives"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
        }
    }

    /**
     * If a cooperation crit is selected, the relevant field has to be filled with a description.
     */
    private void cooperationCriteriaShouldBeDescribed() {
        // Selection flags come from the single relevance record, while the descriptions come from
        // each of its Mlc entries. As a result, every entry must describe every selected
        // criterion.
        ProjectrelevanceDTO rel = project.getProjectrelevances();
        // For example, with finance selected and two entries, an empty finance description in
        // either entry adds the message. An empty entry list adds nothing.
        for (ProjectrelevanceMlcDTO mlc : project.getProjectrelevances().getProjectrelevanceMlcs()) {

            // Make a list of all selected criterias
            List<String> critfields = new ArrayList<>();
            if (isSet(rel.getCoopcritCommunication()))
                critfields.add(mlc.getCoopcritCommunicationDesc());
            if (isSet(rel.getCoopcritDecisionmaking()))
                critfields.add(mlc.getCoopcritDecisionmakingDesc());
            if (isSet(rel.getCoopcritDevelopment()))
                critfields.add(mlc.getCoopcritDevelopmentDesc());
            if (isSet(rel.getCoopcritFinance()))
                critfields.add(mlc.getCoopcritFinancesDesc());
            if (isSet(rel.getCoopcritImplementation()))
                critfields.add(mlc.getCoopcritImplementationDesc());
            if (isSet(rel.getCoopcritKnowledge()))
                critfields.add(mlc.getCoopcritKnowledgeDesc());
            if (isSet(rel.getCoopcritLongtermeffects()))
                critfields.add(mlc.getCoopcritLongtermeffectsDesc());
            if (isSet(rel.getCoopcritStaffing()))
                critfields.add(mlc.getCoopcritStaffingDesc());

            // Make sure that they are not empty
            for (String critfield : critfields) {
                // Only null or "" fails. A description made only of spaces is not empty and
                // passes.
                if (critfield == null || critfield.isEmpty()) {
                    addMessage(key("error"), key("describeSelectedCooperationCriterias"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
                    // The return ends the rule on the first missing description across all
                    // entries, giving at most one message.
                    return;
                }
            }
        }
    }

    /**
     * "how the topic under cooperation reason is affected by cross-border challenges"
     */
    private void transnationalCooperationShouldBeDescribed() {
        // Each relevance Mlc entry needs a non-empty cooperation reason; with no entries, the rule
        // adds nothing.
        for (ProjectrelevanceMlcDTO rel : project.getProjectrelevances().getProjectrelevanceMlcs()) {
            if (rel.getCooperationReason() == null || rel.getCooperationReason().isEmpty()) {
                addMessage(key("error"), key("describeCrossBorderChallenges"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
                return;
            }
        }
    }

    /**
     *"description of the methodological design, concept, addressed issues"
     */
    private void projectApproachShouldBeDescribed() {
        // This uses the same per-entry, stop-at-first pattern as the cooperation reason, applied
        // to the project approach text.
        for (ProjectrelevanceMlcDTO rel : project.getProjectrelevances().getProjectrelevanceMlcs()) {
            if (rel.getProjectApproach() == null || rel.getProjectApproach().isEmpty()) {
                addMessage(key("error"), key("describeProjectApproach"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
                return;
            }
        }
    }

    /**
     *"Territorial Context of the challenges covered by project"
     */
    private void commonTerritorialChallengesShouldBeDescribed() {
        // Each relevance entry needs non-empty territorial challenges text. The first empty one
        // adds the message and ends the rule.
        for (ProjectrelevanceMlcDTO focus : project.getProjectrelevances().getProjectrelevanceMlcs()) {
            if (focus.getTerritorialChallenges() == null || focus.getTerritorialChallenges().isEmpty()) {
                addMessage(key("error"), key("describeCrossBorderChallenges"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
                return;
            }
        }
    }

    /**
     * "Durability of project results after project completion and Durability of needed partnerships between groups of actors"
     */
    private void durabilityOfProjectOutputsShouldBeDescribed() {
        // The project's focus record must be non-null, and each of its Mlc entries needs a
        // non-empty durability text.
        for (ProjectfocusMlcDTO focus : project.getProjectfocuses().getProjectfocusMlcs()) {
            if (focus.getDurability() == null || focus.getDurability().isEmpty()) {
                addMessage(key("error"), key("describeDurabilityOfProjectOutputsAndResults"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
                return;
            }
        }
    }

    /**
     * "Transferabilty of project results for their use by other actors"
     */
    private void transferabilityOfProjectOutputsShouldBeDescribed() {
        // Each focus entry needs a non-empty transferability text; an empty entry list passes.
        for (ProjectfocusMlcDTO focus : project.getProjectfocuses().getProjectfocusMlcs()) {
            if (focus.getTransferability() == null || focus.getTransferability().isEmpty()) {
                addMessage(key("error"), key("describeTransferabilityOfProjectOutputsAndResults"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
                return;
            }
        }
    }

    /**
     * "Description how the project is built on previous knowledge/past project results"
     */
    private void availableKnowledgeShouldBeDescribed() {
        // getProjectcontexts yields the Mlc entries directly, so there is no parent record to
        // dereference here. Each entry needs non-empty knowledge text.
        for (ProjectcontextMlcDTO context : project.getProjectcontexts()) {
            if (context.getKnowledge() == null || context.getKnowledge().isEmpty()) {
                addMessage(key("error"), key("describeHowProjectsBuildOnAvailableKnowledge"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
                return;
            }
        }
    }

    /**
     * "Contribution to wider perspective and programme/EU strategy (macroregional strategies)"
     */
    private void projectContributionShouldBeDescribed() {
        // Each context entry needs a non-empty project context text, and the first gap ends the
        // rule.
        for (ProjectcontextMlcDTO context : project.getProjectcontexts()) {
            if (context.getProjectContext() == null || context.getProjectContext().isEmpty()) {
                addMessage(key("error"), key("describeProjectContributionToWiderStrategies"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
                return;
            }
        }
    }

    /**
     * "Description of project main result"
     */
    private void projectMainResultShouldBeDescribed() {
        // Each focus entry needs a non-empty programme result, which is the text reported as the
        // project's main result.
        for (ProjectfocusMlcDTO focus : project.getProjectfocuses().getProjectfocusMlcs()) {
            if (focus.getProgrammeResult() == null || focus.getProgrammeResult().isEmpty()) {
                addMessage(key("error"), key("describeProjectMainResult"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
                return;
            }
        }
    }

    /**
     * "Description of project overall objective"
     */
    private void projectOverallObjectiveShouldBeDescribed() {
        // Each focus entry needs a non-empty main objective; with no entries, the rule adds
        // nothing.
        for (ProjectfocusMlcDTO focus : project.getProjectfocuses().getProjectfocusMlcs()) {
            if (focus.getMainObjective() == null || focus.getMainObjective().isEmpty()) {
                addMessage(key("error"), key("describeProjectOverallObjective"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
                return;
            }
        }
    }

    /**
     * Abbreviation should be set
     */
    private void abbreviationShouldBeSetForEachPartner() {
        // The first partner with a null or empty abbreviation adds the message and ends the rule.
        // With no partners, nothing is reported.
        for (PartnerDTO partner : project.getPartners()) {
            if (partner.getAbbreviation() == null || partner.getAbbreviation().isEmpty()) {
                addMessage(key("error"), key("setAbbreviationForEachPartner"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
                return;
            }
        }
    }

    /**
     * Address should be set
     */
    private void addressShouldBeSetForEachPartner() {
        for (PartnerDTO partner : project.getPartners()) {
            // All four address parts (city, postal code, house number and street) must be
            // non-empty for every partner. One gap in any partner ends the rule.
            String[] infos = {partner.getCity(), partner.getPostalcode(), partner.getHousenumber(), partner.getStreet()};
            for (String info : infos) {
                if (info == null || info.isEmpty()) {
                    addMessage(key("error"), key("setAddressInformationForEachPartner"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
                    return;
                }
            }
        }
    }

    /**
     * Contact person information should be set
     */
    private void contactPersonInformationShouldBeSetForEachPartner() {
        for (PartnerDTO partner : project.getPartners()) {
            // The sex value is turned into a String only when it is non-null, so that all five
            // contact fields can be tested with the same null-or-empty loop.
            String[] infos = {
                    partner.getContactSex() != null ? partner.getContactSex().toString() : null,    //M / W
                    partner.getContactEmail(),
                    partner.getContactLastname(),
                    partner.getContactName(),
                    partner.getContactTelephone()
            };
            for (String info : infos) {
                // The first missing contact field of any partner adds the message. Unlike the
                // email and telephone rules, this checks only presence, not format.
                if (info == null || info.isEmpty()) {
                    addMessage(key("error"), key("setContactPersonInformationForEachPartner"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
                    return;
                }
            }
        }
    }

    /**
     * Cofinancing percentage should be set correctly
     */
    private void cofinancingPercentageShouldBeSetForEachPartner() {
        for (PartnerDTO partner : project.getPartners()) {
            // Only presence is checked here, and any non-null rate passes. The same null case is
            // skipped later by the contribution rule, which relies on this message instead.
            if (partner.getCofinancingrate() == null) {
                addMessage(key("error"), key("setCorrectCofinancingRateForEachPartner"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
                return;
            }
        }
    }

    /**
     * Name of organisation should be set
     */
    private void nameOfOrganisationShouldBeSetForEachPartner() {
        for (PartnerDTO partner : project.getPartners()) {
            // The local name is checked before the English name. A partner missing both gets only
            // the local-name message, and the rule stops there.
            if (partner.getName() == null || partner.getName().isEmpty()) {
                addMessage(key("error"), key("setNameForEachPartner"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
                return;
            } else if (partner.getNameEngl() == null || partner.getNameEngl().isEmpty()) {
                addMessage(key("error"), key("setEnglishNameForEachPartner"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
                return;
            }
        }
    }

    /**
     * Legal representative should be set
     */
    private void legalRepresentativeShouldBeSetForEachPartner() {
        for (PartnerDTO partner : project.getPartners()) {
            // Five legal representative fields are required. The sex value is converted to a
            // String only when it is non-null, as in the contact rule.
            String[] infos = {
                    partner.getLegalrepEmail(),
                    partner.getLegalrepLastname(),
                    partner.getLegalrepName(),
                    partner.getLegalrepTelephone(),
                    partner.getLegalrepSex() != null ? partner.getLegalrepSex().toString() : null,
            };
            for (String info : infos) {
                // The first null or empty field of any partner adds the message and ends the rule.
                if (info == null || info.isEmpty()) {
                    addMessage(key("error"), key("setLegislativeRepresentativeForEachPartner"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
                    return;
                }
            }
        }
    }

    /**
     * Every project specific objective needs a title and an explanation
     */
    private void projectSpecificObjectivesShouldBeDescribed() {
        // Every Mlc entry of every specific objective needs both a title and an explanation. One
        // empty entry anywhere adds the message once.
        for (ProjectspecificObjectiveDTO specificObj : project.getProjectspecificObjectives()) {
            for (ProjectspecificObjectiveMlcDTO obj : specificObj.getProjectspecificObjectiveMlcs()) {
                if (obj.getExplanation() == null || obj.getExplanation().isEmpty() ||
                        obj.getTitle() == null || obj.getTitle().isEmpty()) {
                    addMessage(key("error"), key("describeProjectOverallObjective"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
                    return;
                }
            }
        }
    }

    /**
     * Title should be set
     */
    private void projectTitleShouldBeSet() {
        // A null or empty title fails, while a title of only spaces passes.
        if (project.getTitle() == null || project.getTitle().isEmpty()) {
            addMessage(key("error"), key("projectMustHaveATitle"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
        }
    }

    /**
     * Summary should be set
     */
    private void projectSummaryShouldBeSet() {
        // Each summary entry must be non-empty. A project with an empty summary list adds no
        // message here.
        for (ProjectsummaryMlcDTO mlc : project.getProjectsummaryMlcs()) {
            if (mlc.getProjectsummary() == null || mlc.getProjectsummary().isEmpty()) {
                addMessage(key("error"), key("projectMustHaveASummary"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
                return;
            }
        }
    }

    /**
     * Lead partner should exist
     */
    private void thereShouldBeALeadPartner() {
        // Every partner is scanned without an early break, but the result depends only on whether
        // at least one partner has the role "LP". Several lead partners also pass.
        boolean foundLeadPartner = false;
        for (PartnerDTO partner : project.getPartners()) {
            // Calling equals on the literal means a null role simply does not match.
            if ("LP".equals(partner.getRole())) {
                foundLeadPartner = true;
            }
        }
        if (!foundLeadPartner) {
            addMessage(key("error"), key("projectMustHaveALeadPartner"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
        }
    }

    /**
     * Acronym should be set
     */
    private void projectAcronymShouldBeSet() {
        if (project.getAcronym() == null || project.getAcronym().isEmpty()) {
            addMessage(key("error"), key("projectMustHaveAcronym"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
        }
    }

    /**
     * Lead partner should be in programme area
     */
    private void leadPartnerShouldBeInProgrammeArea() {
        // With no programme given, the programme area cannot be checked, so this rule adds
        // nothing.
        if (programme == null) {
            // Cannot check without knowing the programme
            return;
        }

        // Only the first partner with role "LP" is checked, because the return after it ends the
        // rule whether or not it matched.
        for (PartnerDTO partner : project.getPartners()) {
            if ("LP".equals(partner.getRole())) {
                boolean match = false;
                String nut = partner.getNuts_id();
                // Each programme entry must have a non-null getNuts(), since its id is read
                // directly.
                for (ProgrammeHasNutsDTO nuts : programme.getProgrammeHasNutses()) {
                    String nId = nuts.getNuts().getId();
                    // The rule matches on prefixes: a programme id "AT12" matches a partner id
                    // "AT123". A partner without an id matches no programme id.
                    if (nut != null && nut.startsWith(nId)) {
                        match = true;
                        break;
                    }
                }
                // The message is added only when no programme id is a prefix of the lead partner's
                // id. This covers a lead partner with a null id, which matches nothing.
                if (!match) {
                    addMessage(key("error"), key("leadpartnerNotInProgrammeArea"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
                }
                // If no partner has role "LP", the loop ends without a message;
                // thereShouldBeALeadPartner reports that case.
                return;
            }
        }
    }

    /**
     * At least 2 partners should be from different countries.
     */
    private void partnersShouldBeFromDifferentCountries() {
        Set<String> nuts = new HashSet<>();
        for (PartnerDTO partner : project.getPartners()) {
            // The first two characters are taken as the country. "AT123" and "CZ031" give {AT,
            // CZ}, size 2, which passes. A partner without an id of at least two characters adds
            // no country. With no partners the set stays empty and the rule fails.
            if (partner.getNuts_id() != null && partner.getNuts_id().length() >= 2)
                nuts.add(partner.getNuts_id().substring(0, 2)); // first 2 letters are country
        }
        // Two or more distinct prefixes pass. For example, three partners all starting "AT" give a
        // set of size 1 and fail.
        if (nuts.size() < 2) {
            addMessage(key("error"), key("partnersMustBeFromDifferentCountriesInProgrammeArea"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
        }
    }

    /**
     * Every horizontal principle needs a description
     */
    private void horizontalPrinciplesShouldBeDescribed() {
        // Every Mlc entry of every horizontal principle needs a non-empty description. With no
        // principles or no entries, nothing is reported.
        for (ProjectprincipalsDTO hpPrinciple : project.getProjectprincipals()) {
            for (ProjectprincipalsMlcDTO hpPrincipleMlc : hpPrinciple.getProjectprincipalsMlcs()) {
                String description = hpPrincipleMlc.getDescription();
                if (description == null || description.isEmpty()) {
                    addMessage(key("error"), key("provideDescriptionForAllHorizontalPrinciples"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
                    return;
                }
            }
        }
    }

    /**
     * Project synergies shall be described
     */
    private void projectSynergiesShouldBeDescribed() {
        // Each context entry needs non-empty synergies text, and the first gap adds the message
        // and ends the rule.
        for (ProjectcontextMlcDTO context : project.getProjectcontexts()) {
            if (context.getSynergies() == null || context.getSynergies().isEmpty()) {
                addMessage(key("error"), key("describeProjectSynergiesWithOtherProjects"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
                return;
            }
        }
    }

    /**
     * flat rate for office administration should be 15%
     */
    private void flatRateOfficeShouldBe15Percent() {
        for (PartnerDTO partner : project.getPartners()) {
            // compareTo is used rather than equals so that scale is ignored. A rate of 15.00
            // passes, while equals would treat 15.00 and 15 as different, and 14.99 fails.
            if (partner.getBudOfficeRate() != null && partner.getBudOfficeRate().compareTo(new BigDecimal(15)) == 0) {
                continue;
            }
            // This is reached for the first partner whose rate is null or not exactly 15; the
            // return keeps it to one message.
            addMessage(key("error"), key("flatRateOfficeAndAdministrationMustBe15Percent"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);

            return;
        }
    }

    /**
     * flat rate for office administration should be enabled for every partner
     */
    private void flatRateOfficeShouldBeEnabled() {
        for (PartnerDTO partner : project.getPartners()) {
            // A null flag counts as disabled, so only Boolean.TRUE lets a partner pass.
            if (partner.getBudOfficeFlat() != null && partner.getBudOfficeFlat()) {
                continue;
            }
            addMessage(key("error"), key("flatRateOfficeAndAdministrationMustBeSelectedForAllPartners"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);

            return;
        }
    }

    /**
     * The amount of the Partner contribution has to be equal to the difference between the budget and the amount of the programme co-financing.
     */
    private void partnerContributionShouldMatchTargetValue() {

        // Each partner's declared contributions are compared with that partner's own target. The
        // first mismatch adds the message and ends the rule.
        for (PartnerDTO partner : project.getPartners()) {
            //Calculate amount of privateContribution for every partner
            BigDecimal partnerContrib = BigDecimal.ZERO;
            // A contribution without an amount is skipped. A partner with no contributions sums
            // to zero.
            for (PrivateContributionDTO pc : partner.getPrivatecontributions()) {
                if (pc.getAmount() == null) continue;
                partnerContrib = partnerContrib.add(pc.getAmount());
            }

            //calculate the sum of each (subbudgetline- / budgetline-) budget of each partner
            BigDecimal partnerBudget = BigDecimal.ZERO;

            // Budgets sit under project-level sub budget lines and are matched to the partner by
            // id. The partner id of every budget must be non-null, because equals is called on it.
            for (SubBudgetLineDTO sbl : project.getSubbudgetlines()) {
                for (BudgetDTO budget : sbl.getBudgetDTOList()) {
                    // Only budget entries belonging to this partner are summed. Entries under the
                    // net revenue line type reduce the partner budget instead of adding to it.
                    if (budget.getPartnerId().equals(partner.getId())) {
                        //calculate the sum of "normal" budget lines and subtract the "Net Revenue" (-> Erlöse)
                        if (!sbl.getBudgetLineDTO().getId().equals(BudgetLineTypes.NETREVENUE.getId()))
                            partnerBudget = partnerBudget.add(budget.getTotal());
                        else
                            partnerBudget = partnerBudget.subtract(budget.getTotal());
                    }
                }
            }

            // A missing rate is reported by cofinancingPercentageShouldBeSetForEachPartner.
            if (partner.getCofinancingrate() == null) {
                continue;
            }
            //Calculate the target value for partner contribution
            BigDecimal programmCofinAmount = partnerBudget.divide(new BigDecimal(100), 10, RoundingMode.HALF_UP)
                    .multiply(partner.getCofinancingrate());
            // The target is the rest of the budget, rounded to cents. For example, 9500 − 8075
            // gives 1425.00. A budget of 333.33 at rate 80 gives 3.3333 × 80 = 266.664, so the
            // target is 66.666, rounded to 66.67.
            BigDecimal targetPartnerContrib = (partnerBudget.subtract(programmCofinAmount)).setScale(2, RoundingMode.HALF_UP);

            // Equality is exact to the cent, with scale ignored by compareTo. Contributions
            // totalling 1425 pass against a target of 1425.00, while 1424.99 adds the message.
            if (partnerContrib.compareTo(targetPartnerContrib) == 0) {
                continue;
            }
            addMessage(key("error"), key("checkThatPartnerContributionMatchesTargetValue"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
            return;
        }

    }
}
