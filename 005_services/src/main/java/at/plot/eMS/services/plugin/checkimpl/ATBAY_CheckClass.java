/*
 * Checks a project application for completeness and financing rules. Each rule that fails adds an
 * error message to the supplied result and sets its state to ERROR. The five-argument check runs
 * its sections one after another on that shared result, and a failed rule never stops the later
 * ones. The contributions section builds per-partner net eligible totals from the sub-budget
 * lines, and the final partner loop reads them back to compare each partner's private
 * contributions with its national share.
 */
package at.plot.eMS.services.plugin.checkimpl;

import at.plot.eMS.commons.dto.basic.ActivityDTO;
import at.plot.eMS.commons.dto.basic.ActivityMlcDTO;
import at.plot.eMS.commons.dto.basic.AdditionaltextDTO;
import at.plot.eMS.commons.dto.basic.AdditionaltextMlcDTO;
import at.plot.eMS.commons.dto.basic.BudgetDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerMlcDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.PrivateContributionDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjectcontextMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectfocusMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectprincipalsDTO;
import at.plot.eMS.commons.dto.basic.ProjectprincipalsMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectrelevanceMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectsummaryMlcDTO;
import at.plot.eMS.commons.dto.basic.SubBudgetLineDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.plugin.check.CheckResultDTO;
import at.plot.eMS.services.plugin.check.IAppCheck2;
import at.plot.eMS.services.plugin.check.MessageSeverity;
import at.plot.eMS.services.plugin.check.ResultMessageDTO;
import at.plot.eMS.services.plugin.check.ResultState;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Validation plugin for the check framework; it keeps no state, so one instance can serve any
 * number of calls.
 */
public class ATBAY_CheckClass implements IAppCheck2 {

	/**
	 * The two-argument overload runs no rules and returns the result exactly as it was passed in.
	 */
	@Override
	public CheckResultDTO check(ProjectDTO project, CheckResultDTO result) {
		return result;
	}

	/**
	 * Validates the project with texts looked up under requestLang, and the i18n and programme
	 * arguments are not read. Because it never returns early, one call can add many messages,
	 * sometimes identical ones for different partners, activities or budget lines. State is only
	 * ever set to ERROR here and never reset, so a result that arrives in error stays in error.
	 * Several getters are dereferenced without null checks (summary map, project relevances,
	 * focuses, context map, principles, workpackages, sub-budget lines), so they must be non-null.
	 */
	@Override
	public CheckResultDTO check(ProjectDTO project, CheckResultDTO result, II18n i18n, String requestLang, ProgrammeDTO programme) {
		
		//general
		if(project.getTitle() == null || project.getTitle().isEmpty() || project.getStart() == null || project.getEnd() == null || !project.getProjectsummaryMlcMap().containsKey(requestLang) || project.getProjectsummaryMlcMap().get(requestLang).getProjectsummary() == null || project.getProjectsummaryMlcMap().get(requestLang).getProjectsummary().isEmpty()){
			// A missing summary entry for requestLang counts the same as an empty summary text.
			ResultMessageDTO message = new ResultMessageDTO();
			message.setTitle("Fehler");
			message.setText("Bitte füllen Sie alle Felder der Projektzusammenfassung aus");
			message.setSeverity(MessageSeverity.SEVERITY_ERROR);
			result.addMessage(message);
			result.setStateCheck(ResultState.ERROR);
		}
		
		//partners
		if(project.getPartners() != null && project.getPartners().size() != 0) {
			for(PartnerDTO partner : project.getPartners()){
				// Partners whose VAT recovery id is "par" must give a comment in the request
				// language, and a missing language entry is reported like an empty comment.
				if(("par".equals(partner.getRecovervat_id()))){
					if(partner.getMlcListMap().get(requestLang) == null || partner.getMlcListMap().get(requestLang).getRecovervatPartlycomment() == null || partner.getMlcListMap().get(requestLang).getRecovervatPartlycomment().isEmpty()){
						ResultMessageDTO message = new ResultMessageDTO();
						message.setTitle("Fehler");
						message.setText("Partner "+ partner.getPartnerNumber()+" Bitte geben Sie die Details zur Vorsteuerabzugsberechtigung an.");
						message.setSeverity(MessageSeverity.SEVERITY_ERROR);
						result.addMessage(message);
						result.setStateCheck(ResultState.ERROR);
					}
					
				}

				// The cofinancing rate cap depends on the specific objective: objective 1 allows
				// 85, objectives 2 to 7 allow 75, and a null or any other objective has no cap. A
				// rate equal to the cap passes, because only compareTo < 0 (cap below rate) fails.
				// For example, objective 1 with rate 85.5 is an error, while 85 is accepted.
				if("ERDF".equals(partner.getCofinancingsource_id())) {
					if(Integer.valueOf(1).equals(project.getSpecificObjectiveId())) {
						if(partner.getCofinancingrate() != null && (new BigDecimal(85)).compareTo(partner.getCofinancingrate()) < 0) {
							ResultMessageDTO message = new ResultMessageDTO();
							message.setTitle("Fehler");
							message.setText("Partner "+ partner.getPartnerNumber()+" Der maximale Fördersatz wurde überschritten.");
							message.setSeverity(MessageSeverity.SEVERITY_ERROR);
							result.addMessage(message);
							result.setStateCheck(ResultState.ERROR);
						}
					}else if(project.getSpecificObjectiveId() != null && project.getSpecificObjectiveId() > 1 && project.getSpecificObjectiveId() < 8) {
						if(partner.getCofinancingrate() != null && (new BigDecimal(75)).compareTo(partner.getCofinancingrate()) < 0) {
							ResultMessageDTO message = new ResultMessageDTO();
							message.setTitle("Fehler");
							message.setText("Partner "+ partner.getPartnerNumber()+" Der maximale Fördersatz wurde überschritten.");
							message.setSeverity(MessageSeverity.SEVERITY_ERROR);
							result.addMessage(message);
							result.setStateCheck(ResultState.ERROR);
						}
					}
				}
			}
		} else {
			// Reached both when the partner list is null and when it is empty.
			ResultMessageDTO message = new ResultMessageDTO();
			message.setTitle("Fehler");
			message.setText("Bitte legen Sie mindestens einen Partner an");
			message.setSeverity(MessageSeverity.SEVERITY_ERROR);
			result.addMessage(message);
			result.setStateCheck(ResultState.ERROR);
		}

		
		//description
		ProjectrelevanceMlcDTO prMlc = project.getProjectrelevances().getProjectrelevanceMlcsMap().get(requestLang);
		// prMlc is looked up once and shared by the four cooperation criteria, each of which is
		// checked independently. Boolean.TRUE.equals treats a null flag as unset, so only
		// explicitly ticked criteria need a description.
		if(Boolean.TRUE.equals(project.getProjectrelevances().getCoopcritDevelopment())){
			if(prMlc == null || prMlc.getCoopcritDevelopmentDesc() == null || prMlc.getCoopcritDevelopmentDesc().isEmpty()){
					ResultMessageDTO message = new ResultMessageDTO();
					message.setTitle("Fehler");
					message.setText("Bitte erklären Sie unter Projectbeschreibung die gemeinsame Ausarbeitung");
					message.setSeverity(MessageSeverity.SEVERITY_ERROR);
					result.addMessage(message);
					result.setStateCheck(ResultState.ERROR);
			}
		}
		if(Boolean.TRUE.equals(project.getProjectrelevances().getCoopcritImplementation())){
			if(prMlc == null || prMlc.getCoopcritImplementationDesc() == null || prMlc.getCoopcritImplementationDesc().isEmpty()){
					ResultMessageDTO message = new ResultMessageDTO();
					message.setTitle("Fehler");
					message.setText("Bitte erklären Sie unter Projectbeschreibung die gemeinsame Umsetzung");
					message.setSeverity(MessageSeverity.SEVERITY_ERROR);
					result.addMessage(message);
					result.setStateCheck(ResultState.ERROR);
			}
		}

		if(Boolean.TRUE.equals(project.getProjectrelevances().getCoopcritStaffing())){
			if(prMlc == null || prMlc.getCoopcritStaffingDesc() == null || prMlc.getCoopcritStaffingDesc().isEmpty()){
					ResultMessageDTO message = new ResultMessageDTO();
					message.setTitle("Fehler");
					message.setText("Bitte erklären Sie unter Projectbeschreibung den gemeinsamen Personaleinsatz");
					message.setSeverity(MessageSeverity.SEVERITY_ERROR);
					result.addMessage(message);
					result.setStateCheck(ResultState.ERROR);
			}
		}

		if(Boolean.TRUE.equals(project.getProjectrelevances().getCoopcritFinance())){
			if(prMlc == null || prMlc.getCoopcritFinancesDesc() == null || prMlc.getCoopcritFinancesDesc().isEmpty()){
					ResultMessageDTO message = new ResultMessageDTO();
					message.setTitle("Fehler");
					message.setText("Bitte erklären Sie unter Projectbeschreibung die Finanzierung");
					message.setSeverity(MessageSeverity.SEVERITY_ERROR);
					result.addMessage(message);
					result.setStateCheck(ResultState.ERROR);
			}
		}
		
		//ziele und ergebnisse
		ProjectfocusMlcDTO pfMlc = project.getProjectfocuses().getProjectfocusMlcsMap().get(requestLang);
		// Both the main objective and the programme result must be present in the request
		// language; a missing language entry fails the whole check with one message.
		if(pfMlc == null || pfMlc.getMainObjective() == null || pfMlc.getMainObjective().isEmpty()
				|| pfMlc.getProgrammeResult() == null || pfMlc.getProgrammeResult().isEmpty()
				)
		{
			ResultMessageDTO message = new ResultMessageDTO();
			message.setTitle("Fehler");
			message.setText("Bitte füllen sie alle Felder in Ziele und Ergebnisse aus");
			message.setSeverity(MessageSeverity.SEVERITY_ERROR);
			result.addMessage(message);
			result.setStateCheck(ResultState.ERROR);
		}


		// All three context texts are required, and any one missing or empty yields the single
		// shared message.
		ProjectcontextMlcDTO pcMlc = project.getProjectcontextsMlcMap().get(requestLang);
		if(pcMlc == null || pcMlc.getProjectContext() == null || pcMlc.getProjectContext().isEmpty()
				|| pcMlc.getSynergies() == null || pcMlc.getSynergies().isEmpty()
				|| pcMlc.getKnowledge() == null || pcMlc.getKnowledge().isEmpty())
		{
			ResultMessageDTO message = new ResultMessageDTO();
			message.setTitle("Fehler");
			message.setText("Bitte füllen sie alle Felder zum Projektkontext aus");
			message.setSeverity(MessageSeverity.SEVERITY_ERROR);
			result.addMessage(message);
			result.setStateCheck(ResultState.ERROR);
		}

		//horizontal principles
		for(ProjectprincipalsDTO item : project.getProjectprincipals()){
			// Only principles whose contribution type id is 3 need a description; equals(3)
			// autoboxes to Integer, so a null or other id skips the item. One message is added per
			// offending principle.
			if(item.getContributiontype() != null && item.getContributiontype().getId() != null && item.getContributiontype().getId().equals(3)){
				boolean nonempty = false;
				if(item.getProjectprincipalsMlcsMap() != null && item.getProjectprincipalsMlcsMap().get(requestLang) != null){
					String descr = item.getProjectprincipalsMlcsMap().get(requestLang).getDescription();
					if(descr != null && !descr.isEmpty()){
						nonempty = true;
					}
				}
				if(nonempty == false){
					ResultMessageDTO message = new ResultMessageDTO();
					message.setTitle("Fehler");
					message.setText("Bitte erklären Sie die positiven Beiträge zu den horizontalen Grundsätzen");
					message.setSeverity(MessageSeverity.SEVERITY_ERROR);
					result.addMessage(message);
					result.setStateCheck(ResultState.ERROR);
				}
			}
		}
		
		//target group
		if(project.getProjecttargetgroups() == null || project.getProjecttargetgroups().size() == 0){
			// A null target group list is treated the same as an empty one.
			ResultMessageDTO message = new ResultMessageDTO();
			message.setTitle("Fehler");
			message.setText("Bitte wählen Sie mindestens eine Zielgruppe aus");
			message.setSeverity(MessageSeverity.SEVERITY_ERROR);
			result.addMessage(message);
			result.setStateCheck(ResultState.ERROR);
		}
		
		//APs
		for(WorkpackageDTO wp : project.getWorkpackages()) {
			// wp.getType() must be non-null because equals is called on it. A management package
			// needs at least one assigned partner.
			if(wp.getType().equals("management")){
				if( wp.getWpManagement() == null || wp.getWpManagement().getWpManagementHasPartners() == null
						|| wp.getWpManagement().getWpManagementHasPartners().size() == 0 ){
						ResultMessageDTO message = new ResultMessageDTO();
						message.setTitle("Fehler");
						message.setText("Bitte geben Sie im Arbeitspaket Management den für das AP verantwortlichen Projektteilnehmer an");
						message.setSeverity(MessageSeverity.SEVERITY_ERROR);
						result.addMessage(message);
						result.setStateCheck(ResultState.ERROR);
				}
			}

			// Each incomplete activity adds its own message, so three incomplete activities in one
			// package produce three identical messages. A null activity also counts as incomplete,
			// which is why act == null is tested first.
			for(ActivityDTO act : wp.getActivities()){
				if(act == null || act.getStart() == null || act.getEnd() == null || act.getActivityMlcsMap() == null
						 || act.getActivityMlcsMap().get(requestLang) == null || act.getActivityMlcsMap().get(requestLang).getTitle() == null
						 || act.getActivityMlcsMap().get(requestLang).getTitle().isEmpty()){
						ResultMessageDTO message = new ResultMessageDTO();
						message.setTitle("Fehler");
						String txt = "Bitte füllen Sie im Arbeitspaket ";
						// Management and implementation packages are named by fixed words; any
						// other type is identified by its number label.
						if(wp.getType().equals("management")){
							txt += "Management";
						}else if(wp.getType().equals("implementation")){
							txt += "Umsetzung";
						}else{
							txt += wp.getWpNumberLabel();
						}
						
						txt += " alle Felder der geplanten Aktivitäten aus";
						message.setText(txt);
						message.setSeverity(MessageSeverity.SEVERITY_ERROR);
						result.addMessage(message);
						result.setStateCheck(ResultState.ERROR);
				}
			}
		}

		//periods
		if(project.getPeriods() != null && project.getPeriods().size() != 0) {
			for(PeriodDTO period : project.getPeriods()) {
				
				//reporting date
				if(period.getReporting() != null && period.getEnd() != null ) {
					// Only a reporting date strictly before the period end fails, so a report on
					// the end date passes. Periods missing either date are skipped.
					if(period.getReporting().before(period.getEnd())){
						ResultMessageDTO message = new ResultMessageDTO();
						message.setTitle("Fehler");
						message.setText("Der Berichtszeitpunkt einer Periode darf nicht vor dem Periodenende stattfinden");
						message.setSeverity(MessageSeverity.SEVERITY_ERROR);
						result.addMessage(message);
						result.setStateCheck(ResultState.ERROR);
					}
				}
				
			}
		} else {
			// Reached both for a null and for an empty period list.
			ResultMessageDTO message = new ResultMessageDTO();
			message.setTitle("Fehler");
			message.setText("Mindestens eine Berichtsperiode muss angelegt sein");
			message.setSeverity(MessageSeverity.SEVERITY_ERROR);
			result.addMessage(message);
			result.setStateCheck(ResultState.ERROR);
		}
		
		//contributions
		Map<Integer, BigDecimal> totalEligibleMap = new LinkedHashMap<Integer,BigDecimal>();
		// Builds each partner's net eligible total by summing the totals of every budget line
		// except "netrevenue", whose totals are subtracted. For example, staff 1000 plus travel
		// 200 with net revenue 50 gives 1150. A partner gets a zero entry as soon as one
		// qualifying line exists, even if all its budgets are null.
		for(SubBudgetLineDTO sbl : project.getSubbudgetlines()) {
			if(sbl.getBudgetLineDTO() != null && sbl.getBudgetLineDTO().getKey() != null && sbl.getPartnerDTO() != null && sbl.getPartnerDTO().getId() != null && sbl.getBudgetDTOList() != null) {
				Integer pId = sbl.getPartnerDTO().getId();
				if(!totalEligibleMap.containsKey(pId)) {
					totalEligibleMap.put(pId, BigDecimal.ZERO);
				}
				for(BudgetDTO budget : sbl .getBudgetDTOList()) {
					if(budget != null && budget.getTotal() != null) {
						if(!sbl.getBudgetLineDTO().getKey().equals("netrevenue")) {
							totalEligibleMap.put(pId, totalEligibleMap.get(pId).add(budget.getTotal()));
						} else {
							totalEligibleMap.put(pId, totalEligibleMap.get(pId).subtract(budget.getTotal()));
						}
					}
				}
			}
			
			// Every staff line requires a matching additional text whose idkey is "B_b.Q2_P"
			// followed by the partner id. The check runs per line, so a partner with two staff
			// lines can receive the same message twice.
			if(sbl.getBudgetLineDTO() != null && sbl.getBudgetLineDTO().getKey() != null && sbl.getBudgetLineDTO().getKey().equals("staff")){
				boolean foundtext = false;
				if(sbl.getPartnerDTO() != null && sbl.getPartnerDTO().getId() != null && project.getAdditionaltextDTOs() != null){
					String key = "B_b.Q2_P"+sbl.getPartnerDTO().getId();
					for(AdditionaltextDTO aT : project.getAdditionaltextDTOs()){
						if(aT != null && aT.getIdkey() != null && aT.getIdkey().equals(key)){
							if(aT.getAdditionaltextMlcMap() != null && aT.getAdditionaltextMlcMap().get(requestLang) != null && aT.getAdditionaltextMlcMap().get(requestLang).getText() != null && !aT.getAdditionaltextMlcMap().get(requestLang).getText().isEmpty()){
								foundtext = true;
							}
							// Only the first text with the matching key decides; stopping here
							// means a later duplicate key with filled text is never consulted.
							break;
						}
					}	
				}

				if(foundtext == false){
					ResultMessageDTO message = new ResultMessageDTO();
					message.setTitle("Fehler");
					// Without a partner on the line the name part is left blank, and the message
					// is still added.
					message.setText("Bitte füllen Sie das Zusatzfeld zu den Personalkosten für Projektteilnehmer "+ (sbl.getPartnerDTO() != null ? sbl.getPartnerDTO().getName() : "") +" aus");
					message.setSeverity(MessageSeverity.SEVERITY_ERROR);
					result.addMessage(message);
					result.setStateCheck(ResultState.ERROR);
				}
			}
		}
		

		// A null partner list is replaced by an empty list so the loop simply does nothing.
		for(PartnerDTO partner : project.getPartners() != null ? project.getPartners() : Collections.<PartnerDTO>emptyList()) {
			Integer pId = partner.getId();
			BigDecimal totalEligible = totalEligibleMap.get(pId);
			// Partners without a contributions list, an eligible total or a cofinancing rate are
			// skipped silently.
			if(partner != null && partner.getPrivatecontributions() != null && totalEligible != null && partner.getCofinancingrate() != null) {
				// The cofinanced share is the total divided by 100 (10 decimal places, HALF_UP)
				// times the rate, and the national contribution is what remains. For example,
				// total 10000 at rate 75 gives 7500 cofinanced and 2500 national, so contributions
				// from 2499 to 2501 inclusive pass.
				BigDecimal cofinAmount = totalEligible.divide(new BigDecimal(100), 10, RoundingMode.HALF_UP).multiply(partner.getCofinancingrate());
				BigDecimal nationalContribution = totalEligible.subtract(cofinAmount);
				BigDecimal contributionSum = BigDecimal.ZERO;
				for(PrivateContributionDTO item : partner.getPrivatecontributions()) {
					// Entries without an amount add nothing rather than failing the sum.
					if(item.getAmount() == null) continue;
					contributionSum = contributionSum.add(item.getAmount());
				}
				
				// contributions must match the national share within a tolerance of 1
				if(contributionSum.compareTo(nationalContribution.subtract(BigDecimal.ONE)) == -1 || contributionSum.compareTo(nationalContribution.add(BigDecimal.ONE)) == 1) {
					ResultMessageDTO message = new ResultMessageDTO();
					message.setTitle("Fehler");
					message.setText("Bitte überprüfen Sie Ihre Angaben zur Finanzierung des Projektteilnehmers "+partner.getName());
					message.setSeverity(MessageSeverity.SEVERITY_ERROR);
					result.addMessage(message);
					result.setStateCheck(ResultState.ERROR);
				}
			}
		}
 
		// Returns the same result object it received, now carrying every message added above.
		return result;
	}

}
