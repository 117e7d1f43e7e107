/*
 * Backs the result-indicator pages of the OP kept in flow scope under "opDTO". init loads specific
 * objectives and all result indicators once. initResultIndicators loads the lookup lists once,
 * reloads the OP's current indicator and its qualitative and quantitative parts from the service,
 * and sets the radio choice from them. addResultIndicator puts fresh, empty parts on the OP, and
 * saveResultIndicator sends those three parts to the service. interventionCategoryString holds
 * "quantitative" or "qualitative" and changes through onRadioSelect.
 */
package at.plot.eMS.gui.flows.op;

import at.plot.eMS.commons.dto.basic.MeasurementUnitDTO;
import at.plot.eMS.commons.dto.basic.ResultIndicatorDTO;
import at.plot.eMS.commons.dto.basic.ResultIndicatorQualitativeDTO;
import at.plot.eMS.commons.dto.basic.ResultIndicatorQuantitativeDTO;
import at.plot.eMS.commons.dto.basic.SpecificObjectiveDTO;
import at.plot.eMS.commons.dto.composite.OpDTO;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.interfaces.IDTOMapperService;
import at.plot.eMS.services.interfaces.IOpService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIOutput;
import javax.faces.context.FacesContext;
import javax.faces.event.AjaxBehaviorEvent;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * The bean name starts with a capital letter, and pages must reference it exactly as written.
 */
@Component("ResultIndicatorsView")
@Scope("view")
public class ResultIndicatorsView implements Serializable {

	private static final long serialVersionUID = -8580685356562858733L;
	/**
	 * The fixed outcome returned by both init methods.
	 */
	private static final String CONSTANT_SUCCESS = "Success";

	@Autowired
	private IDTOMapperService dtoMapperService;

	@Autowired
	private IUserSession userSession;

	@Autowired
	private IOpService opService;

	private List<SpecificObjectiveDTO> specificObjectiveDTOs;

	private List<ResultIndicatorDTO> resultIndicatorDTOs;

	private List<MeasurementUnitDTO> measurementUnitDTOs;

	/**
	 * Holds "quantitative" or "qualitative" to choose between the two detail kinds; both
	 * initializers reset it to "quantitative".
	 */
	private String interventionCategoryString;

	/**
	 * Working DTOs that addResultIndicator also places on the OP; the two lists hold every DTO of
	 * each kind from the service.
	 */
	private ResultIndicatorQualitativeDTO resultIndicatorQualitativeDTO;
	private ResultIndicatorQuantitativeDTO resultIndicatorQuantitativeDTO;
	private List<ResultIndicatorQualitativeDTO> resultIndicatorQualitativeDTOs;
	private List<ResultIndicatorQuantitativeDTO> resultIndicatorQuantitativeDTOs;

	/**
	 * Separate flags let the two initializers run independently, each once per view instance.
	 */
	private boolean initialized;
	private boolean resultIndicatorsInitialized;

	public ResultIndicatorsView() {
		specificObjectiveDTOs = new ArrayList<SpecificObjectiveDTO>();
		resultIndicatorDTOs = new ArrayList<ResultIndicatorDTO>();
		measurementUnitDTOs = new ArrayList<MeasurementUnitDTO>();
		resultIndicatorQualitativeDTO = new ResultIndicatorQualitativeDTO();
		resultIndicatorQuantitativeDTO = new ResultIndicatorQuantitativeDTO();
		resultIndicatorQualitativeDTOs = new ArrayList<ResultIndicatorQualitativeDTO>();
		resultIndicatorQuantitativeDTOs = new ArrayList<ResultIndicatorQuantitativeDTO>();
	}

	/**
	 * Returns "Success" whether or not it did any loading.
	 */
	public String init() {
		String result = CONSTANT_SUCCESS;
		if (!initialized) {
			LogUtil.informationLog(LogUtil.DEBUG, 5, userSession.getUser(), this.getClass().getName(), "init()",
					"init " + this, null);
			this.interventionCategoryString = "quantitative";
			this.LoadspecificObjectiveDTOsList();
			this.LoadResultIndicatorDTOList();

			initialized = true;
		}

		return result;
	}

	/**
	 * The lookup lists load before the OP is read, so they are available to the page either way.
	 */
	public String initResultIndicators() {
		String result = CONSTANT_SUCCESS;
		if (!resultIndicatorsInitialized) {
			this.interventionCategoryString = "quantitative";

			this.LoadspecificObjectiveDTOsList();
			this.MeasurementUnitDTOList();
			this.loadResultIndicatorQualitative();
			this.loadResultIndicatorQuantitative();

			// load data when available
			OpDTO opDTO = (OpDTO) EMSUtil.getFlowScopeVar("opDTO");

			// Replaces the OP's indicator with a fresh copy fetched by its id.
			if (opDTO.getResultIndicatorDTO() != null) {
				ResultIndicatorDTO resultIndicatorDTO = opService.getResultIndicator(opDTO.getResultIndicatorDTO()
						.getId());
				opDTO.setResultIndicatorDTO(resultIndicatorDTO);
			}

			// The quantitative part is fetched by the parent indicator's id, and the radio is set
			// to quantitative only if the loaded DTO has an id.
			if (opDTO.getResultIndicatorQuantitativeDTO() != null) {
				ResultIndicatorQuantitativeDTO resultIndicatorQuantitativeDTO = opService
						.getResultIndicatorQuantitativeDTO(opDTO.getResultIndicatorDTO().getId());
				opDTO.setResultIndicatorQuantitativeDTO(resultIndicatorQuantitativeDTO);
				if (resultIndicatorQuantitativeDTO.getId() != null) {
					this.interventionCategoryString = "quantitative";
				}
			}

			// This check runs after the quantitative one, so when both loaded parts have ids the
			// choice ends as "qualitative".
			if (opDTO.getResultIndicatorQualitativeDTO() != null) {
				ResultIndicatorQualitativeDTO resultIndicatorQualitativeDTO = opService
						.getResultIndicatorQualitativeDTO(opDTO.getResultIndicatorDTO().getId());
				opDTO.setResultIndicatorQualitativeDTO(resultIndicatorQualitativeDTO);

				if (resultIndicatorQualitativeDTO.getId() != null) {
					this.interventionCategoryString = "qualitative";
				}
			}
			resultIndicatorsInitialized = true;
		}

		return result;
	}

	/**
	 * Reloads the lookups so the dropdowns are current, then gives the OP three new empty DTOs.
	 * The view's two detail fields point at the same instances as the OP, so edits through either
	 * reference reach the OP.
	 */
	public void addResultIndicator() {
		this.LoadspecificObjectiveDTOsList();
		this.MeasurementUnitDTOList();
		// get data
		OpDTO opDTO = (OpDTO) EMSUtil.getFlowScopeVar("opDTO");

		opDTO.setResultIndicatorDTO(new ResultIndicatorDTO());
		resultIndicatorQualitativeDTO = new ResultIndicatorQualitativeDTO();
		opDTO.setResultIndicatorQualitativeDTO(resultIndicatorQualitativeDTO);
		// reinitiate
		resultIndicatorQuantitativeDTO = new ResultIndicatorQuantitativeDTO();
		opDTO.setResultIndicatorQuantitativeDTO(resultIndicatorQuantitativeDTO);
	}

	public void LoadspecificObjectiveDTOsList() {
		specificObjectiveDTOs = opService.getAllSpecificObjectives();
	}

	public void LoadResultIndicatorDTOList() {
		resultIndicatorDTOs = opService.getAllResultIndicators();
	}

	public void loadResultIndicatorQuantitative() {
		resultIndicatorQuantitativeDTOs = opService.getAllResultIndicatorQuantitativeDTOs();
	}

	public void loadResultIndicatorQualitative() {
		resultIndicatorQualitativeDTOs = opService.getAllResultIndicatorQualitativeDTOs();
	}

	/**
	 * Reads all three parts from the OP at call time; interventionCategoryString is not passed, so
	 * both detail DTOs are sent.
	 */
	public void saveResultIndicator() {
		// get data
		OpDTO opDTO = (OpDTO) EMSUtil.getFlowScopeVar("opDTO");
		opService.SaveResultIndicator(opDTO.getResultIndicatorDTO(), opDTO.getResultIndicatorQualitativeDTO(),
				opDTO.getResultIndicatorQuantitativeDTO());
	}

	/**
	 * The local resultIndicatorDTOs list is not changed here; it refreshes only when
	 * LoadResultIndicatorDTOList runs again.
	 */
	public void deleteResultIndicator(ResultIndicatorDTO resultIndicatorDTO) {
		opService.deleteResultIndicator(resultIndicatorDTO);
	}

	/**
	 * Uses a Calendar in the default time zone; for example, a date in mid-2015 returns 2015, and
	 * a null date throws NullPointerException.
	 */
	public int getYear(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.get(Calendar.YEAR);
	}

	/**
	 * A null client id makes the info message global rather than attached to one component.
	 */
	public void addMessage(String summary, String detail) {
		FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, summary, detail);
		FacesContext.getCurrentInstance().addMessage(null, message);
	}

	/**
	 * Takes the new value from the component that fired the event and casts it to String, then
	 * logs it at INFO level.
	 */
	public void onRadioSelect(AjaxBehaviorEvent event) {
		this.interventionCategoryString = (String) ((UIOutput) event.getSource()).getValue();
		LogUtil.informationLog(LogUtil.INFO, 5, userSession.getUser(), this.getClass().getName(),
				"onRadioSelect(AjaxBehaviorEvent event)", "InterventionCategoryString: "
						+ this.interventionCategoryString, null);
	}

	public List<SpecificObjectiveDTO> getSpecificObjectiveDTOs() {
		return specificObjectiveDTOs;
	}

	/**
	 * Loads the measurement units through the setter.
	 */
	public void MeasurementUnitDTOList() {
		this.setMeasurementUnitDTOs(opService.getAllMeasurementUnits());
	}

	public void setSpecificObjectiveDTOs(List<SpecificObjectiveDTO> specificObjectiveDTOs) {
		this.specificObjectiveDTOs = specificObjectiveDTOs;
	}

	public List<ResultIndicatorDTO> getResultIndicatorDTOs() {
		return resultIndicatorDTOs;
	}

	public void setResultIndicatorDTOs(List<ResultIndicatorDTO> resultIndicatorDTOs) {
		this.resultIndicatorDTOs = resultIndicatorDTOs;
	}

	public List<MeasurementUnitDTO> getMeasurementUnitDTOs() {
		return measurementUnitDTOs;
	}

	public void setMeasurementUnitDTOs(List<MeasurementUnitDTO> measurementUnitDTOs) {
		this.measurementUnitDTOs = measurementUnitDTOs;
	}

	public String getInterventionCategoryString() {
		return interventionCategoryString;
	}

	public void setInterventionCategoryString(String interventionCategoryString) {
		this.interventionCategoryString = interventionCategoryString;
	}

	public ResultIndicatorQualitativeDTO getResultIndicatorQualitativeDTO() {
		return resultIndicatorQualitativeDTO;
	}

	public void setResultIndicatorQualitativeDTO(ResultIndicatorQualitativeDTO resultIndicatorQualitativeDTO) {
		this.resultIndicatorQualitativeDTO = resultIndicatorQualitativeDTO;
	}

	public ResultIndicatorQuantitativeDTO getResultIndicatorQuantitativeDTO() {
		return resultIndicatorQuantitativeDTO;
	}

	public void setResultIndicatorQuantitativeDTO(ResultIndicatorQuantitativeDTO resultIndicatorQuantitativeDTO) {
		this.resultIndicatorQuantitativeDTO = resultIndicatorQuantitativeDTO;
	}

	public List<ResultIndicatorQualitativeDTO> getResultIndicatorQualitativeDTOs() {
		return resultIndicatorQualitativeDTOs;
	}

	public void setResultIndicatorQualitativeDTOs(List<ResultIndicatorQualitativeDTO> resultIndicatorQualitativeDTOs) {
		this.resultIndicatorQualitativeDTOs = resultIndicatorQualitativeDTOs;
	}

	public List<ResultIndicatorQuantitativeDTO> getResultIndicatorQuantitativeDTOs() {
		return resultIndicatorQuantitativeDTOs;
	}

	public void setResultIndicatorQuantitativeDTOs(List<ResultIndicatorQuantitativeDTO> resultIndicatorQuantitativeDTOs) {
		this.resultIndicatorQuantitativeDTOs = resultIndicatorQuantitativeDTOs;
	}
}
