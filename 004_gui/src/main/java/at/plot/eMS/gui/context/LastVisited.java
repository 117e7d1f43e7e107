/*
 * Remembers, per session, the last navigation target and the last report view so the user can be
 * sent back there, guarding the return with a fixed table of required authorities per target. init
 * must run before getLast or setLast, since it builds that table and captures the user's granted
 * authorities; until then those fields are null. The class also parks the application overview's
 * filtered rows and filter states, which ApplicationFilterSaver stores on row select and clears
 * after restoring.
 */
package at.plot.eMS.gui.context;

import at.plot.eMS.commons.dto.derived.ApplicationOverviewEntryDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.context.annotation.Scope;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Component;

@Scope(value = "session")
@Component("lastVisited")
public class LastVisited {

	/**
	 * Target last set through setLast; once init has run it is always a key of requirements.
	 */
	private String last;

	/**
	 * Maps each target to the authorities that allow it; holding any one of them suffices.
	 */
	private Map<String, List<String>> requirements;

	/**
	 * Authority names captured once in init; later changes in the security context are not picked
	 * up for this session.
	 */
	private List<String> userRoles;

	/**
	 * Required authorities for last; init and setLast keep the pair in step.
	 */
	private List<String> requiredRights;

	/**
	 * Makes init run its body only once per session bean.
	 */
	private Boolean initialized = false;

	private String lastReport;

	/**
	 * Report view that was active when the view first switched to "other"; empty until then.
	 */
	private String lastReportSave;

	private List<ApplicationOverviewEntryDTO> applicationFilteredValue;

	private Map<String, Object> applicationFilterStates;

	/**
	 * Each granted authority must be a SimpleGrantedAuthority, or the cast loop below throws a
	 * ClassCastException.
	 */
	@SuppressWarnings("unchecked")
	public void init() {
		if (!initialized) {
			requirements = new HashMap<String, List<String>>();

			// Every list except editUser's includes ADMIN, so an ADMIN user can return to any
			// listed target but editUser.
			requirements.put("openDashboard", new ArrayList<String>(Arrays.asList("DASHBOARD", "ADMIN")));
			requirements.put("openMailBox", new ArrayList<String>(Arrays.asList("MAILBOX", "ADMIN")));
			requirements.put("openFilebrowser", new ArrayList<String>(Arrays.asList("DASHBOARD", "ADMIN")));

			// An empty list matches no role, so getLast never returns editUser and yields
			// openDashboard instead.
			requirements.put("editUser", new ArrayList<String>());

			requirements.put("openApplicationOverview",
					new ArrayList<String>(Arrays.asList("SHOW_APPLICATIONS", "CREATE_APPLICATIONS", "ADMIN")));
			requirements.put("openBookmarkOverview",
					new ArrayList<String>(Arrays.asList("SHOW_APPLICATIONS", "CREATE_APPLICATIONS", "ADMIN")));
			requirements.put("openApplicationBrowse",
					new ArrayList<String>(Arrays.asList("SHOW_ALL_APPLICATIONS", "ADMIN")));
			requirements.put("openChangeRequests",
					new ArrayList<String>(Arrays.asList("MG_CHANGEREQUESTS", "ADMIN")));
			requirements.put("openOfficerAssignment",
					new ArrayList<String>(Arrays.asList("OFFICER_IN_CHARGE", "ADMIN")));
			requirements
					.put("openMyOfficerApplications", new ArrayList<String>(Arrays.asList("OFFICER_LIST", "ADMIN")));

			// Flowstates
			requirements.put("openFSSubmittedOverview",
					new ArrayList<String>(Arrays.asList("ELIGIBILITY_CHECK_PHASE1", "ADMIN")));
			requirements.put("openFSAssessmentOverview", new ArrayList<String>(Arrays.asList(
					"EVALUATE_PROJECT_PHASE1", "EVALUATE_PROJECT_PHASE1_LIST", "ADMIN")));
			requirements.put("openFSRecommendationOverview",
					new ArrayList<String>(Arrays.asList("RECOMMENDATIONS_PHASE1", "ADMIN")));
			requirements.put("openFSDecisionOverview",
					new ArrayList<String>(Arrays.asList("PROJECT_DECISION_PHASE1c", "ADMIN")));
			requirements.put("openFSApprovedOverview",
					new ArrayList<String>(Arrays.asList("APPROVE_PROJECT_PHASE1", "ADMIN")));
			requirements.put("openEligibilityCheck",
					new ArrayList<String>(Arrays.asList("ELIGIBILITY_CHECK", "ADMIN")));
			requirements.put("openEvaluation", new ArrayList<String>(Arrays.asList("EVALUATE_PROJECT",
					"EVALUATE_PROJECT_LIST", "ADMIN")));
			requirements.put("openRecommondation", new ArrayList<String>(Arrays.asList("RECOMMENDATIONS", "ADMIN")));
			requirements.put("openRanking", new ArrayList<String>(Arrays.asList("PROJECT_DECISION", "ADMIN")));
			requirements.put("openAppConditionOverview",
					new ArrayList<String>(Arrays.asList("MG_PROMOTED_PROJECT", "ADMIN")));
			requirements.put("openPromotedProjects",
					new ArrayList<String>(Arrays.asList("MG_PROMOTED_PROJECT", "ADMIN")));
			requirements
					.put("openParkingProjects", new ArrayList<String>(Arrays.asList("MG_PARKED_PROJECT", "ADMIN")));
			requirements
					.put("openHandedOverProjects", new ArrayList<String>(Arrays.asList("MG_HANDOVER", "ADMIN")));
			requirements.put("openContractingOverview",
					new ArrayList<String>(Arrays.asList("MG_CONTRACT", "ADMIN")));
			requirements.put("openContractedOverview",
					new ArrayList<String>(Arrays.asList("MG_PROMOTED_PROJECT", "ADMIN")));
			requirements.put("openFinalizingOverview",
					new ArrayList<String>(Arrays.asList("ENABLE_FINAL_REPORT", "ADMIN")));
			requirements.put("openFinalizedOverview",
					new ArrayList<String>(Arrays.asList("ENABLE_FINAL_REPORT", "ADMIN")));
			requirements.put("openFlcInstitution", new ArrayList<String>(Arrays.asList("MG_FLC", "ADMIN")));
			requirements.put("openFlcAssignment", new ArrayList<String>(Arrays.asList("MG_FLC", "ADMIN")));
			requirements.put("openFLCPPOverview", new ArrayList<String>(Arrays.asList("MG_FLC", "ADMIN")));

			requirements.put("openProjectFinanceReportMa",
					new ArrayList<String>(Arrays.asList("PROJECTFINANCE_MA", "ADMIN")));
			requirements.put("openProjectFinanceReportCa",
					new ArrayList<String>(Arrays.asList("PROJECTFINANCE_CA", "ADMIN")));
			requirements.put("openProjectFinanceReportCaCerts",
					new ArrayList<String>(Arrays.asList("PROJECTFINANCE_CA", "ADMIN")));
			requirements.put("openLivingtables", new ArrayList<String>(Arrays.asList("JTS", "ADMIN")));
			requirements.put("openReporting", new ArrayList<String>(Arrays.asList("REPORTING", "ADMIN")));

			requirements.put("openFSIneligibleOverview", new ArrayList<String>(Arrays.asList("ARCHIVE", "ADMIN")));
			requirements.put("openFSRejectedOverview", new ArrayList<String>(Arrays.asList("ARCHIVE", "ADMIN")));
			requirements.put("openIneligibleOverview", new ArrayList<String>(Arrays.asList("ARCHIVE", "ADMIN")));
			requirements.put("openRejectedOverview", new ArrayList<String>(Arrays.asList("ARCHIVE", "ADMIN")));
			requirements.put("openOpenAppOverview", new ArrayList<String>(Arrays.asList("ARCHIVE", "ADMIN")));
			requirements.put("openPostponedOverview", new ArrayList<String>(Arrays.asList("ARCHIVE", "ADMIN")));

			requirements.put("openShowCalls", new ArrayList<String>(Arrays.asList("SHOW_CALLS", "ADMIN")));
			requirements.put("openCreateCall", new ArrayList<String>(Arrays.asList("MG_CALLS", "ADMIN")));
			requirements
					.put("openManageProgramme", new ArrayList<String>(Arrays.asList("MG_PROGRAM", "ADMIN")));
			requirements.put("openUsers", new ArrayList<String>(Arrays.asList("MG_USER", "ADMIN")));
			requirements.put("openRoles", new ArrayList<String>(Arrays.asList("MG_ROLES", "ADMIN")));
			requirements.put("openConfigureGui",
					new ArrayList<String>(Arrays.asList("MG_MULTILANGUAGE", "ADMIN")));
			requirements.put("openManageChecklist",
					new ArrayList<String>(Arrays.asList("MG_CHECKLIST", "ADMIN")));

			requirements.put("openManageTAInstitutions",
					new ArrayList<String>(Arrays.asList("MG_TA", "SHOW_TA", "ADMIN")));

			requirements.put("openProjectIdea",
					new ArrayList<String>(Arrays.asList("SHOW_PROJECT_IDEAS", "ADMIN")));

			userRoles = new ArrayList<String>();
			// The authentication is read from the thread's security context, so init needs an
			// authenticated user on the calling thread.
			for (SimpleGrantedAuthority rights : (Collection<SimpleGrantedAuthority>) SecurityContextHolder
					.getContext().getAuthentication().getAuthorities()) {
				userRoles.add(rights.getAuthority());
			}

			// Starting at the dashboard with its rights gives getLast a valid pair right after
			// init.
			last = "openDashboard";
			requiredRights = new ArrayList<String>();
			requiredRights = requirements.get(last);

			initialized = true;

			// Starting at openReportMain makes getLastReport defer to getLast until another report
			// view is set.
			lastReport = "openReportMain";
			lastReportSave = "";
		}
	}

	/**
	 * Returns last only if the user holds at least one required authority, e.g. last = openUsers
	 * returns openUsers for roles [MG_USER] but openDashboard for roles [SHOW_CALLS].
	 */
	public String getLast() {
		for (String right : requiredRights) {
			if (userRoles.contains(right)) {
				return last;
			}
		}
		return "openDashboard";
	}

	/**
	 * Unknown names fall back to openDashboard, so last and requiredRights always stay a pair from
	 * the table.
	 */
	public void setLast(String last) {
		if (requirements.containsKey(last)) {
			this.last = last;
			requiredRights = requirements.get(last);
		} else {
			this.last = "openDashboard";
			requiredRights = requirements.get(this.last);
		}
	}

	/**
	 * Detail report views lead back to openReportMain, openReportMain leads to the last general
	 * target, and any other view leads to the view saved before "other".
	 */
	public String getLastReport() {
		switch (lastReport) {
		case "openFinancialCorrection":
		case "openReportMain2":
		case "openProjectReporting":
		case "openPPRForm":
		case "openFinalReport":
			return "openReportMain";
		case "openReportMain":
			return getLast();
		default:
			// Example: openPPRForm is current, setLastReport("other") saves it, and this branch
			// then returns openPPRForm.
			return lastReportSave.equals("other") ? "openReportMain" : lastReportSave;
		}
	}

	public void setLastReport(String lastReport) {
		// Only the switch into "other" saves the prior view; repeated "other" calls keep it, so
		// the return still leads to the view before "other".
		if ("other".equals(lastReport) && !"other".equals(this.lastReport)) {
			lastReportSave = this.lastReport;
		}

		this.lastReport = lastReport;
	}

	public List<ApplicationOverviewEntryDTO> getApplicationFilteredValue() {
		return applicationFilteredValue;
	}

	public void setApplicationFilteredValue(List<ApplicationOverviewEntryDTO> applicationFilteredValue) {
		this.applicationFilteredValue = applicationFilteredValue;
	}

	public Map<String, Object> getApplicationFilterStates() {
		return applicationFilterStates;
	}

	/**
	 * Keeps the map reference as given; ApplicationFilterSaver copies out of it on restore and
	 * then sets it to null.
	 */
	public void setApplicationFilterStates(Map<String, Object> applicationFilterStates) {
		this.applicationFilterStates = applicationFilterStates;
	}

}
