/*
 * Groups a programme and the objects under it into one serializable holder. Thematic objectives,
 * investment priorities, specific objectives, result indicators and output indicators each have a
 * single current item plus a list. The priority axis and the quantitative and qualitative result
 * indicators have only a single item. Every instance field starts out with a new empty object or
 * an empty list, so a fresh instance returns no nulls until a setter stores one. Getters return
 * the stored objects and lists themselves, so callers can add to a list in place.
 */
package at.plot.eMS.commons.dto.composite;

import at.plot.eMS.commons.dto.basic.InvestmentPrioritiesDTO;
import at.plot.eMS.commons.dto.basic.OutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.ResultIndicatorDTO;
import at.plot.eMS.commons.dto.basic.ResultIndicatorQualitativeDTO;
import at.plot.eMS.commons.dto.basic.ResultIndicatorQuantitativeDTO;
import at.plot.eMS.commons.dto.basic.SpecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.ThemativeObjectiveDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
*
* ProgrammeDTO, ThemativeObjectiveDTO, InvestmentPrioritiesDTO, SpecificObjective, ResultIndicator, OutputIndicator, ResultIndicatorQualitative, ResultIndicatorQuantitative
*
*/
public class OpDTO implements Serializable {

	/**
	 * Kept fixed so that serialized forms still match after compatible changes. Changing it makes
	 * earlier serialized instances fail with InvalidClassException when they are read back.
	 */
	private static final long serialVersionUID = -4181950615513327242L;
	
	/**
	 * Set here at declaration, not in the constructor. Field initializers run before the
	 * constructor body, so it is already non-null there too.
	 */
	private ProgrammeDTO 			programmeDTO		      			= new ProgrammeDTO();
	
	private PriorityAxisDTO			priorityAxisDTO;
	
	private ThemativeObjectiveDTO 	themativeObjectiveDTO;
	private List<ThemativeObjectiveDTO>	themativeObjectiveDTOs;
	
	private InvestmentPrioritiesDTO		investmentPrioritiesDTO;
	private List<InvestmentPrioritiesDTO> investmentPrioritiesDTOs;
	
	private SpecificObjectiveDTO	specificObjectiveDTO;
	private List<SpecificObjectiveDTO>	specificObjectiveDTOs;
	
	private ResultIndicatorDTO		resultIndicatorDTO;
	private List<ResultIndicatorDTO>	resultIndicatorDTOs;
	
	private OutputIndicatorDTO		outputIndicatorDTO;
	private List<OutputIndicatorDTO>outputIndicatorDTOs;
	
	private ResultIndicatorQuantitativeDTO resultIndicatorQuantitativeDTO;

	private ResultIndicatorQualitativeDTO resultIndicatorQualitativeDTO;
	
	
	/**
	 * Five lists are created: four are LinkedList and the output indicator list is an ArrayList.
	 * Code that relies only on the List interface sees no difference, but index access on a
	 * LinkedList costs time linear in its length. Serializing this object succeeds only if every
	 * non-null field object, nested DTOs included, is itself Serializable.
	 */
	public OpDTO() {
		setThemativeObjectiveDTOs(new LinkedList<ThemativeObjectiveDTO>());
		setThemativeObjectiveDTO(new ThemativeObjectiveDTO());
		setInvestmentPrioritiesDTOs(new LinkedList<InvestmentPrioritiesDTO>());
		setInvestmentPrioritiesDTO(new InvestmentPrioritiesDTO());
		setSpecificObjectiveDTOs(new LinkedList<SpecificObjectiveDTO>());
		setSpecificObjectiveDTO(new SpecificObjectiveDTO());
		setResultIndicatorDTOs(new LinkedList<ResultIndicatorDTO>());
		setResultIndicatorDTO(new ResultIndicatorDTO());
		setOutputIndicatorDTO(new OutputIndicatorDTO());
		setOutputIndicatorDTOs(new ArrayList<OutputIndicatorDTO>());
		setResultIndicatorQuantitativeDTO(new ResultIndicatorQuantitativeDTO());
		setResultIndicatorQualitativeDTO(new ResultIndicatorQualitativeDTO());
		setPriorityAxisDTO(new PriorityAxisDTO());		
	}

	
	public ProgrammeDTO getProgrammeDTO() {
		return programmeDTO;
	}	
	public void setProgrammeDTO(ProgrammeDTO programmeDTO) {
		this.programmeDTO = programmeDTO;
	}
	
	
	public ThemativeObjectiveDTO getThemativeObjectiveDTO() {
		return themativeObjectiveDTO;
	}
	public void setThemativeObjectiveDTO(
			ThemativeObjectiveDTO themativeObjectiveDTO) {
		this.themativeObjectiveDTO = themativeObjectiveDTO;
	}
	/**
	 * Returns the stored list, not a copy, so an item added through the result becomes part of
	 * this object.
	 */
	public List<ThemativeObjectiveDTO> getThemativeObjectiveDTOs() {
		return themativeObjectiveDTOs;
	}
	/**
	 * Replaces the list reference outright, so the caller's list is shared afterwards. Passing
	 * null makes later getters return null.
	 */
	public void setThemativeObjectiveDTOs(
			List<ThemativeObjectiveDTO> themativeObjectiveDTOs) {
		this.themativeObjectiveDTOs = themativeObjectiveDTOs;
	}
	
	
	public InvestmentPrioritiesDTO getInvestmentPrioritiesDTO() {
		return investmentPrioritiesDTO;
	}
	public void setInvestmentPrioritiesDTO(InvestmentPrioritiesDTO investmentPrioritiesDTO) {
		this.investmentPrioritiesDTO = investmentPrioritiesDTO;
	}
	public List<InvestmentPrioritiesDTO> getInvestmentPrioritiesDTOs() {
		return investmentPrioritiesDTOs;
	}
	public void setInvestmentPrioritiesDTOs(List<InvestmentPrioritiesDTO> investmentPrioritiesDTOs) {
		this.investmentPrioritiesDTOs = investmentPrioritiesDTOs;
	}
	
	
	public SpecificObjectiveDTO getSpecificObjectiveDTO() {
		return specificObjectiveDTO;
	}
	public void setSpecificObjectiveDTO(SpecificObjectiveDTO specificObjectiveDTO) {
		this.specificObjectiveDTO = specificObjectiveDTO;
	}
	public List<SpecificObjectiveDTO> getSpecificObjectiveDTOs() {
		return specificObjectiveDTOs;
	}
	public void setSpecificObjectiveDTOs(List<SpecificObjectiveDTO> specificObjectiveDTOs) {
		this.specificObjectiveDTOs = specificObjectiveDTOs;
	}
	
	
	public ResultIndicatorDTO getResultIndicatorDTO() {
		return resultIndicatorDTO;
	}
	public void setResultIndicatorDTO(ResultIndicatorDTO resultIndicatorDTO) {
		this.resultIndicatorDTO = resultIndicatorDTO;
	}
	public List<ResultIndicatorDTO> getResultIndicatorDTOs() {
		return resultIndicatorDTOs;
	}
	public void setResultIndicatorDTOs(List<ResultIndicatorDTO> resultIndicatorDTOs) {
		this.resultIndicatorDTOs = resultIndicatorDTOs;
	}
	
	
	public OutputIndicatorDTO getOutputIndicatorDTO() {
		return outputIndicatorDTO;
	}
	public void setOutputIndicatorDTO(OutputIndicatorDTO outputIndicatorDTO) {
		this.outputIndicatorDTO = outputIndicatorDTO;
	}
	/**
	 * Returns the ArrayList created by the constructor unless a setter has replaced it.
	 */
	public List<OutputIndicatorDTO> getOutputIndicatorDTOs() {
		return outputIndicatorDTOs;
	}
	public void setOutputIndicatorDTOs(List<OutputIndicatorDTO> outputIndicatorDTOs) {
		this.outputIndicatorDTOs = outputIndicatorDTOs;
	}
	
	
	public ResultIndicatorQuantitativeDTO getResultIndicatorQuantitativeDTO() {
		return resultIndicatorQuantitativeDTO;
	}
	public void setResultIndicatorQuantitativeDTO(ResultIndicatorQuantitativeDTO resultIndicatorQuantitativeDTO) {
		this.resultIndicatorQuantitativeDTO = resultIndicatorQuantitativeDTO;
	}
	
	
	public ResultIndicatorQualitativeDTO getResultIndicatorQualitativeDTO() {
		return resultIndicatorQualitativeDTO;
	}
	public void setResultIndicatorQualitativeDTO(ResultIndicatorQualitativeDTO resultIndicatorQualitativeDTO) {
		this.resultIndicatorQualitativeDTO = resultIndicatorQualitativeDTO;
	}


	/**
	 * The priority axis has only this single item and no list counterpart, unlike the objectives
	 * and indicators above.
	 */
	public PriorityAxisDTO getPriorityAxisDTO() {
		return priorityAxisDTO;
	}


	public void setPriorityAxisDTO(PriorityAxisDTO priorityAxisDTO) {
		this.priorityAxisDTO = priorityAxisDTO;
	}

}
