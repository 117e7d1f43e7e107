/*
 * Reads and writes the configuration of an operational programme. That covers its regions,
 * sub-programmes, priority axes with their fund and intervention-category links, thematic
 * objectives, investment priorities, specific objectives and result and output indicators. Read
 * methods load entities through the DAOs and turn each one into a DTO with the DTO mapper, inside
 * read-only transactions. Write methods turn DTOs into entities with the entity mapper and then
 * save or delete them, rolling back on any exception. Several writes save a parent before its
 * children, so that its generated id can go into child keys, and deletes remove child or link rows
 * before the parent.
 */
package at.plot.eMS.services.impl;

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
import at.plot.eMS.commons.dto.basic.ProgrammeHasNutsIdDTO;
import at.plot.eMS.commons.dto.basic.ResultIndicatorDTO;
import at.plot.eMS.commons.dto.basic.ResultIndicatorQualitativeDTO;
import at.plot.eMS.commons.dto.basic.ResultIndicatorQuantitativeDTO;
import at.plot.eMS.commons.dto.basic.SpecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.SubprogrammDTO;
import at.plot.eMS.commons.dto.basic.ThemativeObjectiveDTO;
import at.plot.eMS.commons.dto.basic.TocodeDTO;
import at.plot.eMS.db.dao.interfaces.IFundDAO;
import at.plot.eMS.db.dao.interfaces.IInterventionCategoryDAO;
import at.plot.eMS.db.dao.interfaces.IInvestmentPrioritiesDAO;
import at.plot.eMS.db.dao.interfaces.IIpcodeDAO;
import at.plot.eMS.db.dao.interfaces.IMeasurementUnitDAO;
import at.plot.eMS.db.dao.interfaces.INutsDAO;
import at.plot.eMS.db.dao.interfaces.IOutputIndicatorDAO;
import at.plot.eMS.db.dao.interfaces.IPriorityAxisDAO;
import at.plot.eMS.db.dao.interfaces.IPriorityAxisHasFundDAO;
import at.plot.eMS.db.dao.interfaces.IPriorityAxisHasInterventionCategoryDAO;
import at.plot.eMS.db.dao.interfaces.IProgrammeDAO;
import at.plot.eMS.db.dao.interfaces.IProgrammeHasNutsDAO;
import at.plot.eMS.db.dao.interfaces.IResultIndicatorDAO;
import at.plot.eMS.db.dao.interfaces.IResultIndicatorQualitativeDAO;
import at.plot.eMS.db.dao.interfaces.IResultIndicatorQuantitativeDAO;
import at.plot.eMS.db.dao.interfaces.ISpecificObjectiveDAO;
import at.plot.eMS.db.dao.interfaces.ISubprogrammeDAO;
import at.plot.eMS.db.dao.interfaces.IThemativeObjectiveDAO;
import at.plot.eMS.db.dao.interfaces.ITocodeDAO;
import at.plot.eMS.db.entity.Fund;
import at.plot.eMS.db.entity.InterventionCategory;
import at.plot.eMS.db.entity.InvestmentPriorities;
import at.plot.eMS.db.entity.Ipcode;
import at.plot.eMS.db.entity.MeasurementUnit;
import at.plot.eMS.db.entity.Nuts;
import at.plot.eMS.db.entity.OutputIndicator;
import at.plot.eMS.db.entity.PriorityAxis;
import at.plot.eMS.db.entity.PriorityAxisHasFund;
import at.plot.eMS.db.entity.PriorityAxisHasFundId;
import at.plot.eMS.db.entity.PriorityAxisHasInterventionCategory;
import at.plot.eMS.db.entity.PriorityAxisHasInterventionCategoryId;
import at.plot.eMS.db.entity.Programme;
import at.plot.eMS.db.entity.ProgrammeHasNuts;
import at.plot.eMS.db.entity.ResultIndicator;
import at.plot.eMS.db.entity.ResultIndicatorQualitative;
import at.plot.eMS.db.entity.ResultIndicatorQuantitative;
import at.plot.eMS.db.entity.SpecificObjective;
import at.plot.eMS.db.entity.Subprogramme;
import at.plot.eMS.db.entity.ThemativeObjective;
import at.plot.eMS.db.entity.Tocode;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.dto.PrioAxisDto;
import at.plot.eMS.services.dto.PrioAxisHasFundDto;
import at.plot.eMS.services.interfaces.IDTOMapperService;
import at.plot.eMS.services.interfaces.IEntityMapperService;
import at.plot.eMS.services.interfaces.IOpService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as the Spring bean "opService". Every field is an injected collaborator, so each
 * method works only through its parameters, the DAOs and the settings.
 */
@Service("opService")
public class OpService implements IOpService, Serializable {

	private static final long serialVersionUID = 3784792442488272961L;

	/**
	 * Supplies the current programme id, which getProgramme, getPriorityAxisDtoList and
	 * saveInvestmentStrategy read instead of taking the id as a parameter.
	 */
	@Autowired
	private IApplicationSettings applicationSettings;

	@Autowired
	private INutsDAO nutsDAO;

	@Autowired
	private IProgrammeDAO programmeDAO;

	@Autowired
	private ISubprogrammeDAO subprogrammeDAO;

	@Autowired
	private IFundDAO fundDAO;

	@Autowired
	private IPriorityAxisDAO priorityAxisDAO;

	@Autowired
	private IProgrammeHasNutsDAO programmeHasNutsDAO;

	/**
	 * Converts entities to DTOs for the read methods; entityMapperService does the reverse for the
	 * write methods.
	 */
	@Autowired
	private IDTOMapperService dTOMapperService;

	@Autowired
	private IEntityMapperService entityMapperService;

	@Autowired
	private IPriorityAxisHasFundDAO priorityAxisHasFundDAO;

	@Autowired
	private IThemativeObjectiveDAO themativeObjectiveDAO;

	@Autowired
	private IInvestmentPrioritiesDAO InvestmentPrioritiesDAO;

	@Autowired
	private ISpecificObjectiveDAO specificObjectiveDAO;

	@Autowired
	private IResultIndicatorDAO resultIndicatorDAO;

	@Autowired
	private IMeasurementUnitDAO measurementUnitDAO;

	@Autowired
	private IOutputIndicatorDAO outputIndicatorDAO;

	@Autowired
	private IResultIndicatorQualitativeDAO resultIndicatorQualitativeDAO;

	@Autowired
	private IResultIndicatorQuantitativeDAO resultIndicatorQuantitativeDAO;

	@Autowired
	private IInterventionCategoryDAO interventionCategoryDAO;

	@Autowired
	private IPriorityAxisHasInterventionCategoryDAO priorityAxisHasInterventionCategoryDAO;

	@Autowired
	private ITocodeDAO tocodeDAO;

	@Autowired
	private IIpcodeDAO ipcodeDAO;

	/**
	 * Maps each default region returned by the DAO, in DAO order; the result is a new list, empty
	 * when the DAO returns no rows.
	 */
	@Override
	@Transactional(readOnly = true)
	public List<NutsDTO> getAllDefaultNuts() {
		List<NutsDTO> nutsDTOs = new LinkedList<>();
		List<Nuts> nutsList = this.nutsDAO.getAllDefault();
		for (Nuts nuts : nutsList) {
			nutsDTOs.add(this.dTOMapperService.createNutsDTO(nuts));
		}
		return nutsDTOs;
	}

	/**
	 * Same mapping loop as getAllDefaultNuts, with the DAO restricting the rows to one level.
	 */
	@Override
	@Transactional(readOnly = true)
	public List<NutsDTO> getNutsWithLevel(int nutsLevel) {
		List<NutsDTO> nuts_objs = new LinkedList<>();
		List<Nuts> nutsList = this.nutsDAO.getNutsWithLevel(nutsLevel);
		for (Nuts nuts : nutsList) {
			nuts_objs.add(this.dTOMapperService.createNutsDTO(nuts));
		}
		return nuts_objs;
	}

	/**
	 * The DAO filters by both level and parent code; getNutsWithLevelAndParent2 below does the
	 * same filtering over lists the caller already holds.
	 */
	@Override
	@Transactional(readOnly = true)
	public List<NutsDTO> getNutsWithLevelAndParent(int nutsLevel, String parent) {
		List<NutsDTO> nutsDTOs = new LinkedList<>();
		List<Nuts> nutsList = this.nutsDAO.getNutsWithLevelAndParent(nutsLevel, parent);
		for (Nuts nuts : nutsList) {
			nutsDTOs.add(this.dTOMapperService.createNutsDTO(nuts));
		}
		return nutsDTOs;
	}

	/**
	 * Filters preloaded lists without a database call, which is why this method carries no
	 * transaction. The level picks one of the four lists, and any level other than 0 to 3 keeps
	 * the empty starting list, so the result is empty. Example: level 2 with parent "P1" returns
	 * the nuts2List entries whose parent equals "P1". The entries are the same objects the caller
	 * passed in.
	 */
	@Override
	public List<NutsDTO> getNutsWithLevelAndParent2(int nutsLevel, String parent, List<NutsDTO> nuts0List, List<NutsDTO> nuts1List, List<NutsDTO> nuts2List, List<NutsDTO> nuts3List) {

		List<NutsDTO> nutsDTOs = new LinkedList<>();
		List<NutsDTO> nutsList = new LinkedList<>();

		if (nutsLevel == 0) {
			nutsList = nuts0List;
		}
		else if (nutsLevel == 1) {
			nutsList = nuts1List;
		}
		else if (nutsLevel == 2) {
			nutsList = nuts2List;
		}
		else if (nutsLevel == 3) {
			nutsList = nuts3List;
		}

		// equals is called on the argument, so an entry with a null parent never matches a
		// non-null filter.
		if (parent != null) {
			for (NutsDTO nuts : nutsList) {
				if (parent.equals(nuts.getParent())) {
					nutsDTOs.add(nuts);
				}
			}
			return nutsDTOs;
		}

		// A null filter means top level: only entries that have no parent are kept.
		for (NutsDTO nuts : nutsList) {
			if (nuts.getParent() == null) {
				nutsDTOs.add(nuts);
			}
		}
		return nutsDTOs;
	}//getNutsWithLevelAndParent2()


	/**
	 * Returns only the region ids, read from the composite key of each programme-region link.
	 */
	@Override
	@Transactional(readOnly = true)
	public List<String> getNutsByProgrammeId(Integer programmeId) {
		List<String> nutsIds = new ArrayList<String>();
		List<ProgrammeHasNuts> programmeHasNuts = this.programmeHasNutsDAO.getNutsByProgrammeId(programmeId);
		for (ProgrammeHasNuts phn :programmeHasNuts) {
			nutsIds.add(phn.getId().getNutsId());
		}
		return nutsIds;
	}//getNutsByProgrammeId()


	/**
	 * Loads every stored fund with no programme filter; getPriorityAxisDtoList instead asks the
	 * DAO for the programme's own funds.
	 */
	@Override
	@Transactional(readOnly = true)
	public List<FundDTO> getAllFunds() {
		List<FundDTO> fundDTOs = new LinkedList<>();
		List<Fund> fundList = this.fundDAO.findAll(Fund.class);
		for (Fund fund : fundList) {
			fundDTOs.add(this.dTOMapperService.createFundDTO(fund));
		}
		return fundDTOs;
	}

	/**
	 * Returns every stored axis, whatever programme it belongs to.
	 */
	@Override
	@Transactional(readOnly = true)
	public List<PriorityAxisDTO> getAllPriorityAxis() {
		List<PriorityAxisDTO> priorityAxisDTOs = new LinkedList<>();
		List<PriorityAxis> priorityAxisList = this.priorityAxisDAO.findAll(PriorityAxis.class);
		for (PriorityAxis priorityAxis : priorityAxisList) {
			priorityAxisDTOs.add(this.dTOMapperService.createPriorityAxisDTO(priorityAxis));
		}
		return priorityAxisDTOs;
	}

	@Override
	@Transactional(readOnly = true)
	public List<TocodeDTO> getAllTocode() {
		List<TocodeDTO> tocodeDTOs = new ArrayList<>();
		List<Tocode> tocodes = this.tocodeDAO.findAll(Tocode.class);
		for (Tocode tocode : tocodes) {
			tocodeDTOs.add(this.dTOMapperService.createTocodeDTO(tocode));
		}
		return tocodeDTOs;
	}//getAllTocode()

	@Override
	@Transactional(readOnly = true)
	public List<IpcodeDTO> getAllIpcode() {
		List<IpcodeDTO> ipcodeDTOs = new ArrayList<>();
		List<Ipcode> ipcodes = this.ipcodeDAO.findAll(Ipcode.class);
		for (Ipcode ipcode : ipcodes) {
			ipcodeDTOs.add(this.dTOMapperService.createiIpcodeDTO(ipcode));
		}
		return ipcodeDTOs;
	}//getAllIpcode()



	/**
	 * Maps the sub-programmes the DAO returns for the given programme id, keeping DAO order.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public List<SubprogrammDTO> getAllSubprogammeByProgramme(int programmeId) {
		List<SubprogrammDTO> subprogrammDTOs = new ArrayList<>();
		List<Subprogramme> subprogrammes = this.subprogrammeDAO.getAllSubprogrammesByProgramme(programmeId);
		for (Subprogramme subprogramme : subprogrammes) {
			subprogrammDTOs.add(this.dTOMapperService.createSubProgrammeDTO(subprogramme));
		}
		return subprogrammDTOs;
	}

	/**
	 * The programme id comes from application settings and the DAO's join query loads the
	 * programme. When no programme is found, the caller gets a blank ProgrammeDTO rather than
	 * null.
	 */
	@Override
	@Transactional(readOnly = true)
	public ProgrammeDTO getProgramme() {
		ProgrammeDTO programmeDTO = new ProgrammeDTO();
		Programme programme = this.programmeDAO.getProgrammeListWithJoin(this.applicationSettings.getProgrammeId());
		if (programme != null) {
			programmeDTO = this.dTOMapperService.createProgrammeDTO(programme);
		}
		return programmeDTO;
	}

	/**
	 * Maps the DTO graph to one Programme entity and saves it first, so that child rows can refer
	 * to it. It then saves each sub-programme and region link held by that entity, and finally
	 * deletes the links in deleteList. deleteList has the shape that
	 * getProgrammeHasNutsDTOsToDelete returns. All steps share one transaction, so an exception in
	 * any of them rolls back the whole sequence.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void saveBasicInformation(ProgrammeDTO programme_obj, List<ProgrammeHasNutsDTO> deleteList) {
		Programme programme = this.entityMapperService.createProgrammeEntity(programme_obj);
		this.programmeDAO.save(programme);

		for (Subprogramme subp : programme.getSubprogrammes()) {
			this.subprogrammeDAO.save(subp);
		}

		for (ProgrammeHasNuts progHasNuts : programme.getProgrammeHasNutses()) {
			this.programmeHasNutsDAO.save(progHasNuts);
		}

		for (ProgrammeHasNutsDTO programmeHasNutsDTO : deleteList) {
			// Each entry to delete is rebuilt as an entity owned by the programme entity created
			// above.
			this.programmeHasNutsDAO.delete(this.entityMapperService.createProgrammeHasNutsEntity(programmeHasNutsDTO, programme));
		}
	}//saveBasicInformation()


	/**
	 * Gives the same ids as getNutsByProgrammeId, after first copying the DAO list into a new
	 * ArrayList.
	 */
	@Override
	@Transactional(readOnly = true)
	public List<String> getAllProgrammeHasNutsDTOs(Integer programmeId) {
		List<ProgrammeHasNuts> phnList = new ArrayList<ProgrammeHasNuts>(this.programmeHasNutsDAO.getNutsByProgrammeId(programmeId));
		List<String> result = new ArrayList<String>();
		for (ProgrammeHasNuts programmeHasNuts : phnList) {
			result.add(programmeHasNuts.getId().getNutsId());
		}
		return result;
	}//getAllProgrammeHasNutsDTOs()

	/**
	 * Returns links that are stored but no longer selected, so the caller can remove them. The
	 * stored set is scanned whenever it is not empty. Example: stored {A,
	 * B, C} and selected {A} gives B and C. Stored {A, B} and selected {A, C} gives B.
	 */
	@Override
	@Transactional(readOnly = true)
	public List<ProgrammeHasNutsDTO> getProgrammeHasNutsDTOsToDelete(ProgrammeDTO programmeDTO) {
		List<ProgrammeHasNutsDTO> result = new ArrayList<ProgrammeHasNutsDTO>();
		List<String> listFromDB = this.getAllProgrammeHasNutsDTOs(programmeDTO.getId());
		List<String> selectedNuts = new ArrayList<String>();

		// Collects the region ids currently selected in the DTO. List.contains compares them with
		// String.equals, so matching is exact.
		for (ProgrammeHasNutsDTO programmeHasNutsDTO : programmeDTO.getProgrammeHasNutses()) {
			selectedNuts.add(programmeHasNutsDTO.getId().getNutsId());
		}

		if (!listFromDB.isEmpty()) {
			for (String nutsId : listFromDB) {
				if (!selectedNuts.contains(nutsId)) {
					ProgrammeHasNutsDTO programmeHasNutsDTO = new ProgrammeHasNutsDTO();
					// Each result has only its composite key filled: the region id paired with the
					// programme id.
					programmeHasNutsDTO.setId(new ProgrammeHasNutsIdDTO(nutsId, programmeDTO.getId().intValue()));
					result.add(programmeHasNutsDTO);
				}
			}
			return result;
		}
		return result;
	}//getProgrammeHasNutsDTOsToDelete()


	/**
	 * Builds the programme entity once and uses it as the owner of every sub-programme entity
	 * deleted in the loop; an empty list deletes nothing.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void deleteSubprogramme(ProgrammeDTO programmeDTO, List<SubprogrammDTO> subprogrammDTOs) {
		Programme programme = this.entityMapperService.createProgrammeEntity(programmeDTO);
		for (SubprogrammDTO subprogrammDTO : subprogrammDTOs) {

			Subprogramme subprogramme = this.entityMapperService.createSubprogrammeEntity(subprogrammDTO, programme);

			this.subprogrammeDAO.delete(subprogramme);

		}

	}

	/**
	 * Single-item form of the delete above, with the entity rebuilt from the DTO rather than
	 * loaded.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void deleteSubprogramme(ProgrammeDTO programmeDTO, SubprogrammDTO subprogrammDTO) {
		Programme programme = this.entityMapperService.createProgrammeEntity(programmeDTO);
		this.subprogrammeDAO.delete(this.entityMapperService.createSubprogrammeEntity(subprogrammDTO, programme));

	}
	
	/**
	 * The entity receives its id when saved. Copying that id back into the caller's DTO changes
	 * the caller's own object, so later calls made with that DTO carry the stored id.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void saveSubprogramme(ProgrammeDTO programmeDTO, SubprogrammDTO subprogrammDTO) {
		Programme programme = this.entityMapperService.createProgrammeEntity(programmeDTO);
		Subprogramme subprogramme = this.entityMapperService.createSubprogrammeEntity(subprogrammDTO, programme);
		
		this.subprogrammeDAO.save(subprogramme);
		subprogrammDTO.setId(subprogramme.getId()); // after this point, ID is present
	}//saveSubprogramme()
	
	

	/**
	 * Link rows between the axis and intervention categories are removed by axis id before the
	 * axis itself, so no link row is left referring to a deleted axis. The axis entity is rebuilt
	 * from the DTO rather than loaded from the database.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void deletePriorityAxis(ProgrammeDTO programmeDTO, PriorityAxisDTO priorityAxisDTO) {
		Programme programme = this.entityMapperService.createProgrammeEntity(programmeDTO);
		this.priorityAxisHasInterventionCategoryDAO.deleteAllFromPriorityAxis(priorityAxisDTO.getId());	// first delete associations
		PriorityAxis priorityAxis = this.entityMapperService.createPriorityAxisEntity(priorityAxisDTO, programme);

		this.priorityAxisDAO.delete(priorityAxis);	// then delete priority axis
	}
	
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void deleteThematicObjective(ThemativeObjectiveDTO themativeObjectiveDTO) {
		// Loads the owning axis by the id stored on the DTO, then rebuilds the objective entity
		// around it so the delete carries its parent.
		PriorityAxis priorityAxis = this.priorityAxisDAO.findByID(PriorityAxis.class, themativeObjectiveDTO.getPriorityAxisId());
		ThemativeObjective themativeObjective = this.entityMapperService.createThemativeObjectiveEntity(themativeObjectiveDTO, priorityAxis);
		this.themativeObjectiveDAO.delete(themativeObjective);
	}
	
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void deleteSpecificObjective(SpecificObjectiveDTO specificObjectiveDTO) {
		// Same pattern one level down: the owning investment priority is loaded by the id held on
		// the specific-objective DTO.
		InvestmentPriorities investmentPriorities = this.InvestmentPrioritiesDAO.findByID(InvestmentPriorities.class, specificObjectiveDTO.getInvestmentPrioritiesId());
		SpecificObjective specificObjective = this.entityMapperService.createSpecificObjectiveEntity(specificObjectiveDTO, investmentPriorities);
		this.specificObjectiveDAO.delete(specificObjective);
	}
	
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void deleteInvestmentPriorities(InvestmentPrioritiesDTO investmentPrioritiesDTO) {
		// The owning thematic objective is reached through the nested DTO, so
		// getThemativeObjective() must not be null here.
		ThemativeObjective themativeObjective = this.themativeObjectiveDAO.findByID(ThemativeObjective.class, investmentPrioritiesDTO.getThemativeObjective().getId());
		InvestmentPriorities investmentPriorities = this.entityMapperService.createInvestmentPriorities(investmentPrioritiesDTO, themativeObjective);
		this.InvestmentPrioritiesDAO.delete(investmentPriorities);
	}

	
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void deleteResultIndicator(ResultIndicatorDTO resultIndicatorDTO) {
		// Loads the unit and the specific objective named by the DTO, so the rebuilt indicator
		// carries both references.
		MeasurementUnit measurementUnit = this.measurementUnitDAO.findByID(MeasurementUnit.class, resultIndicatorDTO.getMeasurementUnitId());
		SpecificObjective specificObjective = this.specificObjectiveDAO.findByID(SpecificObjective.class, resultIndicatorDTO.getSpecificObjectiveId());
		ResultIndicator resultIndicator =	this.entityMapperService.createResultIndicatorEntity(resultIndicatorDTO, specificObjective, measurementUnit);
		
		// Each quantitative and qualitative child listed on the DTO is deleted before the
		// indicator. Only children present in the DTO's lists are deleted here.
		for (ResultIndicatorQuantitativeDTO resultIndicatorQuantitativeDTO : resultIndicatorDTO.getResultIndicatorQuantitatives()) {
			ResultIndicatorQuantitative resultIndicatorQuantitative =	this.entityMapperService.createResultIndicatorQuantitativeEntity(resultIndicatorQuantitativeDTO, resultIndicator);
			this.resultIndicatorQuantitativeDAO.delete(resultIndicatorQuantitative);
		}
		for (ResultIndicatorQualitativeDTO resultIndicatorQualitativeDTO : resultIndicatorDTO.getResultIndicatorQualitatives()) {
			ResultIndicatorQualitative resultIndicatorQualitative =  this.entityMapperService.createResultIndicatorQualitativeEntity(resultIndicatorQualitativeDTO, resultIndicator);
			this.resultIndicatorQualitativeDAO.delete(resultIndicatorQualitative);
		}
		this.resultIndicatorDAO.delete(resultIndicator);
		
	}
	
	/**
	 * Inserts or updates an axis together with its category amounts. An id above zero loads the
	 * stored axis so the mapper can update it; otherwise the mapper gets null. Example: stored
	 * links {X, Y}, selected {X, Z}, inv {X, Y}. X gets its new amount, Z is created with key
	 * (axis id, Z), and Y is deleted because it is in inv but was not selected.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void savePriorityAxis(PriorityAxisDTO priorityAxis_obj, ProgrammeDTO programmeDTO, List<InterventionCategoryDTO> selectedInterventionCategoryDTOs, List<PriorityAxisHasInterventionCategoryDTO> inv) {
		Programme programme = this.entityMapperService.createProgrammeEntity(programmeDTO);
		PriorityAxis priorityAxisEntity = null;

		if (priorityAxis_obj.getId() != null && priorityAxis_obj.getId().intValue() > 0) {
			priorityAxisEntity = this.priorityAxisDAO.findByID(PriorityAxis.class, priorityAxis_obj.getId());
		}
		priorityAxisEntity = this.entityMapperService.createPriorityAxisEntity(priorityAxis_obj, priorityAxisEntity, programme);
		this.priorityAxisDAO.save(priorityAxisEntity);

		priorityAxis_obj.setId(priorityAxisEntity.getId());	// after this point, ID is present

		// Maps existing links by category id; LinkedHashMap keeps their stored order. Links for
		// the selected categories are put back into the map so the delete loop below can find
		// them.
		Map<String, PriorityAxisHasInterventionCategory> paxisIc = new LinkedHashMap<>();
		for (PriorityAxisHasInterventionCategory item : priorityAxisEntity.getPriorityAxisHasInterventionCategories()) {
			paxisIc.put(item.getId().getInterventionCategoryId(), item);
		}

		List<String> selectedPaxisIc = new LinkedList<>();
		for (InterventionCategoryDTO selectedInterventionCategoryDTO : selectedInterventionCategoryDTOs) {
			PriorityAxisHasInterventionCategory priorityAxisHasInterventionCategory = paxisIc.get(selectedInterventionCategoryDTO.getId());
			if (priorityAxisHasInterventionCategory == null) {
				priorityAxisHasInterventionCategory = new PriorityAxisHasInterventionCategory();
				// A new link's key pairs the axis id with the category id. It depends on the id
				// write-back above, because a newly created axis has no id on its DTO until then.
				priorityAxisHasInterventionCategory.setId(new PriorityAxisHasInterventionCategoryId(priorityAxis_obj.getId().intValue(), selectedInterventionCategoryDTO.getId()));
			}

			priorityAxisHasInterventionCategory.setAmount(selectedInterventionCategoryDTO.getAmount());

			this.priorityAxisHasInterventionCategoryDAO.save(priorityAxisHasInterventionCategory);

			paxisIc.put(selectedInterventionCategoryDTO.getId(), priorityAxisHasInterventionCategory);
			selectedPaxisIc.add(selectedInterventionCategoryDTO.getId());
		}

		for (PriorityAxisHasInterventionCategoryDTO priorityAxisHasInterventionCategoryDTO : inv) {
			// Only categories that are in inv but not selected in this call are removed; a
			// category that is in both is kept.
			if (!selectedPaxisIc.contains(priorityAxisHasInterventionCategoryDTO.getInterventionCategoryId())) {
				PriorityAxisHasInterventionCategory entity = paxisIc.get(priorityAxisHasInterventionCategoryDTO.getInterventionCategoryId());
				// When the axis has no stored link for the category, an entity holding only the
				// key is built and passed to delete.
				if (entity == null) {
					entity = new PriorityAxisHasInterventionCategory();
					entity.setId(new PriorityAxisHasInterventionCategoryId(priorityAxis_obj.getId().intValue(), priorityAxisHasInterventionCategoryDTO.getInterventionCategoryId()));
				}
				this.priorityAxisHasInterventionCategoryDAO.delete(entity);
			}
		}
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void deletePriorityAxis(ProgrammeDTO programmeDTO, List<PriorityAxisDTO> priorityAxisDTOs) {
		// Builds the programme entity once and uses it as the owner of every axis entity rebuilt
		// and deleted in the loop.
		Programme programme = this.entityMapperService.createProgrammeEntity(programmeDTO);
		for (PriorityAxisDTO priorityAxisDTO : priorityAxisDTOs) {

			PriorityAxis priorityAxis = this.entityMapperService.createPriorityAxisEntity(priorityAxisDTO, programme);

			this.priorityAxisDAO.delete(priorityAxis);
		}

	}

	
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void saveCalculationBasis(List<PriorityAxisDTO> priorityAxisDTOList, ProgrammeDTO programmeDTO) {
		// Saves every fund link attached to each axis DTO, in list order; axes whose link list is
		// null are skipped.
		for (PriorityAxisDTO priorityAxisDTO : priorityAxisDTOList) {
			if (priorityAxisDTO.getPriorityAxisHasFundDTOs() != null) {
				for (PriorityAxisHasFundDTO p : priorityAxisDTO.getPriorityAxisHasFundDTOs()) {
					PriorityAxisHasFund entity = this.entityMapperService.createPriorityAxisHasFundEntity(p);
					priorityAxisHasFundDAO.save(entity);
				}
			}
		}
	}

	/**
	 * Builds the fund grid for the programme named in settings, giving each axis one entry per
	 * programme fund. Existing links that match a fund are flagged as shown. A fund with no link
	 * gets a new PrioAxisHasFundDto for that axis. Example: funds {F1, F2} and an axis linked only
	 * to F1 leave the F1 entry shown and append a new F2 entry.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public List<PrioAxisDto> getPriorityAxisDtoList() {
		Programme programme = programmeDAO.findByID(Programme.class, this.applicationSettings.getProgrammeId());
		List<PriorityAxis> allPriorityAxis = priorityAxisDAO.getPriorityAxis(programme);
		List<Fund> funds = fundDAO.getFunds(programme);

		List<PrioAxisDto> priolist = this.getAsPrioAxisDtos(allPriorityAxis);

		for (PrioAxisDto priorityAxis : priolist) {
			for (Fund fund : funds) {
				boolean prioFoundForFund = false;
				// The add below happens only after this scan ends, so the list is not changed
				// while it is being iterated.
				for (PrioAxisHasFundDto pFund : priorityAxis.getPrioAxisFunds()) {
					if (pFund.getPrioAxisHasFundEntity().getFund().getId() == fund.getId()) {
						pFund.setHideOnUi(false);
						prioFoundForFund = true;
					}
				}

				if (!prioFoundForFund) {
					priorityAxis.getPrioAxisFunds().add(new PrioAxisHasFundDto(priorityAxis.getPrioAxisEntity(), fund));
				}
			}
		}

		return priolist;
	}// getPriorityAxisDtoList()


	/**
	 * Get list of a new prioAxisDto instances.
	 */
	private List<PrioAxisDto> getAsPrioAxisDtos(List<PriorityAxis> allPriorityAxis) {
		List<PrioAxisDto> priolist = new ArrayList<>();
		for (PriorityAxis priorityAxis : allPriorityAxis) {
			priolist.add(new PrioAxisDto(priorityAxis));
		}
		return priolist;
	}//getAsPrioAxisDtos()
	
	/**
	 * For each axis, saves only the entries in the list that getVisiblePrioAxisFundDtos returns;
	 * other entries are not written.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void savePriorityAxisHasFundList(List<PrioAxisDto> priorityAxisList) {
		for (PrioAxisDto prioAxisDto : priorityAxisList) {

			List<PrioAxisHasFundDto> prioAxisFunds = prioAxisDto.getVisiblePrioAxisFundDtos();

			for (PrioAxisHasFundDto prioAxisHasFundDto : prioAxisFunds) {
				if (prioAxisHasFundDto.getPrioAxisHasFundEntity().getFund() != null) {
					prioAxisHasFundDto.getPrioAxisHasFundEntity().getPriorityAxis();
				}
				// The entity inside each entry goes straight to the DAO, so entries created by
				// getPriorityAxisDtoList are saved here.
				this.priorityAxisHasFundDAO.save(prioAxisHasFundDto.getPrioAxisHasFundEntity());
			}
		}
	}//savePriorityAxisHasFundList()
	


	/**
	 * Saves the thematic objectives attached to each axis DTO, each owned by an axis entity built
	 * with the settings programme. Axes with a null objective list are skipped, and the axis rows
	 * themselves are not saved here.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void saveInvestmentStrategy(List<PriorityAxisDTO> priorityAxisDTOList) {
		Programme programme = this.programmeDAO.findByID(Programme.class, this.applicationSettings.getProgrammeId());
		for (PriorityAxisDTO priorityAxisDTO : priorityAxisDTOList) {
			if (priorityAxisDTO.getThemativeObjectives() != null) {
				PriorityAxis paEntity = this.entityMapperService.createPriorityAxisEntity(priorityAxisDTO,programme) ;
				for (ThemativeObjectiveDTO themativeObjectiveDto : priorityAxisDTO.getThemativeObjectives()) {
					ThemativeObjective toEntity = this.entityMapperService.createThemativeObjectiveEntity(themativeObjectiveDto, paEntity);
					this.themativeObjectiveDAO.save(toEntity); 
				}
			}
		}
		
	}
	@Override
	@Transactional(readOnly = true)
	public List<ThemativeObjectiveDTO> getAllThemativeObjectives() {
		// Returns every thematic objective without filtering, in DAO order.
		List<ThemativeObjectiveDTO> themativeObjectiveDTOs = new LinkedList<>();
		List<ThemativeObjective> themativeObjectivList = this.themativeObjectiveDAO.findAll(ThemativeObjective.class);
		for (ThemativeObjective themativeObjective : themativeObjectivList) {
			themativeObjectiveDTOs.add(this.dTOMapperService.createThemativeObjectiveDTO(themativeObjective));
		}
		return themativeObjectiveDTOs;
	}
	
	/**
	 * Returns all intervention categories. When an axis id is given, each DTO's amount comes from
	 * that axis's link, found through getPriorityAxisHasInterventionCategoryByID. That lookup
	 * returns a blank DTO when no link exists, so the amount is then whatever a fresh DTO holds.
	 * Each category triggers a full scan of all links, so the cost grows with categories times
	 * links.
	 */
	@Override
	@Transactional(readOnly = true)
	public List<InterventionCategoryDTO> getAllInterventinoCategories(Integer priorityAxisid) {
		List<InterventionCategoryDTO> interventionCategoryDTOs = new ArrayList<>();
		List<InterventionCategory> interventionCategories = this.interventionCategoryDAO.findAll(InterventionCategory.class);
		for (InterventionCategory interventionCategory : interventionCategories) {
			InterventionCategoryDTO interventionCategoryDTO = this.dTOMapperService.createInterventionCategoryDTO(interventionCategory);
			// check if PriorityAxisHasInterventionCategoryDTO exists
			// if yes load amount
			if (priorityAxisid != null) {
				// then load amount
				PriorityAxisHasInterventionCategoryDTO p = getPriorityAxisHasInterventionCategoryByID(priorityAxisid, interventionCategory.getId());
				interventionCategoryDTO.setAmount(p.getAmount());
			}
			// if no set amount to null as default
			interventionCategoryDTOs.add(interventionCategoryDTO);
		}
		return interventionCategoryDTOs;
	}//getAllInterventinoCategories()



	@Override
	@Transactional(readOnly = true)
	public List<InvestmentPrioritiesDTO> getAllInvestmentPriorities() {
		// Unfiltered list of every investment priority, mapped in DAO order.
		List<InvestmentPrioritiesDTO> investmentPrioritiesDTOs = new LinkedList<>();
		List<InvestmentPriorities> InvestmentPrioritiesList = this.InvestmentPrioritiesDAO.findAll(InvestmentPriorities.class);
		for (InvestmentPriorities investmentPriorities : InvestmentPrioritiesList) {
			investmentPrioritiesDTOs.add(this.dTOMapperService.createInvestmentPrioritiesDTO(investmentPriorities));
		}
		return investmentPrioritiesDTOs;
	}
	
	@Override
	@Transactional(readOnly = true)
	public List<SpecificObjectiveDTO> getAllSpecificObjectives() {
		// Unfiltered list of every specific objective.
		List<SpecificObjectiveDTO> specificObjectiveDTOs = new LinkedList<>();
		List<SpecificObjective> SpecificObjectiveList = this.specificObjectiveDAO.findAll(SpecificObjective.class);
		for (SpecificObjective specificObjective : SpecificObjectiveList) {
			specificObjectiveDTOs.add(this.dTOMapperService.createSpecificObjectiveDTO(specificObjective));
		}
		return specificObjectiveDTOs;
	}
	
	@Override
	@Transactional(readOnly = true)
	public List<ResultIndicatorDTO> getAllResultIndicators() {
		// Unfiltered list of every result indicator.
		List<ResultIndicatorDTO> resultIndicatorDTOs = new LinkedList<>();
		List<ResultIndicator> ResultIndicatorList = this.resultIndicatorDAO.findAll(ResultIndicator.class);
		for (ResultIndicator resultIndicator : ResultIndicatorList) {
			resultIndicatorDTOs.add(this.dTOMapperService.createResultIndicatorDTO(resultIndicator));
		}
		return resultIndicatorDTOs;
	}
	
	@Override
	@Transactional(readOnly = true)
	public List<ResultIndicatorQualitativeDTO> getAllResultIndicatorQualitativeDTOs() {
		// Every qualitative row, whatever indicator it belongs to.
		List<ResultIndicatorQualitativeDTO> resultIndicatorQualitativeDTOs = new LinkedList<>();
		List<ResultIndicatorQualitative> resultIndicatorQualitatives = this.resultIndicatorQualitativeDAO.findAll(ResultIndicatorQualitative.class);
		for (ResultIndicatorQualitative resultIndicatorQualitative : resultIndicatorQualitatives) {
			resultIndicatorQualitativeDTOs.add(this.dTOMapperService.createResultIndicatorQualitativeDTO(resultIndicatorQualitative));
		}
		return resultIndicatorQualitativeDTOs;
	}
	@Override
	@Transactional(readOnly = true)
	public List<ResultIndicatorQuantitativeDTO> getAllResultIndicatorQuantitativeDTOs() {
		// Every quantitative row, whatever indicator it belongs to.
		List<ResultIndicatorQuantitativeDTO> resultIndicatorQuantitativeDTOs = new LinkedList<>();
		List<ResultIndicatorQuantitative> resultIndicatorQuantitatives = this.resultIndicatorQuantitativeDAO.findAll(ResultIndicatorQuantitative.class);
		for (ResultIndicatorQuantitative resultIndicatorQuantitative : resultIndicatorQuantitatives) {
			resultIndicatorQuantitativeDTOs.add(this.dTOMapperService.createResultIndicatorQuantitativeDTO(resultIndicatorQuantitative));
		}
		return resultIndicatorQuantitativeDTOs;
	}
	
	@Override
	@Transactional(readOnly = true)
	public List<MeasurementUnitDTO> getAllMeasurementUnits() {
		// Every measurement unit, mapped in DAO order.
		List<MeasurementUnitDTO> measurementUnitDTOs = new LinkedList<>();
		List<MeasurementUnit> measurementUnitList = this.measurementUnitDAO.findAll(MeasurementUnit.class);
		for (MeasurementUnit measurementUnit : measurementUnitList) {
			measurementUnitDTOs.add(this.dTOMapperService.createMeasurementUnitDTO(measurementUnit));
		}
		return measurementUnitDTOs;
	}
	
	
	@Override
	@Transactional(readOnly = true)
	public ThemativeObjectiveDTO getThematicObjective(int id) {
		// Loads by primary key and maps it with no null check, so an unknown id passes whatever
		// findByID returns to the mapper.
		ThemativeObjective themativeObjective = this.themativeObjectiveDAO.findByID(ThemativeObjective.class, id);
		return this.dTOMapperService.createThemativeObjectiveDTO(themativeObjective);
	}
	
	@Override
	@Transactional(readOnly = true)
	public InvestmentPrioritiesDTO getInvestmentPriorities(int id) {
		InvestmentPriorities investmentPriorities = this.InvestmentPrioritiesDAO.findByID(InvestmentPriorities.class, id);
		return this.dTOMapperService.createInvestmentPrioritiesDTO(investmentPriorities);
	}
	
	@Override
	@Transactional(readOnly = true)
	public SpecificObjectiveDTO getSpecificObjective(int id) {
		SpecificObjective specificObjective = this.specificObjectiveDAO.findByID(SpecificObjective.class, id);
		return this.dTOMapperService.createSpecificObjectiveDTO(specificObjective);
	}
	
	@Override
	@Transactional(readOnly = true)
	public ResultIndicatorDTO getResultIndicator(int id) {
		ResultIndicator resultIndicator = this.resultIndicatorDAO.findByID(ResultIndicator.class, id);
		return this.dTOMapperService.createResultIndicatorDTO(resultIndicator);
	}
	
	@Override
	@Transactional(readOnly = true)
	public ResultIndicatorQualitativeDTO getResultIndicatorQualitativeDTO(int id) {
		// The id is the owning result indicator's id, not the qualitative row's own key; the DAO
		// query finds the row by that parent.
		ResultIndicatorQualitative resultIndicatorQualitative = this.resultIndicatorQualitativeDAO.getResultIndicatorQualitativeByResultIndicatorId(id);
		return this.dTOMapperService.createResultIndicatorQualitativeDTO(resultIndicatorQualitative);
	}
	@Override
	@Transactional(readOnly = true)
	public ResultIndicatorQuantitativeDTO getResultIndicatorQuantitativeDTO(int id) {
		// Same parent-id lookup, for the quantitative row.
		ResultIndicatorQuantitative resultIndicatorQuantitative = this.resultIndicatorQuantitativeDAO.getResultIndicatorQuantitativeByResultIndicatorId(id);
		return this.dTOMapperService.createResultIndicatorQuantitativeDTO(resultIndicatorQuantitative);
	}
	
	@Override
	@Transactional(readOnly = true)
	public OutputIndicatorDTO getOutputIndicator(int id) {
		OutputIndicator outputIndicator = this.outputIndicatorDAO.findByID(OutputIndicator.class, id);
		return this.dTOMapperService.createOutputIndicatorDTO(outputIndicator);
	}
	
	@Override
	@Transactional(readOnly = true)
	public InterventionCategoryDTO getInterventionCategory(String id) {
		// Category ids are strings, unlike the integer ids of the other single-item lookups.
		InterventionCategory interventionCategory = this.interventionCategoryDAO.findByID(InterventionCategory.class, id);
		return this.dTOMapperService.createInterventionCategoryDTO(interventionCategory);
	}
	
	@Override
	@Transactional(readOnly = true)
	public List<OutputIndicatorDTO> getAllOutputIndicators() {
		List<OutputIndicatorDTO> outputIndicatorDTOs = new LinkedList<>();
		List<OutputIndicator> outputIndicators = this.outputIndicatorDAO.findAll(OutputIndicator.class);
		for (OutputIndicator outputIndicator : outputIndicators) {
			outputIndicatorDTOs.add(this.dTOMapperService.createOutputIndicatorDTO(outputIndicator));
		}
		return outputIndicatorDTOs;
	}
	
	@Override
	@Transactional(readOnly = true)
	public List<PriorityAxisHasInterventionCategoryDTO> getAllPriorityAxisHasInterventionCategory() {
		// Returns the links of all axes; getPriorityAxisHasInterventionCategory narrows them to
		// one axis.
		List<PriorityAxisHasInterventionCategoryDTO> priorityAxisHasInterventionCategoryDTOs = new ArrayList<>();
		List<PriorityAxisHasInterventionCategory> priorityAxisHasInterventionCategories = this.priorityAxisHasInterventionCategoryDAO.findAll(PriorityAxisHasInterventionCategory.class);
		for (PriorityAxisHasInterventionCategory priorityAxisHasInterventionCategory : priorityAxisHasInterventionCategories) {
			priorityAxisHasInterventionCategoryDTOs.add(this.dTOMapperService.createPriorityAxisHasInterventionCategoryDTO(priorityAxisHasInterventionCategory));
		}
		return priorityAxisHasInterventionCategoryDTOs;
	}//getAllPriorityAxisHasInterventionCategory()



	@Override
	@Transactional(rollbackFor = Exception.class)
	public void saveThematicObjective(ThemativeObjectiveDTO themativeObjectiveDTO) {
		// Loads the owning axis by the DTO's axis id and rebuilds the objective around it; inserts
		// and updates both go through save.
		PriorityAxis priorityAxis = this.priorityAxisDAO.findByID(PriorityAxis.class, themativeObjectiveDTO.getPriorityAxisId());
		ThemativeObjective themativeObjective = this.entityMapperService.createThemativeObjectiveEntity(themativeObjectiveDTO, priorityAxis);
		this.themativeObjectiveDAO.save(themativeObjective);
		
	}
	
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void saveInvestmentPriorities(InvestmentPrioritiesDTO investmentPrioritiesDTO) {
		// The owner is loaded through the nested thematic-objective DTO before the priority is
		// built and saved.
		ThemativeObjective themativeObjective = this.themativeObjectiveDAO.findByID(ThemativeObjective.class, investmentPrioritiesDTO.getThemativeObjective().getId());
		InvestmentPriorities investmentPriorities = this.entityMapperService.createInvestmentPriorities(investmentPrioritiesDTO, themativeObjective);
		this.InvestmentPrioritiesDAO.save(investmentPriorities);
		
	}
	
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void saveSpecificObjective(SpecificObjectiveDTO specificObjectiveDTO) {
		// The owning investment priority is loaded by the id on the DTO before saving.
		InvestmentPriorities investmentPriorities = this.InvestmentPrioritiesDAO.findByID(InvestmentPriorities.class, specificObjectiveDTO.getInvestmentPrioritiesId());
		SpecificObjective specificObjective = this.entityMapperService.createSpecificObjectiveEntity(specificObjectiveDTO, investmentPriorities);
		this.specificObjectiveDAO.save(specificObjective);
		
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void saveOutputIndicator(OutputIndicatorDTO outputIndicatorDTO) {
		// The output indicator entity is built from the DTO alone, with no parent lookup.
		OutputIndicator outputIndicator = this.entityMapperService.createOutputIndicatorEntity(outputIndicatorDTO);
		this.outputIndicatorDAO.save(outputIndicator);
		
	}
	
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void deleteOutputIndicator(OutputIndicatorDTO outputIndicatorDTO) {
		OutputIndicator outputIndicator = this.entityMapperService.createOutputIndicatorEntity(outputIndicatorDTO);
		this.outputIndicatorDAO.delete(outputIndicator);
		
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void SaveResultIndicator(ResultIndicatorDTO resultIndicatorDTO, ResultIndicatorQualitativeDTO resultIndicatorQualitativeDTO, ResultIndicatorQuantitativeDTO resultIndicatorQuantitativeDTO) {
		// Saves the indicator first so that its generated id exists. Qualitative and quantitative
		// rows are added only when the matching DTO has a baseline or target value. Example: a
		// qualitative DTO with only a target and a quantitative DTO with neither give one
		// qualitative row and no quantitative row. Both DTO parameters must be non-null, because
		// their getters are always called.
		MeasurementUnit measurementUnit = this.measurementUnitDAO.findByID(MeasurementUnit.class, resultIndicatorDTO.getMeasurementUnitId());
		SpecificObjective specificObjective = this.specificObjectiveDAO.findByID(SpecificObjective.class, resultIndicatorDTO.getSpecificObjectiveId());
		ResultIndicator resultIndicator = this.entityMapperService.createResultIndicatorEntity(resultIndicatorDTO, specificObjective, measurementUnit);
		this.resultIndicatorDAO.save(resultIndicator);

		if ( resultIndicatorQualitativeDTO.getBaselineValue() != null || resultIndicatorQualitativeDTO.getTargetValue() != null) {
		  // set result_indicator id
		  resultIndicatorQualitativeDTO.setResultIndicatorId(resultIndicator.getId());
		  // The indicator's qualitative set is replaced by a set holding just this new row. The
		  // indicator is saved again, then the row is saved.
		  ResultIndicatorQualitative resultIndicatorQualitative = this.entityMapperService.createResultIndicatorQualitativeEntity(resultIndicatorQualitativeDTO, resultIndicator);
		  Set<ResultIndicatorQualitative> temp = new HashSet<ResultIndicatorQualitative>();
		  temp.add(resultIndicatorQualitative);
		  resultIndicator.setResultIndicatorQualitatives(temp);
		  this.resultIndicatorDAO.save(resultIndicator);
		  this.resultIndicatorQualitativeDAO.save(resultIndicatorQualitative);
		}
		
		if (resultIndicatorQuantitativeDTO.getBaselineValue() != null
				|| resultIndicatorQuantitativeDTO.getTargetValue() != null) {
			// set result_indicator id
				resultIndicatorQualitativeDTO.setResultIndicatorId(resultIndicator.getId());
				// The quantitative set on the in-memory entity is replaced by the new row, and
				// only that row is saved.
				ResultIndicatorQuantitative resultIndicatorQuantitative = this.entityMapperService.createResultIndicatorQuantitativeEntity(resultIndicatorQuantitativeDTO, resultIndicator);
				Set<ResultIndicatorQuantitative> temp = new HashSet<ResultIndicatorQuantitative>();
				temp.add(resultIndicatorQuantitative);
				resultIndicator.setResultIndicatorQuantitatives(temp);
				this.resultIndicatorQuantitativeDAO.save(resultIndicatorQuantitative);
		}
	}//SaveResultIndicator()
	
	@Override
	@Transactional(readOnly = true)
	public List<PriorityAxisHasInterventionCategoryDTO> getPriorityAxisHasInterventionCategory(Integer priorityAxisid) {
		// Loads every link and filters them in memory by axis id with equals, so a null axis id
		// matches nothing.
		List<PriorityAxisHasInterventionCategoryDTO> priorityAxisHasInterventionCategoryDTOs = new ArrayList<>();
		List<PriorityAxisHasInterventionCategory> priorityAxisHasInterventionCategories = this.priorityAxisHasInterventionCategoryDAO.findAll(PriorityAxisHasInterventionCategory.class);
		for (PriorityAxisHasInterventionCategory priorityAxisHasInterventionCategory : priorityAxisHasInterventionCategories) {
			if (priorityAxisHasInterventionCategory.getPriorityAxis().getId().equals(priorityAxisid)) {
				priorityAxisHasInterventionCategoryDTOs.add(this.dTOMapperService.createPriorityAxisHasInterventionCategoryDTO(priorityAxisHasInterventionCategory));
			}
		}
		return priorityAxisHasInterventionCategoryDTOs;
	}//getPriorityAxisHasInterventionCategory()

	
	@Override
	@Transactional(readOnly = true)
	public PriorityAxisHasInterventionCategoryDTO getPriorityAxisHasInterventionCategoryByID(Integer priorityAxisid,String inverventioncatID) {
		// Scans all links for the first one with both the axis id and the category id. It returns
		// a blank DTO rather than null when none matches.
		PriorityAxisHasInterventionCategoryDTO priorityAxisHasInterventionCategoryDTO = new PriorityAxisHasInterventionCategoryDTO();
		List<PriorityAxisHasInterventionCategory> priorityAxisHasInterventionCategories = this.priorityAxisHasInterventionCategoryDAO.findAll(PriorityAxisHasInterventionCategory.class);
		for (PriorityAxisHasInterventionCategory priorityAxisHasInterventionCategory : priorityAxisHasInterventionCategories) {
			if (priorityAxisHasInterventionCategory.getPriorityAxis().getId().equals(priorityAxisid) 
					&& priorityAxisHasInterventionCategory.getId().getInterventionCategoryId().equals(inverventioncatID)) {
				priorityAxisHasInterventionCategoryDTO = this.dTOMapperService.createPriorityAxisHasInterventionCategoryDTO(priorityAxisHasInterventionCategory);
				break;
			}	
		}
		return priorityAxisHasInterventionCategoryDTO;
	}


    @Override
    @Transactional(readOnly = true)
    public List<PriorityAxisHasFundDTO> getAllPriorityAxisHasFund() {
        // Every fund link across all axes, mapped in DAO order.
        List<PriorityAxisHasFundDTO> dtos = new ArrayList<PriorityAxisHasFundDTO>();

        for (PriorityAxisHasFund cur : priorityAxisHasFundDAO.findAll(PriorityAxisHasFund.class)) {
            dtos.add(dTOMapperService.createPriorityAxisHasFundDTO(cur));
        }

        return dtos;
    }//getAllPriorityAxisHasFund()


    @Override
    @Transactional(rollbackFor = Exception.class)
    public int checkNewFunds() {
        // Runs the completeness check against every stored fund.
        List<FundDTO> funds = new LinkedList<FundDTO>();

        for (Fund item : fundDAO.findAll(Fund.class)) {
            funds.add(dTOMapperService.createFundDTO(item));
        }

        return this.checkFunds(funds);
    }//checkNewFunds()


    @Override
    @Transactional(rollbackFor = Exception.class)
    public int checkNewFunds(List<FundDTO> funds) {
        // Runs the completeness check against the given funds only.
        return this.checkFunds(funds);
    }//checkNewFunds()


    /**
     * Makes sure each given fund has a link row for every axis. The map starts with every stored
     * axis, so axes with no links are covered, and a link whose axis id is not among them still
     * gets its own key. Example: axes 1 and 2, one link (1, A), funds [A, B]: saves (1, B), (2, A)
     * and (2, B), and returns 3. The map is not updated after a save, so a fund listed twice is
     * added twice for each axis that lacked it.
     */
    private int checkFunds(List<FundDTO> funds) {
        int changeCount = 0;

        Map<Integer, List<Integer>> paxisFundMap = new LinkedHashMap<>();
        for (PriorityAxis paxis : priorityAxisDAO.findAll(PriorityAxis.class)) {
            paxisFundMap.put(paxis.getId(), new LinkedList<Integer>());
        }

        for (PriorityAxisHasFund cur : priorityAxisHasFundDAO.findAll(PriorityAxisHasFund.class)) {
            Integer paxisId = cur.getId().getPriorityAxisId();
            if (!paxisFundMap.containsKey(paxisId)) {
                paxisFundMap.put(paxisId, new LinkedList<Integer>());
            }

            paxisFundMap.get(paxisId).add(cur.getId().getFundId());
        }

        for (FundDTO fundDTO : funds) {
            for (Integer paxisKey : paxisFundMap.keySet()) {
                // contains compares the fund id against the stored Integer ids with equals.
                if (!paxisFundMap.get(paxisKey).contains(fundDTO.getId())) {
                    // add fund
                    PriorityAxisHasFund paxisFund = new PriorityAxisHasFund();
                    // A new link starts with amount and co-financing rate zero and calculation
                    // basis "0", and each save adds one to the returned count.
                    paxisFund.setAmount(BigDecimal.ZERO);
                    paxisFund.setCofinancingrate(BigDecimal.ZERO);
                    paxisFund.setCalculationBasis("0");

                    PriorityAxisHasFundId paxisFundId = new PriorityAxisHasFundId();
                    paxisFundId.setFundId(fundDTO.getId());
                    paxisFundId.setPriorityAxisId(paxisKey);

                    paxisFund.setId(paxisFundId);
                    priorityAxisHasFundDAO.save(paxisFund);
                    changeCount++;
                }
            }
        }

        return changeCount;
    }// checkFunds()


}//class
