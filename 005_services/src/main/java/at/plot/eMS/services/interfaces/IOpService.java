/*
 * Declares the programme-setup service: NUTS region lookups, funds, the single programme,
 * subprogrammes, priority axes with their funds and intervention categories, thematic,
 * investment-priority and specific objectives, result and output indicators, and code lists. Reads
 * return DTOs or lists of them, and saves and deletes take DTOs, several of them with the owning
 * ProgrammeDTO beside the item. Most single lookups take an int id, while intervention categories
 * are keyed by a String code.
 */
package at.plot.eMS.services.interfaces;

import at.plot.eMS.commons.dto.basic.FundDTO;
import at.plot.eMS.commons.dto.basic.InterventionCategoryDTO;
import at.plot.eMS.commons.dto.basic.InvestmentPrioritiesDTO;
import at.plot.eMS.commons.dto.basic.IpcodeDTO;
import at.plot.eMS.commons.dto.basic.MeasurementUnitDTO;
import at.plot.eMS.commons.dto.basic.NutsDTO;
import at.plot.eMS.commons.dto.basic.OutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisHasFundDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisHasInterventionCategoryDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeHasNutsDTO;
import at.plot.eMS.commons.dto.basic.ResultIndicatorDTO;
import at.plot.eMS.commons.dto.basic.ResultIndicatorQualitativeDTO;
import at.plot.eMS.commons.dto.basic.ResultIndicatorQuantitativeDTO;
import at.plot.eMS.commons.dto.basic.SpecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.SubprogrammDTO;
import at.plot.eMS.commons.dto.basic.ThemativeObjectiveDTO;
import at.plot.eMS.commons.dto.basic.TocodeDTO;
import at.plot.eMS.services.dto.PrioAxisDto;

import java.util.List;

public interface IOpService{

	/**
	 * Takes the level as an int and the parent region as a String.
	 */
	public List<NutsDTO> getNutsWithLevel(int nuts_level);
	public List<NutsDTO> getNutsWithLevelAndParent(int nuts_level, String nuts_parent);
	public List<NutsDTO> getAllDefaultNuts();

	public List<FundDTO> getAllFunds();
	public ProgrammeDTO getProgramme();
	public List<PriorityAxisDTO> getAllPriorityAxis();

	/**
	 * deleteList has the type getProgrammeHasNutsDTOsToDelete returns, so that method's result can
	 * be passed straight in.
	 */
	public void saveBasicInformation(ProgrammeDTO programmeDTO, List<ProgrammeHasNutsDTO> deleteList);
	public void saveCalculationBasis(List<PriorityAxisDTO> priorityAxisDTOs, ProgrammeDTO programmeDTO);
	/**
	 * Returns the List<PrioAxisDto> type that savePriorityAxisHasFundList takes back.
	 */
	public List<PrioAxisDto> getPriorityAxisDtoList();
	public void savePriorityAxisHasFundList(List<PrioAxisDto> prioAxisDtoList);

	/**
	 * Overloaded with the single-item form below, so a bare null second argument matches both and
	 * will not compile without a cast. deletePriorityAxis has the same pair.
	 */
	public void deleteSubprogramme(ProgrammeDTO programmeDTO, List<SubprogrammDTO> subprogrammesDTO);
	public void deletePriorityAxis(ProgrammeDTO programmeDTO, List<PriorityAxisDTO> priorityAxisDTOs);

	/**
	 * Takes the programme id as an int, while getAllProgrammeHasNutsDTOs and getNutsByProgrammeId
	 * take an Integer.
	 */
	public List<SubprogrammDTO> getAllSubprogammeByProgramme(int programmeId);
	public void deleteSubprogramme(ProgrammeDTO programmeDTO, SubprogrammDTO subprogrammDTO);
	public void saveSubprogramme(ProgrammeDTO programmeDTO, SubprogrammDTO subprogrammDTO);
	public void deletePriorityAxis(ProgrammeDTO programmeDTO, PriorityAxisDTO priorityAxisDTO);
	public void saveInvestmentStrategy(List<PriorityAxisDTO> priorityAxisDTOs);

	public List<ThemativeObjectiveDTO> getAllThemativeObjectives();
	public List<InvestmentPrioritiesDTO> getAllInvestmentPriorities();
	public List<SpecificObjectiveDTO> getAllSpecificObjectives();
	public ThemativeObjectiveDTO getThematicObjective(int id);
	public InvestmentPrioritiesDTO getInvestmentPriorities(int id);
	public SpecificObjectiveDTO getSpecificObjective(int id);
	public void saveThematicObjective(ThemativeObjectiveDTO thematicObjective);
	public void saveInvestmentPriorities(InvestmentPrioritiesDTO investmentPriorities);
	public void saveSpecificObjective(SpecificObjectiveDTO specificObjective);
	public List<ResultIndicatorDTO> getAllResultIndicators();
	public ResultIndicatorDTO getResultIndicator(int id);
	public List<MeasurementUnitDTO> getAllMeasurementUnits();
	/**
	 * Takes the indicator with its qualitative and quantitative parts in one call; the matching
	 * getters load each part separately by int id.
	 */
	public void SaveResultIndicator(ResultIndicatorDTO resultIndicator, ResultIndicatorQualitativeDTO  qualitativeDTO, ResultIndicatorQuantitativeDTO quantitativeDTO );
	public void deleteThematicObjective(ThemativeObjectiveDTO thematicObjective);
	public void deleteInvestmentPriorities(InvestmentPrioritiesDTO investmentPriorities);
	public void deleteSpecificObjective(SpecificObjectiveDTO specificObjective);
	public void deleteResultIndicator(ResultIndicatorDTO resultIndicator);

	public OutputIndicatorDTO getOutputIndicator(int id);
	public List<OutputIndicatorDTO> getAllOutputIndicators();
	public void saveOutputIndicator(OutputIndicatorDTO outputIndicator);
	public void deleteOutputIndicator(OutputIndicatorDTO outputIndicator);

	/**
	 * Takes the priority axis id as a boxed Integer, like getPriorityAxisHasInterventionCategory.
	 */
	public List<InterventionCategoryDTO> getAllInterventinoCategories(Integer priorityAxisid);

	public List<ResultIndicatorQualitativeDTO> getAllResultIndicatorQualitativeDTOs();
	public List<ResultIndicatorQuantitativeDTO> getAllResultIndicatorQuantitativeDTOs();

	public ResultIndicatorQualitativeDTO getResultIndicatorQualitativeDTO(int id);
	public ResultIndicatorQuantitativeDTO getResultIndicatorQuantitativeDTO(int id);

	public List<PriorityAxisHasInterventionCategoryDTO> getAllPriorityAxisHasInterventionCategory();
	public List<PriorityAxisHasInterventionCategoryDTO> getPriorityAxisHasInterventionCategory(Integer priorityAxisId);

	/**
	 * Returns plain Strings, not ProgrammeHasNutsDTO objects.
	 */
	public List<String> getAllProgrammeHasNutsDTOs(Integer programmeId);
	public List<ProgrammeHasNutsDTO> getProgrammeHasNutsDTOsToDelete(ProgrammeDTO programmeDTO);

	/**
	 * Saves the axis together with its programme, a category list and the axis-to-category links
	 * in one call.
	 */
	public void savePriorityAxis(PriorityAxisDTO priorityAxisDTO, ProgrammeDTO programmeDTO, List<InterventionCategoryDTO> interventionCategoryDTOs, List<PriorityAxisHasInterventionCategoryDTO> priorityAxisHasInterventionCategoryDTOs);

	/**
	 * A link is looked up by the pair of an Integer axis id and a String category code.
	 */
	public PriorityAxisHasInterventionCategoryDTO getPriorityAxisHasInterventionCategoryByID(Integer priorityAxisId, String interventionCategoryCode);

	public InterventionCategoryDTO getInterventionCategory(String id);

	public List<String> getNutsByProgrammeId(Integer programmeId);

	public List<TocodeDTO> getAllTocode();
	public List<IpcodeDTO> getAllIpcode();

	/**
	 * Takes the same level and parent as getNutsWithLevelAndParent plus four NutsDTO lists named
	 * nuts0 to nuts3, passed in that order.
	 */
	public List<NutsDTO> getNutsWithLevelAndParent2(int nuts_level, String nuts_parent, List<NutsDTO> nuts0, List<NutsDTO> nuts1, List<NutsDTO> nuts2, List<NutsDTO> nuts3);

	public List<PriorityAxisHasFundDTO> getAllPriorityAxisHasFund();

	/**
	 * Overloaded with the no-argument form below; both return an int.
	 */
	public int checkNewFunds(List<FundDTO> fundDTOs);
	
	public int checkNewFunds();
     
}
