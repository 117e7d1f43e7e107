/*
 * Builds and saves an editable grid of simplified budgets for one project, with one cell per
 * period and co-financing source. init loads the grid once per view. It reads the application from
 * flow scope and collects the distinct funds from the project's partners and stored budgets. It
 * then fills every period–fund pair with an empty default and overlays the stored budgets. The
 * page edits the cells through budgetInfo, and save hands the whole structure to the project
 * service.
 */
package at.plot.eMS.gui.flows.application;

import at.plot.eMS.commons.dto.basic.CofinancingsourceDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.SimplifiedBudgetDTO;
import at.plot.eMS.commons.dto.basic.SimplifiedBudgetInfo;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.dto.helper.SimplifiedBudgetPerPeriod;
import at.plot.eMS.commons.dto.helper.SimplifiedBudgetPerPeriodPerFund;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IProjectService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * JSF-View for join editing of the simpified budgets for all periods,
 * and all funds
 * 
 */
@Component
@Scope("view")
public class ProjectBudgetPerPeriodView implements Serializable{
	
	@Autowired
	private IUiConfig uiConfig;
	@Autowired
	private IProjectService projectService;
	@Autowired
	private IPartnerService partnerService;
	
	private static final long serialVersionUID = -3534812843633891762L;
	
	/**
	 * Grid edited by the page and passed whole to save; null until init has run.
	 */
	private SimplifiedBudgetInfo budgetInfo;
	
	/**
	 * Distinct funds in first-seen order; only id and cofinancingsource are set on each.
	 */
	private List<CofinancingsourceDTO> funds;
	
	private boolean initialized = false;
	
	/**
	 * Initializes the simplified budget once per view.
	 */
	public void init() {
		// Later calls return at once, so the loaded grid and any edits made to it survive repeated
		// init calls within the same view.
		if (initialized)
			return;
		initialized = true;
		initSimplifiedBudget();
	}	
	
	private ApplicationDTO getAppDTO() {
		// Reads the application held in flow scope; each caller takes the project from it.
		return (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
	}
	
	private List<CofinancingsourceDTO> distinctFunds(List<SimplifiedBudgetDTO> budgets){
		// Keyed by fund id so duplicates are dropped, and linked so the partners' funds come first
		// in the order met, followed by funds seen only in stored budgets. For example, partners
		// with A, B, A and budgets with B, C give A, B, C.
		Map<String, CofinancingsourceDTO> funds = new LinkedHashMap<String, CofinancingsourceDTO>();
		ProjectDTO project = getAppDTO().getProject();
		
		// add those from the partners
		for(PartnerDTO partner : partnerService.getPartnersForProject(project.getId())){
			if(!funds.containsKey(partner.getCofinancingsource_id())){
				// XXX: description and fundingbody will not be filled here!
				CofinancingsourceDTO cofin = new CofinancingsourceDTO();
				cofin.setId(partner.getCofinancingsource_id());
				cofin.setCofinancingsource(partner.getCofinancingsource_id());
				funds.put(cofin.getId(), cofin);
			}
		}
		// add those from the simplified budgets
		for(SimplifiedBudgetDTO budget : budgets){
			if(!funds.containsKey(budget.getCofinancingsource().getId())){
				// XXX: description and fundingbody will not be filled here!
				CofinancingsourceDTO cofin = new CofinancingsourceDTO();
				cofin.setId(budget.getCofinancingsource().getId());
				cofin.setCofinancingsource(budget.getCofinancingsource().getId());
				funds.put(cofin.getId(), cofin);
			}
		}
		return new ArrayList<CofinancingsourceDTO>(funds.values());
	}
	
	private void initSimplifiedBudget(){
		ProjectDTO project = getAppDTO().getProject();
		List<PeriodDTO> periods = partnerService.loadPeriodDTOList(project.getId());
		// Periods use their own natural ordering, so the defaults are created in that order.
		Collections.sort(periods);
		List<SimplifiedBudgetDTO> all = projectService.getAllForProject(project.getId());
		
		funds = distinctFunds(all); // those with IDs!
		
		budgetInfo = new SimplifiedBudgetInfo(project);
		
		// default budget for every one
		for(PeriodDTO period: periods){
			Integer periodId = period.getId();
			if (!budgetInfo.entries.containsKey(periodId))
				budgetInfo.entries.put(periodId, new SimplifiedBudgetPerPeriod(period));
			SimplifiedBudgetPerPeriod perPeriod = budgetInfo.entries.get(periodId);
			for(CofinancingsourceDTO fund : funds){
				String fundId = fund.getId();
				if(!perPeriod.entries.containsKey(fundId)){
					SimplifiedBudgetDTO budget = new SimplifiedBudgetDTO();
					budget.setPeriod(period);
					budget.setProject(project);
					budget.setCofinancingsource(fund);
					perPeriod.entries.put(fundId, new SimplifiedBudgetPerPeriodPerFund(fundId, budget));
				}
			}
		}
		// overwrite with any that exist in database:
		for(SimplifiedBudgetDTO budget : all){
			Integer periodId = budget.getPeriod().getId();
			String fundId = budget.getCofinancingsource().getId();
			if (!budgetInfo.entries.containsKey(periodId))
				budgetInfo.entries.put(periodId, new SimplifiedBudgetPerPeriod(budget.getPeriod()));
			SimplifiedBudgetPerPeriod perPeriod = budgetInfo.entries.get(periodId);
			perPeriod.entries.put(fundId, new SimplifiedBudgetPerPeriodPerFund(fundId,budget));
		}
	}
	
	/**
	 * method to save the current simplified budget to database 
	 */
	public void save(){
		// Any failure in saving becomes an error message for the user; the exception itself is not
		// passed on or logged here.
		try{
			projectService.saveSimplifiedBudget(budgetInfo);
			EMSUtil.showInfoMessage(uiConfig.getValue("application.form.projectBudgetPerPeriod.saveSuccess.label"));
		}catch(Exception e){
			EMSUtil.showErrorMessage(uiConfig.getValue("application.form.projectBudgetPerPeriod.saveError.label"));
		}
		
	}

	public SimplifiedBudgetInfo getBudgetInfo() {
		return budgetInfo;
	}

	public void setBudgetInfo(SimplifiedBudgetInfo budgetInfo) {
		this.budgetInfo = budgetInfo;
	}

	public List<CofinancingsourceDTO> getFunds() {
		return funds;
	}

	public void setFunds(List<CofinancingsourceDTO> funds) {
		this.funds = funds;
	}

}
