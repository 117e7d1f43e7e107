package at.plot.eMS.services.plugin.checkimpl;

import at.plot.eMS.commons.dto.basic.BudgetDTO;
import at.plot.eMS.commons.dto.basic.OutputDTO;
import at.plot.eMS.commons.dto.basic.OutputHasOutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeHasNutsDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjectrelevanceDTO;
import at.plot.eMS.commons.dto.basic.SubBudgetLineDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.enums.BudgetLineTypes;
import at.plot.eMS.commons.enums.WorkpackageType;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.plugin.check.AbstractAppCheck;
import at.plot.eMS.services.plugin.check.CheckResultDTO;
import at.plot.eMS.services.plugin.check.MessageSeverity;
import at.plot.eMS.services.plugin.check.ResultState;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ATHU_CheckClass extends AbstractAppCheck {
	
	 @Override
	public CheckResultDTO check(ProjectDTO project, CheckResultDTO result) {
		// This overload adds no messages and returns the result unchanged.
		return result;
	}

	 @Override
	public CheckResultDTO check(ProjectDTO project, CheckResultDTO result, II18n i18n, String language, ProgrammeDTO programme) {
		// This must run before the checks, which read the project, programme and message keys it
		// receives. Each check adds its own message independently of the others.
		init(project, result, i18n, language, programme, "check.atcz.%s.label");
		//1. If the dates are correct
		startDateShouldBeBeforeEndDate();
		//3. A) Start-date not earlier than 01.01.2015
		startDateNotBefore01012015();
		//3. B) End-date not later than 30.10.2022
		endDateShouldBeBefore30102022();
		//4. A) There should be at least 2 partners, 1 from AT, 1 from HU
		atLeastTwoPartnersOneFromATOneFromHU();
		//4. B) Lead partner should be in the project
		thereShouldBeALeadPartner();
		//4. C) Lead partner should be in the programme area or assimilated
		leadPartnerShouldBeInProgrammeArea();
		//6. the eligible total project budget should be >25k
		totalEligibleBudgetShouldBeAbove25k();
		//7. the eligible partner project budget should be >0
		totalEligiblePartnerBudgetNotZero();
		//8. the start date can not be before submit date
		startDateShouldBeAfterSubmissionDate();
		// 9. Emailaddress format check
		validEmailFields();
		// 10. Check if phonenumber has valid characters
		validPhoneNumberFields();
		// 11. At last 3 cooperation criteria in criteria list
		atLeastThreeCooperationCriteriaSelected();
		//12. For AT - HU all postal codes have to be 4 digits long
		postalcodeShouldBe4DigitForAtHu();
		// 14. Workpackages of type Management / Preparation / Communication are mandatory
		compulsoryWorkpackagesShouldBePresent();
		// 15. At least 1 workpackage of type Implementation and one of type Investment
		atLeastOneImplementationAndInvestmentWp();
		// 16. The budget of the preparation work package should not exceed 5000 euro
		projectBudgetWpPreparationNotGreaterThan5k();
		// 17. The delivery date of main outputs should be before the end of a wp
		outputDeliveryDateBeforeWpEndDate();
		// 18. Reporting Periods shall be max. 12 months
		reportingPeriodNotLongerThanAYear();
		// 19. Reporting dates must not be before the reporting period end date
		reportingDateNotBeforePeriodEndDate();
		return result;
	}
	
	
	/**
	 * 1. Start date has to be before end date
	 */
	private void startDateShouldBeBeforeEndDate() {
		// Equal start and end dates are also flagged.
		if(project.getStart().compareTo(project.getEnd())>=0) {
			addMessage(key("error"), key("startDateHasToBeBeforeEndDate"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
		}		
	}
	
	/**
	 * 3. A) Start-date not earlier than 01.01.2015
	 */
	private void startDateNotBefore01012015() {
		// getInstance keeps the current time of day, so min is 1 Jan 2015 at the clock time of the
		// check. A start on or before that instant is flagged.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DATE, 1);
		calendar.set(Calendar.MONTH, 0);
		calendar.set(Calendar.YEAR, 2015);
		Date min = calendar.getTime();
		if(project.getStart().compareTo(min)<=0) {
			addMessage(key("error"), key("startDateNotEarlierThanJanuary2015"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
		}
	}
	
	/**
	 * 3. B) End-date not later than 30.10.2022
	 */
	private void endDateShouldBeBefore30102022() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DATE, 30);
		calendar.set(Calendar.MONTH, 9); // January starts by 0 => 9 = October
		calendar.set(Calendar.YEAR, 2022);
		// The limit is 30 Oct 2022 at 23:59; seconds and milliseconds keep the current clock
		// values. Only an end strictly after it is flagged.
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		Date max = calendar.getTime();
		if(project.getEnd().compareTo(max)>0) {
			addMessage(key("error"), key("endDateMustNotBeLaterThanOctober2022"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
		}
	}
	
	/**
	 * 4. A) There should be at least 2 partners, 1 from AT, 1 from HU
	 */
	private void atLeastTwoPartnersOneFromATOneFromHU() {
		boolean oneFromAt = false;
		boolean oneFromHu = false;
		for(PartnerDTO partner : project.getPartners()) {
			// An empty partner list reports the error. One partner can never satisfy both flags.
			if(partner.getNuts_id() == null || partner.getNuts_id().length() < 2) continue;
			String countyCode = partner.getNuts_id().substring(0, 2).toUpperCase();	
			if(countyCode.equals("AT")) oneFromAt = true;
			if(countyCode.equals("HU")) oneFromHu = true;
		}
		if(!(oneFromAt && oneFromHu)) {
			addMessage(key("error"), key("atLeastTwoPartnersOneFromAtOneFromHu"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
		}
	}
	
	
	/**
	 * 4. B) Lead partner should be in the project
	 */
	private void thereShouldBeALeadPartner() {
		boolean leadPartnerPresent = false;
		for(PartnerDTO partner : project.getPartners()) {
			// Comparing from the literal side means a null role counts as not LP.
			if("LP".equals(partner.getRole())) {
				leadPartnerPresent = true;
			}
		}
		if(!leadPartnerPresent) {
			addMessage(key("error"), key("projectMustHaveALeadPartner"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
		}
	}
	
	/**
	 * 4. C) Lead partner should be in the programme area or assimilated
	 */
	private void leadPartnerShouldBeInProgrammeArea() {
		// Without a programme, this check is skipped.
		if(programme == null) return;
		for(PartnerDTO partner : project.getPartners()) {
			if("LP".equals(partner.getRole())) {
				boolean inside = false;
				String nut = partner.getNuts_id();
				//check if nuts is inside programme area
				for(ProgrammeHasNutsDTO nuts : programme.getProgrammeHasNutses()) {
					String nId = nuts.getNuts().getId();
					// This is a prefix match, so a programme code covers every longer code that
					// begins with it. For example, "AT12" covers "AT123".
					if(nut.startsWith(nId)) {
						inside = true;
						break;
					}
				}
				//if nuts not inside, check insideProgrammeArea checkbox
				if(!inside && (partner.getInsideProgramarea() == null || !partner.getInsideProgramarea())) {
					addMessage(key("error"), key("leadpartnerNotInProgrammeAreaAndNotAssimilated"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
				}
				// Only the first partner with role LP is examined.
				break;
			}
		}
	}
	
	/**
	 * 6. the eligible total project budget should be >25k
	 */
	private void totalEligibleBudgetShouldBeAbove25k(){
		// Partners are keyed by id; with duplicate ids, the last one wins.
		Map<Integer, PartnerDTO> partners = new HashMap<Integer, PartnerDTO>();
		for(PartnerDTO partner : project.getPartners()) {
			partners.put(partner.getId(), partner);
		}
		
		BigDecimal hundred = new BigDecimal(100);
		BigDecimal totalBudget = BigDecimal.ZERO;
		for(SubBudgetLineDTO sbl : project.getSubbudgetlines()) {
			for(at.plot.eMS.commons.dto.basic.BudgetDTO budget : sbl.getBudgetDTOList()) {
				if(!sbl.getBudgetLineDTO().getId().equals(BudgetLineTypes.NETREVENUE.getId())) {
					PartnerDTO partner = partners.get(budget.getPartnerId());
					// Dividing by 100 always ends, so divide without a scale cannot throw here. A
					// total of 10000 at a rate of 85 adds 8500. Net revenue rows are subtracted at
					// full value, not scaled by the rate.
					BigDecimal cofinRate = partner.getCofinancingrate().divide(hundred); //convert 90 % to 0.9
					totalBudget = totalBudget.add(budget.getTotal().multiply(cofinRate));	
				} else {
					totalBudget = totalBudget.subtract(budget.getTotal());
				}
			}
		}
		
		// Only sums strictly below 25000 fail, so exactly 25000 passes.
		if(totalBudget.compareTo(new BigDecimal(25000))<0) {
			addMessage(key("error"), key("totalEligibleProjectBudgetShouldBeGreaterThan25k"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
		}
		
	}
	
	/**
	 * 7. the eligible partner project budget should be >0
	 */
	private void totalEligiblePartnerBudgetNotZero() {
		Map<Integer, PartnerDTO> partners = new HashMap<Integer, PartnerDTO>();
		for(PartnerDTO partner : project.getPartners()) {
			partners.put(partner.getId(), partner);
		}
		
		BigDecimal hundred = new BigDecimal(100);
		for(PartnerDTO partner : project.getPartners()) {
			BigDecimal partnerBudget = BigDecimal.ZERO;
			for(SubBudgetLineDTO sbl : project.getSubbudgetlines()) {
				for(at.plot.eMS.commons.dto.basic.BudgetDTO budget : sbl.getBudgetDTOList()) {
					if(budget.getPartnerId().equals(partner.getId())) {
						if(!sbl.getBudgetLineDTO().getId().equals(BudgetLineTypes.NETREVENUE.getId())) {
							BigDecimal cofinRate = partner.getCofinancingrate().divide(hundred); //convert 90 % to 0.9
							partnerBudget = partnerBudget.add(budget.getTotal().multiply(cofinRate));	
						} else {
							partnerBudget = partnerBudget.subtract(budget.getTotal());
						}
					}
				}
			}
			// Only an exact zero is flagged; a negative sum passes. compareTo ignores scale, so
			// 0.00 counts as zero. The break limits this to one message for all partners.
			if(partnerBudget.compareTo(BigDecimal.ZERO) == 0) {
				addMessage(key("error"), key("totalEligiblePartnerBudgetMustNotBeZero"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
				break;
			}
		}
		
	}
	
	/**
	 * 8. the start date can not be before submit date
	 */
	private void startDateShouldBeAfterSubmissionDate() {
		Date startDate = project.getStart();
		// This compares against the current instant, time of day included, so a start dated today
		// at midnight already counts as earlier.
		Date currentDate = new Date();
		if(startDate.compareTo(currentDate)<0) {
			addMessage(key("error"), key("startDateMustNotBeBeforeSubmissionDate"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
		}
		
	}
	
	/**
	 * Checks if the email string is in valid format
	 */
	private boolean validEmail(String mail) {
		// The local part allows letters, digits, underscore, minus and plus, with dot-separated
		// segments. The domain must end in a label of at least two letters.
		String emailPattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		// A null address counts as invalid, so a missing contact or legal representative email
		// fails.
		if(mail!=null && mail.matches(emailPattern)) return true;
		return false;
	}
	
	/**
	 * Check email fields in partners
	 */
	private void validEmailFields() {
		for(PartnerDTO partner : project.getPartners()) {
			// Both emails of every partner must match. Only the first failing partner adds a
			// message.
			if(!(validEmail(partner.getContactEmail()) && validEmail(partner.getLegalrepEmail()))) {
				addMessage(key("error"), key("emailAddressOfProjectPartnerNotValid"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
				break;
			}
		}
	}
	
	/**
	 * Checks if the telephone number string is in valid format
	 * Allowed: [0-9], -, +, space
	 */
	private boolean validPhone(String number) {
		if(number == null) return false;
		String whitelist = "0123456789+- ";
		// An empty number splits into one empty string, which indexOf finds at position 0, so ""
		// passes while null fails. Each other character must be a digit, plus, minus or space.
		for(String current : number.split("")) {
			if(whitelist.indexOf(current) == -1) return false;
		}
		return true;
	}
	
	/**
	 * Check phone numbers in partners
	 */
	private void validPhoneNumberFields() {
		for(PartnerDTO partner : project.getPartners()) {
			if(!(validPhone(partner.getContactTelephone()) && validPhone(partner.getLegalrepTelephone()))) {
				addMessage(key("error"), key("telephoneNumberOfProjectPartnerNotValid"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
				break;
			}
		}
	}
	
	/**
	 * 11. At last 3 cooperation criteria in criteria list
	 */
	private void atLeastThreeCooperationCriteriaSelected() {
		ProjectrelevanceDTO rel = project.getProjectrelevances();
		// A null criterion counts as not selected.
		Boolean[] criteria = new Boolean[] { rel.getCoopcritCommunication(), rel.getCoopcritDecisionmaking(), rel.getCoopcritDevelopment(), rel.getCoopcritFinance(), rel.getCoopcritImplementation(), rel.getCoopcritKnowledge(), rel.getCoopcritLongtermeffects(), rel.getCoopcritStaffing() };
		
		int count = 0;
		for(Boolean crit : criteria) {
			if(crit != null && crit) {
				count++;
			}
		}
		if(count < 3) {
			addMessage(key("error"), key("itIsNecessaryToSelectAtLeast3Of4Criterias"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
		}
	} 
	
	/**
	 * 12. For AT - HU all postal codes have to be 4 digits long
	 */
	private void postalcodeShouldBe4DigitForAtHu() {
		for(PartnerDTO partner : project.getPartners()) {
			if(partner.getNuts_id() == null || partner.getNuts_id().length() < 2) continue;
			String countryCode = partner.getNuts_id().substring(0, 2).toUpperCase();
			if(countryCode.equals("AT") || countryCode.equals("HU")) {
				// Only the length is tested, so any four characters pass. A null postal code
				// fails.
				if(partner.getPostalcode() == null || partner.getPostalcode().length() != 4) {
					addMessage(key("error"), key("postalcodeMustBe4DigitsLongInAtAndHu"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
					break;
				}
			}
		}
	}
	
	/**
	 * 14. Workpackages of type Management / Preparation / Communication are mandatory
	 */
	private void compulsoryWorkpackagesShouldBePresent() {
		boolean hasManagement = false;
		boolean hasPreparation = false;
		boolean hasCommunication = false;
				
		for(WorkpackageDTO wp : project.getWorkpackages()) {
			// One workpackage can set only the flag that matches its own type. All three types
			// must each appear at least once.
			if(wp.getType().equals(WorkpackageType.MANAGEMENT.getType())) {
				hasManagement = true;
			}
			if(wp.getType().equals(WorkpackageType.PREPARATION.getType())) {
				hasPreparation = true;
			}
			if(wp.getType().equals(WorkpackageType.COMMUNICATION.getType())) {
				hasCommunication = true;
			}
		}
		
		if(!(hasManagement && hasPreparation && hasCommunication)) {
			addMessage(key("error"), key("workpackagesManagementPreparationCommunicationAreCompulsory"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
		}
	}
	
	/**
	 * 15. At least 1 workpackage of type Implementation and one of type Investment 
	 */
	private void atLeastOneImplementationAndInvestmentWp() {
		boolean hasInvestment = false;
		boolean hasImplementation = false;
		for(WorkpackageDTO wp : project.getWorkpackages()) {
			if(wp.getType().equals(WorkpackageType.INVESTMENT.getType())) {
				hasInvestment = true;
			}
			if(wp.getType().equals(WorkpackageType.IMPLEMENTATION.getType())) {
				hasImplementation = true;
			}
		}
		if(!(hasInvestment && hasImplementation)) {
			addMessage(key("error"), key("atLeastOneImplementationAndInvestmentWorkpackage"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
		}
	}
	
	/**
	 * 16. The budget of the preparation work package should not exceed 5000 euro
	 */
	private void projectBudgetWpPreparationNotGreaterThan5k() {
		Map<Integer,WorkpackageDTO> worpackages = new HashMap<Integer, WorkpackageDTO>();
		for(WorkpackageDTO wp : project.getWorkpackages()) {
			worpackages.put(wp.getId(), wp);
		}
		
		Map<Integer, PartnerDTO> partners = new HashMap<Integer, PartnerDTO>();
		for(PartnerDTO partner : project.getPartners()) {
			partners.put(partner.getId(), partner);
		}
		
		BigDecimal prepBudget = BigDecimal.ZERO;
		BigDecimal hundred = new BigDecimal(100);
		for(SubBudgetLineDTO sbl : project.getSubbudgetlines()) {
			for(BudgetDTO budget : sbl.getBudgetDTOList()) {
				PartnerDTO partner = partners.get(budget.getPartnerId());
				WorkpackageDTO wp = worpackages.get(budget.getWorkpackageId());
				if(wp.getType().equals(WorkpackageType.PREPARATION.getType())) {
					if(!sbl.getBudgetLineDTO().getId().equals(BudgetLineTypes.NETREVENUE.getId())) {
						BigDecimal cofinRate = partner.getCofinancingrate().divide(hundred); //convert 90 % to 0.9
						prepBudget = prepBudget.add(budget.getTotal().multiply(cofinRate));	
					} else {
						prepBudget = prepBudget.subtract(budget.getTotal());
					}
				}
			}
		}
		// Only PREPARATION rows are summed, using the same rate and net revenue rule as the total
		// budget. Exactly 5000 passes.
		if(prepBudget.compareTo(new BigDecimal(5000)) > 0) {
			addMessage(key("error"), key("eligibleBudgetForWorkpackagePreparationExceeds5k"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
		}
	}
	
	/**
	 * 17. The delivery date of main outputs should be before the end of a wp
	 */
	private void outputDeliveryDateBeforeWpEndDate() {
		for(WorkpackageDTO wp : project.getWorkpackages()) {
			Date wpEnd = wp.getEnd();
			for(OutputDTO out : wp.getOutputs()) {
				for(OutputHasOutputIndicatorDTO outInd : out.getOutputHasOutputIndicators()) {
					// A missing workpackage end or missing delivery date counts as a violation. A
					// delivery on the end date itself passes.
					if(wpEnd != null && outInd.getDelivery() != null && outInd.getDelivery().compareTo(wpEnd) <= 0) {
						continue;
					} else {
						addMessage(key("error"), key("mainOutputDeliveryDateAfterWorkpackageEndDate"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
						// Returning stops at the first violation, so at most one message is added.
						return;
					}
				}
			}
		}
	}
	
	/**
	 * 18. Reporting Periods shall be max. 12 months
	 */
	private void reportingPeriodNotLongerThanAYear() {
		for(PeriodDTO period : project.getPeriods()) {
			if(period.getEnd() != null && period.getStart() != null) {
				Calendar cal = Calendar.getInstance();
				cal.setTime(period.getStart());
				// The limit is the same calendar date one year later. For example, a start on 15
				// Mar allows an end up to 15 Mar of the next year, that day included.
				cal.set(Calendar.YEAR, cal.get(Calendar.YEAR)+1);
				Date maxEnd = cal.getTime();
				
				if(period.getEnd().compareTo(maxEnd) <= 0) {
					continue;
				} else {
					addMessage(key("error"), key("reportingPeriodMustNotBeLongerThanAYear"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
					return;
				}
			} else {
				// A period missing its start or end is reported with the same message and stops
				// the check.
				addMessage(key("error"), key("reportingPeriodMustNotBeLongerThanAYear"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
				return;
			}
		}
	}
	
	/**
	 * 19. Reporting dates must not be before the reporting period end date
	 */
	private void reportingDateNotBeforePeriodEndDate() {
		for(PeriodDTO period : project.getPeriods()) {
			if(period.getEnd() != null && period.getReporting() != null) {
				// A reporting date equal to the period end passes.
				if(period.getReporting().compareTo(period.getEnd()) >= 0) continue;
				else {
					addMessage(key("error"), key("reportingDateMustBeAfterPeriodEnd"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
					return;
				}
			} else {
				addMessage(key("error"), key("reportingPeriodMustNotBeLongerThanAYear"), MessageSeverity.SEVERITY_ERROR, ResultState.ERROR);
				return;
			}
		}
	}
}
