/*
 * Gathers the data for a view-scoped page of budget and spending tables. init runs once per view
 * and reads the report flow object from flow scope. It derives project, partner, report and period
 * ids from that object according to its living state, then passes them to the livingtables service
 * for each table, together with the user's language and a fixed project-status filter. Without a
 * flow object only four tables are loaded. With one, the partner-funds result is also split into
 * an overview list and a per-partner map, and the spending profile query depends on the
 * simplified-budget setting.
 */
package at.plot.eMS.gui.flows.livingtables;

import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.composite.LivingtablesDTO;
import at.plot.eMS.commons.dto.composite.ReportFlowDTO;
import at.plot.eMS.commons.enums.ProjectState;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.interfaces.ILivingtablesService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("livingtablesView")
@Scope(value = "view")
public class LivingtablesView {
	
	@Autowired
	IUserSession userSession;
	
	@Autowired
	ILivingtablesService livingtablesService;
	
	private List<LivingtablesDTO> b1_sum; 			//#1A and #1B
	private List<LivingtablesDTO> b2_budgetline;	//#1A, budgetlines in the columns
	private List<LivingtablesDTO> b3_wp;			//#1B, wp in the columns
	private List<LivingtablesDTO> b4_wp_budgetline;	//#1B, wp in the rows, budgetlines in the columns
	
	private List<LivingtablesDTO> b5_funds_project;	//#2A
	private Map<String, List<LivingtablesDTO>> b5_funds_partner;//#2A, the partner in the rows
	private Map<String, List<LivingtablesDTO>> b5_funds_budgetline;//#2B, fund in the rows, budgetlines in the columns
	
	private List<LivingtablesDTO> b6_partner_overview;//#3A, budget, projekt generation, status grant agreement in the columns, separation by partners only in the DTO
	private Map<String, List<LivingtablesDTO>> b6_partner_funds;//#3A, partner in the rows, funds in the columns
	private List<LivingtablesDTO> b6_partner_budgetline;//#3B, budgetline in the rows, partner in the columns
	private List<LivingtablesDTO> b6_partner_wp;//#3B, wp in the columns, partner in the rows
	private List<LivingtablesDTO> b6_partner_inkindcontribution;//#3C

	
	
	private List<LivingtablesDTO> b7_spendingprofile;
	
	/**
	 * initialized makes init load everything only once per view; simplifiedBudget stays false
	 * unless a flow object is present, in which case it is taken from the project's application
	 * call.
	 */
	private boolean initialized = false;
	private boolean simplifiedBudget = false;

	
	public void init() {
		if(!initialized) {
			Integer projectId = null;
			Integer partnerId = null;
			Integer partnerReportId = null;
			Integer periodId = null;
			Integer periodNr = null;
			Integer financeReportId = null;
			// hasFinanceReport is not changed below and is passed as false to every service call.
			boolean hasFinanceReport = false;
			
			
			//if livingState = 1 - partnerReport
			//if livingState = 2 - overallReport
			
			ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
			// Without a flow object all ids stay null. The project id is taken whenever the flow
			// object has a project, whatever the living state.
			if(repflowDTO != null) {
				if(repflowDTO.getProject() != null)
					projectId = repflowDTO.getProject().getId();
			
				// Living state 1 takes the partner report, its period id and period number, and
				// the partner; the report's period must be non-null whenever the report is set.
				if(repflowDTO.getLivingState() == 1) {	// partnerreport details
					if(repflowDTO.getPpreport() != null) {
						partnerReportId = repflowDTO.getPpreport().getId();
						periodId = repflowDTO.getPpreport().getPeriod().getId();
						periodNr = repflowDTO.getPpreport().getPeriod().getPeriodNumber();
					}
					if(repflowDTO.getPartner() != null)
						partnerId = repflowDTO.getPartner().getId();
				}
				
				// Living state 2 uses the id of the first finance report of the progress report,
				// if there is one.
				if(repflowDTO.getLivingState() == 2) {	// progressreport details
					if(repflowDTO.getProgressreportDTO() != null && repflowDTO.getProgressreportDTO().getFinanceReports() != null 
							&& repflowDTO.getProgressreportDTO().getFinanceReports().size() > 0) {
						financeReportId = repflowDTO.getProgressreportDTO().getFinanceReports().get(0).getId();
					}
					// When the progress report has only a period id, the period number is found by
					// matching that id against the project's periods; if none matches, both values
					// stay null. This needs the project and its period list to be non-null.
					if(repflowDTO.getProgressreportDTO() != null && repflowDTO.getProgressreportDTO().getPeriodDTO() == null && repflowDTO.getProgressreportDTO().getPeriodID() != null) {
						Integer perId = repflowDTO.getProgressreportDTO().getPeriodID();
						for (PeriodDTO item : repflowDTO.getProject().getPeriods()) {
							if(perId.equals(item.getId())) {
								periodId = item.getId();
								periodNr = item.getPeriodNumber();
								break;
							}
						}
					}
					// When the period object is present it takes precedence: the id still comes
					// from the progress report's period id, and the number comes from the period
					// object.
					if(repflowDTO.getProgressreportDTO() != null && repflowDTO.getProgressreportDTO().getPeriodDTO() != null) {
						periodId = repflowDTO.getProgressreportDTO().getPeriodID();
						periodNr = repflowDTO.getProgressreportDTO().getPeriodDTO().getPeriodNumber();
					}
				}
				
				// Living state 3 sets only the partner id; any other state leaves every id except
				// the project id null.
				if(repflowDTO.getLivingState() == 3) {
					if(repflowDTO.getPartner() != null)
						partnerId = repflowDTO.getPartner().getId();
					
				}
			}
			
			// Builds the condition added to every service query to exclude projects whose status
			// is one of six archived, change-request or deleted states; each key is quoted inside
			// a NOT IN list.
			String txt = " AND project.projectstatus NOT IN ('" + ProjectState.ARCHIVED.getKey() + "', '" + ProjectState.ARCHIVED_COPY_FOR_CHANGE_REQUEST_PROJECT.getKey() + "', '" + 
					ProjectState.CHANGE_REQUEST_ACCEPTED.getKey() + "', '" + ProjectState.ARCHIVED_P1.getKey() + "', '" + ProjectState.ARCHIVED_SUBM.getKey() + "', '" + ProjectState.DELETED.getKey() + "')";
			
			// These four tables are loaded even without a flow object, in which case every id
			// passed is null.
			b1_sum = livingtablesService.getLivingtablesDataB1(projectId, null, userSession.getLanguage(), partnerId, partnerReportId, financeReportId, hasFinanceReport, txt);
			b2_budgetline = livingtablesService.getLivingtablesDataB2(projectId, null, userSession.getLanguage(), partnerId, partnerReportId, financeReportId, hasFinanceReport, txt);
			b5_funds_project = livingtablesService.getLivingtablesDataB5_1(projectId, null, userSession.getLanguage(), true, partnerId, partnerReportId, financeReportId, hasFinanceReport, txt);
			b5_funds_budgetline = livingtablesService.getLivingtablesDataB5_3(projectId, null, userSession.getLanguage(), partnerId, partnerReportId, financeReportId, hasFinanceReport, txt);
			
			if(repflowDTO != null) {
				b3_wp = livingtablesService.getLivingtablesDataB3(projectId, null, userSession.getLanguage(), partnerId, partnerReportId, financeReportId, hasFinanceReport, txt);
				b4_wp_budgetline = livingtablesService.getLivingtablesDataB4(projectId, null, userSession.getLanguage(), partnerId, partnerReportId, financeReportId, hasFinanceReport, txt);
				
				b5_funds_partner = livingtablesService.getLivingtablesDataB5_2(projectId, null, userSession.getLanguage(), partnerId, partnerReportId, financeReportId, hasFinanceReport, txt);
				
				//B6
				b6_partner_overview = new ArrayList<LivingtablesDTO>();
				b6_partner_funds = new LinkedHashMap<String, List<LivingtablesDTO>>();
				// The partner-funds map holds the grand total under the null key. The overview and
				// per-partner map are built only when that key is present; otherwise both stay
				// empty. The map itself must be non-null.
				if(b5_funds_partner.containsKey(null)) {
					LivingtablesDTO total = b5_funds_partner.get(null).get(0); //total prep
					
					// Each list's last element is dropped after being added, including the
					// null-key list, and the saved total is then appended at the end. For example,
					// A [a1, a2, aT], B [b1, bT] and null [T] give [a1, a2, b1, T]. The order
					// follows the map's iteration order.
					for (List<LivingtablesDTO> item : b5_funds_partner.values()) { //all partner in overview, total xtra prepared at the end
						b6_partner_overview.addAll(item);
						b6_partner_overview.remove(b6_partner_overview.size() - 1);
					}
					b6_partner_overview.add(total);
					
					// After the null key is removed, the same map object serves as both
					// b5_funds_partner and b6_partner_funds, so a change through either field
					// shows in the other.
					b5_funds_partner.remove(null);
					b6_partner_funds = b5_funds_partner;
				}
				
				b6_partner_budgetline = livingtablesService.getLivingtablesDataB6_3(projectId, null, userSession.getLanguage(), partnerId, partnerReportId, financeReportId, hasFinanceReport, txt);			
				b6_partner_wp = livingtablesService.getLivingtablesDataB6_4(projectId, null, userSession.getLanguage(), partnerId, partnerReportId, financeReportId, hasFinanceReport, txt);				
				b6_partner_inkindcontribution = livingtablesService.getLivingtablesDataB6_5(projectId, null, userSession.getLanguage(), partnerId, partnerReportId, financeReportId, hasFinanceReport, txt);
				
				//B7
				simplifiedBudget = repflowDTO.getProject().getApplicationCall().isUsesimplifiedbudget();
				if(!simplifiedBudget) {
					b7_spendingprofile = livingtablesService.getLivingtablesDataB7(projectId, null, userSession.getLanguage(), partnerId, partnerReportId, financeReportId, periodId, periodNr, hasFinanceReport, txt);			
				} else {
					// The simplified-budget query returns a single DTO; it is wrapped in a list so
					// the page reads b7_spendingprofile the same way in both cases.
					LivingtablesDTO data = livingtablesService.getLivingtablesDataB7ForSimplifiedBudget(projectId, null, userSession.getLanguage(), partnerId, partnerReportId, financeReportId, periodId, periodNr, hasFinanceReport, txt);			
					b7_spendingprofile = new ArrayList<LivingtablesDTO>();
					b7_spendingprofile.add(data);
				}
			}
			
			// Set only after all loads finish, so an exception in a service call leaves the view
			// uninitialized and the next init call runs the whole load again.
			initialized = true;
		}
	}
	
	/**
	 * Maps null to zero so the page can add and compare missing amounts as 0; non-null values are
	 * returned as they are.
	 */
	public static BigDecimal checkNull(BigDecimal b1) {
		if(b1 == null) {
			return BigDecimal.ZERO;
		} else {
			return b1;
		}		
	}
	
	/**
	 * Multiplies by -1, keeping the scale of the input, e.g. 12.50 gives -12.50; null stays null
	 * rather than becoming zero.
	 */
	public BigDecimal getNegative(BigDecimal number) {
		if (number == null)
			return null;
		return new BigDecimal (-1).multiply(number);
	}

	public List<LivingtablesDTO> getB1_sum() {
		return b1_sum;
	}

	public void setB1_sum(List<LivingtablesDTO> b1_sum) {
		this.b1_sum = b1_sum;
	}

	public List<LivingtablesDTO> getB2_budgetline() {
		return b2_budgetline;
	}

	public void setB2_budgetline(List<LivingtablesDTO> b2_budgetline) {
		this.b2_budgetline = b2_budgetline;
	}

	public List<LivingtablesDTO> getB3_wp() {
		return b3_wp;
	}

	public void setB3_wp(List<LivingtablesDTO> b3_wp) {
		this.b3_wp = b3_wp;
	}

	public List<LivingtablesDTO> getB4_wp_budgetline() {
		return b4_wp_budgetline;
	}

	public void setB4_wp_budgetline(List<LivingtablesDTO> b4_wp_budgetline) {
		this.b4_wp_budgetline = b4_wp_budgetline;
	}

	public List<LivingtablesDTO> getB5_funds_project() {
		return b5_funds_project;
	}

	public void setB5_funds_project(List<LivingtablesDTO> b5_funds_project) {
		this.b5_funds_project = b5_funds_project;
	}

	public Map<String, List<LivingtablesDTO>> getB5_funds_partner() {
		return b5_funds_partner;
	}

	public void setB5_funds_partner(Map<String, List<LivingtablesDTO>> b5_funds_partner) {
		this.b5_funds_partner = b5_funds_partner;
	}

	public Map<String, List<LivingtablesDTO>> getB5_funds_budgetline() {
		return b5_funds_budgetline;
	}

	public void setB5_funds_budgetline(Map<String, List<LivingtablesDTO>> b5_funds_budgetline) {
		this.b5_funds_budgetline = b5_funds_budgetline;
	}

	public List<LivingtablesDTO> getB6_partner_overview() {
		return b6_partner_overview;
	}

	public void setB6_partner_overview(List<LivingtablesDTO> b6_partner_overview) {
		this.b6_partner_overview = b6_partner_overview;
	}

	public Map<String, List<LivingtablesDTO>> getB6_partner_funds() {
		return b6_partner_funds;
	}

	public void setB6_partner_funds(Map<String, List<LivingtablesDTO>> b6_partner_funds) {
		this.b6_partner_funds = b6_partner_funds;
	}

	public List<LivingtablesDTO> getB6_partner_budgetline() {
		return b6_partner_budgetline;
	}

	public void setB6_partner_budgetline(List<LivingtablesDTO> b6_partner_budgetline) {
		this.b6_partner_budgetline = b6_partner_budgetline;
	}

	public List<LivingtablesDTO> getB6_partner_wp() {
		return b6_partner_wp;
	}

	public void setB6_partner_wp(List<LivingtablesDTO> b6_partner_wp) {
		this.b6_partner_wp = b6_partner_wp;
	}

	public List<LivingtablesDTO> getB6_partner_inkindcontribution() {
		return b6_partner_inkindcontribution;
	}

	public void setB6_partner_inkindcontribution(List<LivingtablesDTO> b6_partner_inkindcontribution) {
		this.b6_partner_inkindcontribution = b6_partner_inkindcontribution;
	}

	public List<LivingtablesDTO> getB7_spendingprofile() {
		return b7_spendingprofile;
	}

	public void setB7_spendingprofile(List<LivingtablesDTO> b7_spendingprofile) {
		this.b7_spendingprofile = b7_spendingprofile;
	}

	public boolean isSimplifiedBudget() {
		return simplifiedBudget;
	}

	public void setSimplifiedBudget(boolean simplifiedBudget) {
		this.simplifiedBudget = simplifiedBudget;
	}
}
