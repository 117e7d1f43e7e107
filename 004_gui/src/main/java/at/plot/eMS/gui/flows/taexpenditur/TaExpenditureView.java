/*
 * Builds and totals a grid of monthly TA expenditures for one institution, held in the flow-scoped
 * "taExpenditureViewDTO" that every method reads afresh. init fills that DTO once per view with
 * budget lines, their ids and labels, a month-by-month timespan list and the expenditure grid;
 * save passes the grid to the project service. The sum methods read the grid as a list of columns,
 * each a list indexed by row, and the yearly sums take the rows in runs of twelve.
 */
package at.plot.eMS.gui.flows.taexpenditur;

import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.TaExpenditureDTO;
import at.plot.eMS.commons.dto.composite.TaExpenditureViewDTO;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.context.LastVisited;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IOpService;
import at.plot.eMS.services.interfaces.IProjectService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope("view")
@Component("taExpenditureView")
public class TaExpenditureView implements Serializable {

	private static final long serialVersionUID = -7950981020206065369L;

	@Autowired
	private IOpService opService;

	@Autowired
	private IDataCache dataCache;


	@Autowired
	private IUserSession userSession;

	@Autowired
	private IProjectService projectService;

	@Autowired
	private LastVisited lastVisited;

	/**
	 * Set at the end of init, so repeated calls within the same view skip the rebuild and keep the
	 * values already entered in the grid.
	 */
	private boolean initialized = false;

	public void init(Integer institutionId) {
		if (initialized)
			return;
		TaExpenditureViewDTO viewDTO = this.getViewDTO();
		// The grid is built from the programme the op service returns, while getTimespanList
		// prefers the cached programme.
		ProgrammeDTO programmeDTO = opService.getProgramme();
		viewDTO.setBlList(new ArrayList<>(dataCache.getBudgetLineMap().values()));
		viewDTO.setInstitutionId(institutionId);
		viewDTO.setTimespanList(getTimespanList());
		viewDTO.setBlIdList((projectService.getBudgetLineIdList(viewDTO.getBlList())));
		viewDTO.setCofinancingrate(projectService.getTaCofinrate(viewDTO.getInstitutionId()));
		viewDTO.setBlLabelList(projectService.getBudgetLineLabels(viewDTO.getBlList(), userSession.getContentlanguage()));
		viewDTO.setTalist(projectService.createTaExpenditureList(viewDTO.getBlIdList(), programmeDTO.getFirstYear(),
				programmeDTO.getLastYear(), viewDTO.getInstitutionId()));
		lastVisited.setLast("openManageTAInstitutions");
		initialized = true;
	}

	private TaExpenditureViewDTO getViewDTO() {
		return (TaExpenditureViewDTO) EMSUtil.getFlowScopeVar("taExpenditureViewDTO");
	}

	private List<String> getMonths() {
		return Arrays.asList("January", "February", "March", "April", "May", "June", "July", "August", "September",
				"October", "November", "December");
	}

	/**
	 * Produces twelve "year Month" labels per programme year, January first. For example, a
	 * two-year programme gives 24 entries, with the first year's December at index 11 and the
	 * second year's January at index 12.
	 */
	private List<String> getTimespanList() {
		this.getViewDTO();
		List<String> timespanList = new ArrayList<>();
		ProgrammeDTO programmeDTO = dataCache.getProgramme();
		if (programmeDTO == null)
			programmeDTO = opService.getProgramme();
		for (int i = programmeDTO.getFirstYear(); i <= programmeDTO.getLastYear(); i++) {
			for (String month : getMonths()) {
				timespanList.add(new StringBuilder(String.valueOf(i)).append(" ").append(month).toString());
			}
		}
		return timespanList;
	}

	/**
	 * Any exception from saving is caught, shown as a generic error message and printed, so the
	 * request does not fail.
	 */
	public void save() {
		try {
			TaExpenditureViewDTO viewDTO = this.getViewDTO();
			this.projectService.saveTaExpenditureList(viewDTO.getTalist());
		} catch (Exception e) {
			EMSUtil.showErrorMessage("Could not save Expenditures");
			e.printStackTrace();
		}
	}

	/**
	 * Adds the entry at rowIndex from every column; each column must hold more than rowIndex
	 * entries, or get throws.
	 */
	public BigDecimal sumRow(Integer rowIndex) {
		BigDecimal sum = BigDecimal.ZERO;
		TaExpenditureViewDTO viewDTO = this.getViewDTO();
		List<List<TaExpenditureDTO>> taList = viewDTO.getTalist();
		for (int i = 0; i < taList.size(); i++) {
			sum = sum.add(taList.get(i).get(rowIndex).getAmount());
		}
		return sum;
	}

	/**
	 * Totals every entry of the single column at columnIndex.
	 */
	public BigDecimal sumColumn(Integer columnIndex) {
		TaExpenditureViewDTO viewDTO = this.getViewDTO();
		List<TaExpenditureDTO> taExpenditureDTOs = viewDTO.getTalist().get(columnIndex);
		BigDecimal sum = BigDecimal.ZERO;
		for (TaExpenditureDTO taExpenditureDTO : taExpenditureDTOs) {
			sum = sum.add(taExpenditureDTO.getAmount());
		}
		return sum;
	}

	/**
	 * Grand total over every entry of every column.
	 */
	public BigDecimal wholeSum() {
		TaExpenditureViewDTO viewDTO = this.getViewDTO();
		BigDecimal sum = BigDecimal.ZERO;
		for (List<TaExpenditureDTO> taExpenditureDTOs : viewDTO.getTalist()) {
			for (TaExpenditureDTO taExpenditureDTO : taExpenditureDTOs) {
				sum = sum.add(taExpenditureDTO.getAmount());
			}
		}
		return sum;
	}

	/**
	 * Sums twelve entries of one column ending at rowIndex and counting backwards, e.g. rowIndex
	 * 23 covers rows 12 to 23. rowIndex must therefore be at least 11.
	 */
	public BigDecimal sumOneYear(int colIndex, int rowIndex) {
		TaExpenditureViewDTO viewDTO = this.getViewDTO();
		BigDecimal sum = BigDecimal.ZERO;
		for (int i = 0; i < 12; i++) {
			sum = sum.add(viewDTO.getTalist().get(colIndex).get(rowIndex - i).getAmount());
		}
		return sum;
	}

	/**
	 * Uses the same twelve-row window as sumOneYear, added across all columns to give the total of
	 * that block of rows.
	 */
	public BigDecimal wholeSumOneYear(int rowIndex) {
		TaExpenditureViewDTO viewDTO = this.getViewDTO();
		List<List<TaExpenditureDTO>> taList = viewDTO.getTalist();
		BigDecimal sum = BigDecimal.ZERO;
		for (int i = 0; i < taList.size(); i++) {
			for (int j = 0; j < 12; j++) {
				sum = sum.add(taList.get(i).get(rowIndex - j).getAmount());
			}
		}
		return sum;
	}
}
