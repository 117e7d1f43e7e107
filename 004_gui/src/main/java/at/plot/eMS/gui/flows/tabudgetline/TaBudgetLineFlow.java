/*
 * Fills the flow-scoped "tablDTO" for one institution so a page can edit TA budget amounts per
 * budget line and programme year. It later hands the edited list to the project service for
 * saving. init must run before saveBudgetLineToDB, because the save reads the talist that init
 * builds. Both methods share that flow variable rather than fields of this bean.
 */
package at.plot.eMS.gui.flows.tabudgetline;

import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.composite.TABudgetLineDTO;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IOpService;
import at.plot.eMS.services.interfaces.IProjectService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("taBudgetLineFlow")
public class TaBudgetLineFlow {

	@Autowired
	IProjectService projectService;

	@Autowired
	IOpService opService;

	@Autowired
	IUserSession userSession;

	@Autowired
	IDataCache dataCache;

	/**
	 * 
	 * Init for TaBudgetLine
	 * 
	 * @param institutionId
	 * @return the flow outcome
	 */
	public String init(Integer institutionId) {
		String result = "success";

		// get flow scoped variable
		TABudgetLineDTO tablDTO = (TABudgetLineDTO) EMSUtil.getFlowScopeVar("tablDTO");

		// set institution ID
		tablDTO.setInstitutionId(institutionId);

		// set Year List
		ProgrammeDTO programmeDTO = dataCache.getProgramme();
		// The cached programme is preferred, and the op service is asked only when the cache holds
		// none.
		if (programmeDTO == null) {
			programmeDTO = opService.getProgramme();

		}

		tablDTO.setYearList(this.getProgrammeYearList(programmeDTO));

		// get all Budgetlines for this programme
		tablDTO.setBlList(new ArrayList<>(dataCache.getBudgetLineMap().values()));

		// Order matters here: the id list and the label list are derived from blList, and
		// createTalist below needs both the id list and the year list, so blList must be set
		// first.
		tablDTO.setBlIdList(projectService.getBudgetLineIdList(tablDTO.getBlList()));
		tablDTO.setBlLabelList(projectService.getBudgetLineLabels(tablDTO.getBlList(), userSession.getLanguage()));

		// create list for budgetline
		tablDTO.setTalist(projectService.createTalist(tablDTO.getBlIdList(), tablDTO.getYearList(), institutionId));
		// The cofinancing rate is looked up per institution and stored next to the list for the
		// page to use.
		tablDTO.setCofinancingrate(projectService.getTaCofinrate(institutionId));
		return result;
	}

	public void saveBudgetLineToDB() {
		projectService.saveTalist(((TABudgetLineDTO) EMSUtil.getFlowScopeVar("tablDTO")).getTalist());
	}

	/**
	 * Returns every year from the first to the last inclusive, e.g. a first year Y and a last year
	 * Y+2 give three entries. If the last year lies before the first, the list is empty.
	 */
	private List<Integer> getProgrammeYearList(ProgrammeDTO programmeDTO) {
		List<Integer> yearList = new ArrayList<Integer>();
		for (Integer i = programmeDTO.getFirstYear(); i <= programmeDTO.getLastYear(); i++) {
			yearList.add(i);
		}
		return yearList;

	}

}
