/*
 * Runs a fixed sequence of validation rules over a ProjectDTO and records each failure as an error
 * on the shared CheckResultDTO. The rules cover dates, partners, cooperation criteria, work
 * packages, budget shares, co-financing and outside activities. The five-argument check passes
 * project, result, i18n, language and programme to the inherited init, then calls every rule in
 * turn; a failing rule does not stop the rules after it. Each rule reads the project and reports
 * through addMessage with texts wrapped by key, and most return after their first hit, so they add
 * at most one message. Several budget sums share one convention: amounts on net revenue lines are
 * subtracted instead of added.
 */
package at.plot.eMS.services.plugin.checkimpl;

import at.plot.eMS.commons.dto.basic.ActivitiesoutsideDTO;
import at.plot.eMS.commons.dto.basic.ActivitiesoutsideMlcDTO;
import at.plot.eMS.commons.dto.basic.ActivityDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerMlcDTO;
import at.plot.eMS.commons.dto.basic.PrivateContributionDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjectrelevanceDTO;
import at.plot.eMS.commons.dto.basic.ProjectrelevanceMlcDTO;
import at.plot.eMS.commons.dto.basic.PurchaseOfLandDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.enums.BudgetLineTypes;
import at.plot.eMS.commons.enums.WorkpackageType;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.plugin.check.AbstractAppCheck;
import at.plot.eMS.services.plugin.check.CheckResultDTO;
import at.plot.eMS.services.plugin.check.MessageSeverity;
import at.plot.eMS.services.plugin.check.ResultState;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Date;

public class BYCZ_CheckClass extends AbstractAppCheck {

  /**
   * This two-argument entry runs no rules and returns the result unchanged, because every rule
   * needs the setup that only the five-argument form performs.
   */
  @Override
  public CheckResultDTO check(ProjectDTO project, CheckResultDTO result) {

    // return the result
    return result;
  }

  /**
   * init must run first, since every rule below reads the project and reports through state that
   * init receives; the pattern "check.bycz.%s.label" is handed to init along with the i18n service
   * and language.
   */
  @Override
  public CheckResultDTO check(
      ProjectDTO project,
      CheckResultDTO result,
      II18n i18n,
      String language,
      ProgrammeDTO programme) {

    // initialize all data
    init(project, result, i18n, language, programme, "check.bycz.%s.label");

    projectDurationNotLongerThan36Months();

    startDateShouldBeBeforeEndDate();

    thereShouldBeALeadPartner();

    ifPartlyRecoverVatTheDescriptionShouldBeSet();

    coopcritDevelopmentMustBeSelectedAndDescribed();
    coopcritImplementationMustBeSelectedAndDescribed();
    coopcritStaffMustBeDescribedIfSelected();

    atLeastThreeCooperationCriteriaSelected();

    notMoreThanThreeProjectSpecificObjectives();

    workpackagesShouldHaveAtLeastOneOutput();

    workpackagesShouldHaveAtLeastOneActivity();

    sumOfActivityLessThanWPCosts();

    workpackageStartBeforeEnd();

    preparationEndBeforeImplementation();

    preparationBudgetLessThanFivePercentOfTotalBudget();

    purchaseOfLandLessThanTenPercentOfTotalBudget();

    atLeastOneTargetGroup();

    privateContributionsHaveNameAndAmount();

    atLeastOneProjectSphere();

    partnerContributionShouldMatchTargetValue();

    bavarianPartnersNeedTenPercentOwnCapital();

    activitiesOutsideShouldBeDescribed();

    return result;
  }

  /**
   * The limit is the start date plus three calendar years via Calendar, so leap days and month
   * lengths are handled by the calendar; an end exactly on that day passes, one day later fails.
   */
  private void projectDurationNotLongerThan36Months() {
    Calendar cal = Calendar.getInstance();
    cal.setTime(project.getStart());
    cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) + 3);
    Date maxEnd = cal.getTime();
    if (project.getEnd().compareTo(maxEnd) > 0) {
      addMessage(
          key("error"),
          key("maximal drei Jahre Laufzeit"),
          MessageSeverity.SEVERITY_ERROR,
          ResultState.ERROR);
    }
  }

  /**
   * Equal start and end dates also fail, because the comparison rejects zero as well as positive
   * results.
   */
  private void startDateShouldBeBeforeEndDate() {
    if (project.getStart().compareTo(project.getEnd()) >= 0) {
      addMessage(
          key("error"),
          key("das Projektende muss nach dem Projektbeginn liegen"),
          MessageSeverity.SEVERITY_ERROR,
          ResultState.ERROR);
    }
  }

  /**
   * A lead partner is recognised only by the exact role string "LP"; an empty partner list
   * therefore reports the error.
   */
  private void thereShouldBeALeadPartner() {
    boolean leadPartnerPresent = false;
    for (PartnerDTO partner : project.getPartners()) {
      if ("LP".equals(partner.getRole())) {
        leadPartnerPresent = true;
        break;
      }
    }
    if (!leadPartnerPresent) {
      addMessage(
          key("error"),
          key("ein Leadpartner muss angelegt sein"),
          MessageSeverity.SEVERITY_ERROR,
          ResultState.ERROR);
    }
  }

  /**
   * Only partners whose recovervat_id is "par" are checked; for them every language entry in the
   * Mlc list needs a non-empty comment, and the first gap ends the whole rule after one message.
   */
  private void ifPartlyRecoverVatTheDescriptionShouldBeSet() {
    for (PartnerDTO partner : project.getPartners()) {
      if (partner.getRecovervat_id().equals("par")) {
        for (PartnerMlcDTO mlc : partner.getMlcList()) {
          if (mlc.getRecovervatPartlycomment() == null
              || mlc.getRecovervatPartlycomment().isEmpty()) {
            addMessage(
                key("error"),
                key("bitte beschreiben sie warum eine Vorsteuerabzugsberechtigung vorliegt"),
                MessageSeverity.SEVERITY_ERROR,
                ResultState.ERROR);
            return;
          }
        }
      }
    }
  }

  /**
   * When the criterion is not selected, the message is added once; when it is selected, each Mlc
   * entry must carry a description, and the first empty one produces the same message and stops.
   */
  private void coopcritDevelopmentMustBeSelectedAndDescribed() {
    if (!isSet(project.getProjectrelevances().getCoopcritDevelopment())) {
      addMessage(
          key("error"),
          key("Kooperationskriterium Gemeinsame Ausarbeitung muss ausgewählt und beschrieben werden"),
          MessageSeverity.SEVERITY_ERROR,
          ResultState.ERROR);
    } else {
      for (ProjectrelevanceMlcDTO mlc : project.getProjectrelevances().getProjectrelevanceMlcs()) {
        if (mlc.getCoopcritDevelopmentDesc() == null || mlc.getCoopcritDevelopmentDesc().isEmpty()) {
          addMessage(
              key("error"),
              key("Kooperationskriterium Gemeinsame Ausarbeitung muss ausgewählt und beschrieben werden"),
              MessageSeverity.SEVERITY_ERROR,
              ResultState.ERROR);
          return;
        }
      }
    }
  }

  /**
   * Same structure as the development criterion: unselected gives one error, selected requires a
   * non-empty implementation description in every Mlc entry.
   */
  private void coopcritImplementationMustBeSelectedAndDescribed() {
    if (!isSet(project.getProjectrelevances().getCoopcritImplementation())) {
      addMessage(
          key("error"),
          key(
              "Kooperationskriterium Gemeinsame Durchführung muss ausgewählt und beschrieben werden"),
          MessageSeverity.SEVERITY_ERROR,
          ResultState.ERROR);
    } else {
      for (ProjectrelevanceMlcDTO mlc : project.getProjectrelevances().getProjectrelevanceMlcs()) {
        if (mlc.getCoopcritImplementationDesc() == null
            || mlc.getCoopcritImplementationDesc().isEmpty()) {
          addMessage(
              key("error"),
              key(
                  "Kooperationskriterium Gemeinsame Durchführung muss ausgewählt und beschrieben werden"),
              MessageSeverity.SEVERITY_ERROR,
              ResultState.ERROR);
          return;
        }
      }
    }
  }

  /**
   * Unlike development and implementation, staffing is optional; only when it is selected must
   * every Mlc entry describe it.
   */
  private void coopcritStaffMustBeDescribedIfSelected() {
    if (isSet(project.getProjectrelevances().getCoopcritStaffing())) {
      for (ProjectrelevanceMlcDTO mlc : project.getProjectrelevances().getProjectrelevanceMlcs()) {
        if (mlc.getCoopcritStaffingDesc() == null || mlc.getCoopcritStaffingDesc().isEmpty()) {
          addMessage(
              key("error"),
              key("Kooperationskriterium Gemeinsames Personal muss beschrieben werden"),
              MessageSeverity.SEVERITY_ERROR,
              ResultState.ERROR);
          return;
        }
      }
    }
  }

  /**
   * Treats null as not selected, so unset Boolean flags never count and never throw on unboxing.
   */
  private boolean isSet(Boolean val) {
    if (val != null && val) return true;
    return false;
  }

  /**
   * Counts eight criteria flags, with null meaning unselected; for example development,
   * implementation and finance true and the rest null gives count 3, which passes, while two
   * selected flags fail.
   */
  private void atLeastThreeCooperationCriteriaSelected() {
    ProjectrelevanceDTO rel = project.getProjectrelevances();
    Boolean[] criteria = {
      rel.getCoopcritCommunication(),
      rel.getCoopcritDecisionmaking(),
      rel.getCoopcritDevelopment(),
      rel.getCoopcritFinance(),
      rel.getCoopcritImplementation(),
      rel.getCoopcritKnowledge(),
      rel.getCoopcritLongtermeffects(),
      rel.getCoopcritStaffing()
    };
    int count = 0;
    for (Boolean crit : criteria) if (isSet(crit)) count++;
    if (count < 3) {
      addMessage(
          key("error"),
          key("mindestens drei grenzübergreifende Kooperationskriterien"),
          MessageSeverity.SEVERITY_ERROR,
          ResultState.ERROR);
    }
  }

  /**
   * Three objectives are allowed; a fourth triggers the error.
   */
  private void notMoreThanThreeProjectSpecificObjectives() {
    if (project.getProjectspecificObjectives().size() > 3) {
      addMessage(
          key("error"), key("maximal drei Unterziele"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
    }
  }

  /**
   * Preparation, management and communication work packages are exempt from needing outputs; the
   * first other package without outputs reports once and ends the rule.
   */
  private void workpackagesShouldHaveAtLeastOneOutput() {
    for (WorkpackageDTO wp : project.getWorkpackages()) {

      String type = wp.getType();
      if (type.equals(WorkpackageType.PREPARATION.getType())
          || type.equals(WorkpackageType.MANAGEMENT.getType())
          || type.equals(WorkpackageType.COMMUNICATION.getType())) {
        continue;
      }

      if (wp.getOutputs().isEmpty()) {
        addMessage(
            key("error"),
            key("bitte legen sie für jedes Arbeitspaket zumindest einen Ourput an"),
            MessageSeverity.SEVERITY_ERROR,
            ResultState.ERROR);
        return;
      }
    }
  }

  /**
   * Only preparation packages are exempt here, so management and communication packages still need
   * at least one activity.
   */
  private void workpackagesShouldHaveAtLeastOneActivity() {
    for (WorkpackageDTO wp : project.getWorkpackages()) {
      String type = wp.getType();
      if (type.equals(WorkpackageType.PREPARATION.getType())) {
        continue;
      }
      if (wp.getActivities().isEmpty()) {
        addMessage(
            key("error"),
            key("bitte legen sie für jedes Arbeitspaket zumindest eine Aktivität an"),
            MessageSeverity.SEVERITY_ERROR,
            ResultState.ERROR);
        return;
      }
    }
  }

  /**
   * For each work package, the package total is built from every budget entry in all sub budget
   * lines whose work package id matches, with net revenue subtracted; e.g. costs 1000 and net
   * revenue 200 give 800, and activities of 500 and 400 (900) exceed it and fail. Equality passes.
   */
  private void sumOfActivityLessThanWPCosts() {
    for (WorkpackageDTO wp : project.getWorkpackages()) {
      BigDecimal totalWp = BigDecimal.ZERO;

      BigDecimal totalActivity = BigDecimal.ZERO;

      for (var sbl : project.getSubbudgetlines()) {
        for (var budget : sbl.getBudgetDTOList()) {
          if (budget.getWorkpackageId().equals(wp.getId())) {
            if (!budget.getBudgetLineId().equals(BudgetLineTypes.NETREVENUE.getId())) {
              totalWp = totalWp.add(budget.getTotal());
            } else {
              totalWp = totalWp.subtract(budget.getTotal());
            }
          }
        }
      }

      for (ActivityDTO activity : wp.getActivities()) {
        totalActivity = totalActivity.add(activity.getBudget());
      }

      if (totalActivity.compareTo(totalWp) > 0) {
        addMessage(
            key("error"),
            key("die Summer der Kosten alles Aktivitäten übersteigt die Gesamtkosten des Arbeitspaketes"),
            MessageSeverity.SEVERITY_ERROR,
            ResultState.ERROR);
        return;
      }
    }
  }

  /**
   * A missing start or end date counts as a failure as well, and so does a package whose start is
   * not strictly before its end; the first such package reports once.
   */
  private void workpackageStartBeforeEnd() {
    for (WorkpackageDTO wp : project.getWorkpackages()) {
      if (wp.getStart() == null
          || wp.getEnd() == null
          || wp.getStart().compareTo(wp.getEnd()) >= 0) {
        addMessage(
            key("error"),
            key("Arbeitspaketsbeginn muss vor Arbeitspaketende liegen"),
            MessageSeverity.SEVERITY_ERROR,
            ResultState.ERROR);
        return;
      }
    }
  }

  /**
   * Uses the end of the last preparation package found (later ones overwrite) and the earliest
   * non-null start among implementation packages. If either is missing the error is reported; a
   * preparation end on the same day as the implementation start passes.
   */
  private void preparationEndBeforeImplementation() {
    Date preparationEnd = null;
    Date implementationStart = null;
    for (WorkpackageDTO wp : project.getWorkpackages()) {
      if (wp.getType().equals(WorkpackageType.PREPARATION.getType())) {
        preparationEnd = wp.getEnd();
      } else if (wp.getType().equals(WorkpackageType.IMPLEMENTATION.getType())) {
        // A null start is taken only while nothing has been found yet, so a later package with a
        // real start still replaces it.
        if (implementationStart == null
            || (wp.getStart() != null && wp.getStart().compareTo(implementationStart) < 0))
          implementationStart = wp.getStart();
      }
    }
    if (preparationEnd == null
        || implementationStart == null
        || preparationEnd.compareTo(implementationStart) > 0) {
      addMessage(
          key("error"),
          key(
              "Ende des Arbeitspakets Vorbereitung liegt nach dem Beginn des Arbeitspakets Durchführung"),
          MessageSeverity.SEVERITY_ERROR,
          ResultState.ERROR);
    }
  }

  /**
   * Sums every budget entry of every sub budget line, subtracting those on the net revenue line;
   * the other budget rules compare against this figure.
   */
  private BigDecimal totalBudget() {
    BigDecimal total = BigDecimal.ZERO;
    for (var sbl : project.getSubbudgetlines()) {
      for (var budget : sbl.getBudgetDTOList()) {
        if (!budget.getBudgetLineId().equals(BudgetLineTypes.NETREVENUE.getId())) {
          total = total.add(budget.getTotal());
        } else {
          total = total.subtract(budget.getTotal());
        }
      }
    }
    return total;
  }

  /**
   * Only the first preparation work package found is used; if there is none, prepId stays null, no
   * entry matches and the preparation total stays zero, so the rule passes.
   */
  private void preparationBudgetLessThanFivePercentOfTotalBudget() {
    BigDecimal total = BigDecimal.ZERO;
    BigDecimal totalPreparation = BigDecimal.ZERO;
    Integer prepId = null;
    for (WorkpackageDTO wp : project.getWorkpackages()) {
      if (wp.getType().equals(WorkpackageType.PREPARATION.getType())) {
        prepId = wp.getId();
        break;
      }
    }
    for (var sbl : project.getSubbudgetlines()) {
      for (var budget : sbl.getBudgetDTOList()) {
        if (budget.getWorkpackageId().equals(prepId)) {
          if (!budget.getBudgetLineId().equals(BudgetLineTypes.NETREVENUE.getId())) {
            totalPreparation = totalPreparation.add(budget.getTotal());
          } else {
            totalPreparation = totalPreparation.subtract(budget.getTotal());
          }
        }
      }
    }

    total = totalBudget();

    // Example: a total of 100000 allows 5000 for preparation; 6000 fails, exactly 5000 passes
    // because only a larger value is rejected.
    if (totalPreparation.compareTo(total.multiply(new BigDecimal(0.05))) > 0) {
      addMessage(
          key("error"),
          key("das Arbeitspaket Vorbereitung umfasst mehr als fünf Prozent der Gesamtmittel des Projekts"),
          MessageSeverity.SEVERITY_ERROR,
          ResultState.ERROR);
    }
  }

  /**
   * Adds up all purchase-of-land amounts and compares them with a tenth of totalBudget; e.g. a
   * total of 200000 allows 20000, so 25000 fails. Dividing by ten always terminates, so no
   * rounding mode is needed.
   */
  private void purchaseOfLandLessThanTenPercentOfTotalBudget() {
    BigDecimal total = totalBudget();
    BigDecimal totalPoL = BigDecimal.ZERO;
    var it = project.getPurchaseOfLands().iterator();
    while (it.hasNext()) {
      PurchaseOfLandDTO current = it.next();
      totalPoL = totalPoL.add(current.getAmount());
    }
    if (totalPoL.compareTo(total.divide(BigDecimal.TEN)) > 0) {
      addMessage(
          key("error"),
          key("die Kosten für Erwerb von Grundstücken fürfen maximal Zehn Prozent des Gesamtbudgets betragen"),
          MessageSeverity.SEVERITY_ERROR,
          ResultState.ERROR);
    }
  }

  private void atLeastOneTargetGroup() {
    if (project.getProjecttargetgroups().isEmpty()) {
      addMessage(
          key("error"),
          key("mindestens eine Zielgruppe"),
          MessageSeverity.SEVERITY_ERROR,
          ResultState.ERROR);
    }
  }

  /**
   * Partners with role "AP" are skipped; for the others every private contribution needs a
   * non-empty source and a non-zero amount, checked in that order, and the first failure reports
   * once and ends the rule.
   */
  private void privateContributionsHaveNameAndAmount() {
    for (PartnerDTO partner : project.getPartners()) {
      if (partner.getRole().equals("AP")) continue;
      for (PrivateContributionDTO pc : partner.getPrivatecontributions()) {
        if (pc.getSource() == null || pc.getSource().isEmpty()) {
          addMessage(
              key("error"),
              key("wenn Finanzierungsquelle eingegeben wurde müssen auch alle anderen Felder ausgefüllt werden"),
              MessageSeverity.SEVERITY_ERROR,
              ResultState.ERROR);
          return;
        }
        // compareTo is used instead of equals so that zero at any scale, such as 0.00, counts as
        // missing.
        if (pc.getAmount() == null || pc.getAmount().compareTo(BigDecimal.ZERO) == 0) {
          addMessage(
              key("error"),
              key("Partnermittel müssen ausgefüllt werden"),
              MessageSeverity.SEVERITY_ERROR,
              ResultState.ERROR);
          return;
        }
      }
    }
  }

  private void atLeastOneProjectSphere() {
    if (project.getProjectSpheres().isEmpty()) {
      addMessage(
          key("error"),
          key("bitte wählen sie die abgedeckten Regionen aus"),
          MessageSeverity.SEVERITY_ERROR,
          ResultState.ERROR);
    }
  }

  /**
   * Applies to non-"AP" partners whose nuts_id starts with "DE2": contributions marked ispartner
   * must reach a tenth of all their contributions. For example, 4000 own out of 50000 fails
   * against 5000. Null amounts are left out of both sums.
   */
  private void bavarianPartnersNeedTenPercentOwnCapital() {
    for (PartnerDTO partner : project.getPartners()) {
      if (partner.getRole().equals("AP")) {
        continue;
      }

      if (!partner.getNuts_id().startsWith("DE2")) {
        continue;
      }

      BigDecimal partnerContrib = BigDecimal.ZERO;
      BigDecimal ownPartnerContrib = BigDecimal.ZERO;
      for (PrivateContributionDTO pc : partner.getPrivatecontributions()) {
        if (pc.getAmount() == null) continue;
        if (pc.getIspartner() != null && pc.getIspartner()) {
          ownPartnerContrib = ownPartnerContrib.add(pc.getAmount());
        }
        partnerContrib = partnerContrib.add(pc.getAmount());
      }
      if (ownPartnerContrib.compareTo(partnerContrib.divide(BigDecimal.TEN)) < 0) {
        addMessage(
            key("error"),
            key("bitte tragen sie zumindest zehn Prozent Eigenmittel im Finanzierungsplan ein"),
            MessageSeverity.SEVERITY_ERROR,
            ResultState.ERROR);
        return;
      }
    }
  }

  /**
   * Applies to every partner, "AP" included. The required contribution is the partner's budget
   * minus the share covered at the partner's cofinancingrate, rounded to cents. With a budget of
   * 100000 and rate 85, the programme covers 85000, so contributions must total exactly 15000.00.
   */
  private void partnerContributionShouldMatchTargetValue() {
    for (PartnerDTO partner : project.getPartners()) {
      BigDecimal partnerContrib = BigDecimal.ZERO;
      for (PrivateContributionDTO pc : partner.getPrivatecontributions()) {
        if (pc.getAmount() == null) continue;
        partnerContrib = partnerContrib.add(pc.getAmount());
      }
      BigDecimal partnerBudget = BigDecimal.ZERO;
      for (var sbl : project.getSubbudgetlines()) {
        for (var budget : sbl.getBudgetDTOList()) {
          if (budget.getPartnerId().equals(partner.getId())) {
            // Net revenue is recognised here by the sub budget line's own budget line id, not by
            // the entry's budget line id as in the other sums.
            if (!sbl.getBudgetLineDTO().getId().equals(BudgetLineTypes.NETREVENUE.getId())) {
              partnerBudget = partnerBudget.add(budget.getTotal());
            } else {
              partnerBudget = partnerBudget.subtract(budget.getTotal());
            }
          }
        }
      }
      BigDecimal hundred = new BigDecimal(100);
      // Dividing by 100 at scale 10 with HALF_UP avoids an exception for non-terminating results
      // before the rate is applied.
      BigDecimal programmCofinAmount =
          partnerBudget
              .divide(hundred, 10, RoundingMode.HALF_UP)
              .multiply(partner.getCofinancingrate());

      BigDecimal targetPartnerContrib =
          partnerBudget.subtract(programmCofinAmount).setScale(2, RoundingMode.HALF_UP);

      // compareTo ignores scale, so 15000 and 15000.00 match, but any difference of a cent fails.
      if (partnerContrib.compareTo(targetPartnerContrib) != 0) {
        addMessage(
            key("error"),
            key("die Summe der Finanzierungsquellen entspricht nicht der benötigten Nationalen Kofinanzierung"),
            MessageSeverity.SEVERITY_ERROR,
            ResultState.ERROR);
        return;
      }
    }
  }

  private void activitiesOutsideShouldBeDescribed() {

    // Set when any of the three outside-activity amounts is non-null and non-zero; the marketing
    // cost counts only if the application call enables it.
    boolean partly = false;

    {
      ActivitiesoutsideDTO act = project.getActivitiesoutside();
      // 1. Abfrage
      partly |= act.getActivitiesOutsideAmount() != null && act.getActivitiesOutsideAmount().compareTo(BigDecimal.ZERO) != 0;

      // 2. Abfrage – Needs to be set in ApplicationCall
      Boolean useCost =
          project.getApplicationCall().getConsiderMarketingCost();
      partly |= useCost != null && useCost && act.getMarketingCost() != null && act.getMarketingCost().compareTo(BigDecimal.ZERO) != 0;

      // 3. Abfrage
      partly |= act.getOutsideUnionErdfAmount() != null && act.getOutsideUnionErdfAmount().compareTo(BigDecimal.ZERO) != 0;
    }

    // Only then must every Mlc entry of the outside activities carry a non-empty text; the first
    // empty one reports once.
    if (partly) {

      // as soon as fields are filled out the textfield must be filled
      for (ActivitiesoutsideMlcDTO mlc : project.getActivitiesoutside().getActivitiesoutsidesMlc()) {
        if (mlc.getActivitiesOutside() == null || mlc.getActivitiesOutside().isEmpty()) {
          addMessage(
                  key("error"),
                  key("bitte füllen sie alle Felder zu den Aktivitäten außerhalb aus"),
                  MessageSeverity.SEVERITY_ERROR,
                  ResultState.ERROR);
          return;
        }
      }

    }
  }
}
