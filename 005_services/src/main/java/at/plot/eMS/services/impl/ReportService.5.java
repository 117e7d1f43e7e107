package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.AchievementlevelDTO;
import at.plot.eMS.commons.dto.basic.ActivityDTO;
import at.plot.eMS.commons.dto.basic.ActivitystatusDTO;
import at.plot.eMS.commons.dto.basic.CommobjachievementDTO;
import at.plot.eMS.commons.dto.basic.CommobjachievementMlcDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectiveDTO;
import at.plot.eMS.commons.dto.basic.DeliverableDTO;
import at.plot.eMS.commons.dto.basic.DeliverablestatusDTO;
import at.plot.eMS.commons.dto.basic.LanguageDTO;
import at.plot.eMS.commons.dto.basic.OutputDTO;
import at.plot.eMS.commons.dto.basic.OutputachievementlevelDTO;
import at.plot.eMS.commons.dto.basic.ProgressReportHasWorkpackageMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasActivityDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasActivityMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasDeliverableDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasDeliverableMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasOutputDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasWorkpackageDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageStatusDTO;
import at.plot.eMS.commons.enums.WorkpackageType;
import at.plot.eMS.db.dao.interfaces.IAchievementlevelDAO;
import at.plot.eMS.db.dao.interfaces.IActivitystatusDAO;
import at.plot.eMS.db.dao.interfaces.ICommobjachievementDAO;
import at.plot.eMS.db.dao.interfaces.IDeliverablestatusDAO;
import at.plot.eMS.db.dao.interfaces.IOutputachievementlevelDAO;
import at.plot.eMS.db.dao.interfaces.IPreogressReportHasWorkpackageMlcDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportHasActivityDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportHasActivityMlcDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportHasDeliverableDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportHasDeliverableMlcDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportHasOutputDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportHasWorkpackageDAO;
import at.plot.eMS.db.dao.interfaces.IWorkpackagestatusDAO;
import at.plot.eMS.db.entity.Achievementlevel;
import at.plot.eMS.db.entity.Activitystatus;
import at.plot.eMS.db.entity.Commobjachievement;
import at.plot.eMS.db.entity.Deliverablestatus;
import at.plot.eMS.db.entity.Outputachievementlevel;
import at.plot.eMS.db.entity.PreogressReportHasWorkpackageMlc;
import at.plot.eMS.db.entity.PreogressReportHasWorkpackageMlcId;
import at.plot.eMS.db.entity.ProgressreportHasActivity;
import at.plot.eMS.db.entity.ProgressreportHasActivityMlc;
import at.plot.eMS.db.entity.ProgressreportHasActivityMlcId;
import at.plot.eMS.db.entity.ProgressreportHasDeliverable;
import at.plot.eMS.db.entity.ProgressreportHasDeliverableMlc;
import at.plot.eMS.db.entity.ProgressreportHasDeliverableMlcId;
import at.plot.eMS.db.entity.ProgressreportHasOutput;
import at.plot.eMS.db.entity.ProgressreportHasWorkpackage;
import at.plot.eMS.db.entity.Workpackagestatus;
import at.plot.eMS.services.interfaces.IEntityMapperService;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Read and write service for progress-report entries and their lookup lists. The dTOMapperService
 * and dataCache fields it uses are not declared here and come from EMSGlobalService. Each save
 * method persists the parent row before its multi-language rows. Each createEmpty method builds
 * unsaved DTOs with one text entry per content language.
 */
@Service("reportService")
public class ReportService extends EMSGlobalService implements IReportService, Serializable {
	/** Maps DTOs to their persistent entities. */
	@Autowired
	protected IEntityMapperService entityMapperService;
	/** DAO for achievement levels, used to load {@link at.plot.eMS.db.entity.Achievementlevel}. */
	@Autowired
	private IAchievementlevelDAO achievementlevelDAO;
	/** DAO for deliverable statuses, used to load {@link at.plot.eMS.db.entity.Deliverablestatus}. */
	@Autowired
	private IDeliverablestatusDAO deliverablestatusDAO;
	/** DAO for the report-to-activity junction used by the progress report. */
	@Autowired
	private IProgressreportHasActivityDAO progressreportHasActivityDAO;
	/** DAO for the report-to-work-package junction used by the progress report. */
	@Autowired
	private IProgressreportHasWorkpackageDAO progressreportHasWorkpackageDAO;
	/** DAO for the report-to-deliverable junction used by the progress report. */
	@Autowired
	private IProgressreportHasDeliverableDAO progressreportHasDeliverableDAO;

	/** DAO for activity statuses, used to load {@link at.plot.eMS.db.entity.Activitystatus}. */
	@Autowired
	private IActivitystatusDAO activitystatusDAO;
	/** DAO for the multi-language work-package report text records. */
	@Autowired
	protected IPreogressReportHasWorkpackageMlcDAO preogressReportHasWorkpackageMlcDAO;
	/** DAO for work-package statuses, used to load {@link at.plot.eMS.db.entity.Workpackagestatus}. */
	@Autowired
	protected IWorkpackagestatusDAO workpackagestatusDAO;
	/** DAO for the multi-language activity report text records. */
	@Autowired
	protected IProgressreportHasActivityMlcDAO progressreportHasActivityMlcDAO;
	/** DAO for the multi-language deliverable report text records. */
	@Autowired
	protected IProgressreportHasDeliverableMlcDAO progressreportHasDeliverableMlcDAO;
	/** DAO for communication-objective achievements, used to load {@link at.plot.eMS.db.entity.Commobjachievement}. */
	@Autowired
	protected ICommobjachievementDAO commobjachievementDAO;
	/** DAO for output achievement levels, used to load {@link at.plot.eMS.db.entity.Outputachievementlevel}. */
	@Autowired
	protected IOutputachievementlevelDAO outputachievementlevelDAO;
	/** DAO for the report-to-output junction used by the progress report. */
	@Autowired
	protected IProgressreportHasOutputDAO progressreportHasOutputDAO;

	/**
	 * Loads all achievement levels from the data-access layer and maps them to
	 * {@link AchievementlevelDTO}s within a read-only transaction.
	 *
	 * @return the DTO representations of all achievement levels
	 */
	@Override
	@Transactional(readOnly = true)
	public List<AchievementlevelDTO> getAllAchievmentlevel() {
		List<AchievementlevelDTO> achievementlevelDTOs = new ArrayList<>();
		// Returns a new list that is empty when findAll finds no rows. The order is the order in
		// which findAll returns them.
		final List<Achievementlevel> achievementlevels = achievementlevelDAO.findAll(Achievementlevel.class);
		for (final Achievementlevel item : achievementlevels) {
			achievementlevelDTOs.add(dTOMapperService.createAchievementlevelDTO(item));
		}
		return achievementlevelDTOs;
	}

	/**
	 * Loads all activity statuses from the data-access layer and maps them to
	 * {@link ActivitystatusDTO}s within a read-only transaction.
	 *
	 * @return the DTO representations of all activity statuses
	 */
	@Override
	@Transactional(readOnly = true)
	public List<ActivitystatusDTO> getAllActivitystatus() {
		List<ActivitystatusDTO> activitystatusDTOs = new ArrayList<>();
		final List<Activitystatus> ActivitystatusList = activitystatusDAO.findAll(Activitystatus.class);
		for (final Activitystatus item : ActivitystatusList) {
			activitystatusDTOs.add(dTOMapperService.createActivitystatusDTO(item));
		}
		return activitystatusDTOs;
	}

	/**
	 * Loads all deliverable statuses from the data-access layer and maps them to
	 * {@link DeliverablestatusDTO}s within a read-only transaction.
	 *
	 * @return the DTO representations of all deliverable statuses
	 */
	@Override
	@Transactional(readOnly = true)
	public List<DeliverablestatusDTO> getAllDeliverablestatus() {
		List<DeliverablestatusDTO> deliverablestatusDTOs = new ArrayList<>();
		final List<Deliverablestatus> DeliverablestatusList = deliverablestatusDAO.findAll(Deliverablestatus.class);
		for (final Deliverablestatus item : DeliverablestatusList) {
			deliverablestatusDTOs.add(dTOMapperService.createDeliverablestatusDTO(item));
		}
		return deliverablestatusDTOs;
	}

	/**
	 * Loads all work-package statuses from the data-access layer and maps them
	 * to {@link WorkpackageStatusDTO}s within a read-only transaction.
	 *
	 * @return the DTO representations of all work-package statuses
	 */
	@Override
	@Transactional(readOnly = true)
	public List<WorkpackageStatusDTO> getAllWorkpackageStatusDTOs() {
		List<WorkpackageStatusDTO> result = new ArrayList<>();
		final List<Workpackagestatus> workpackagestatus = workpackagestatusDAO.findAll(Workpackagestatus.class);
		for (final Workpackagestatus wps : workpackagestatus) {
			result.add(dTOMapperService.createWorkpackageStatusDTO(wps));
		}
		return result;
	}

	/**
	 * Persists a work-package entry of a progress report, cascading the
	 * multi-language text records to reference the newly generated entry id.
	 *
	 * @param progressreportHasWorkpackageDTO
	 *            the DTO to persist
	 * @return the id of the persisted progress-report work-package entry
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Integer saveProgressreportHasWorkpackage(ProgressreportHasWorkpackageDTO progressreportHasWorkpackageDTO) {
		ProgressreportHasWorkpackage progressreportHasWorkpackage = entityMapperService
				.createProgressreportHasWorkpackageEntity(progressreportHasWorkpackageDTO);
		// The parent must be saved first, because the loop below reads its id to key each text
		// record. Saving the text records earlier would give them a parent id that is not yet set.
		progressreportHasWorkpackageDAO.save(progressreportHasWorkpackage);
		for (PreogressReportHasWorkpackageMlc preogressReportHasWorkpackageMlc : progressreportHasWorkpackage
				.getPreogressReportHasWorkpackageMlcs()) {
			// The composite id is rebuilt from the saved parent id and the language already held
			// in the old id. Every text record must therefore arrive with an id that carries its
			// language; a record with a null id fails here with a NullPointerException.
			preogressReportHasWorkpackageMlc.setId(new PreogressReportHasWorkpackageMlcId(
					progressreportHasWorkpackage.getId(), preogressReportHasWorkpackageMlc.getId().getLanguage()));
			preogressReportHasWorkpackageMlcDAO.save(preogressReportHasWorkpackageMlc);
		}
		// Returns the id read from the entity after save, the same id written into each text
		// record's key above.
		return progressreportHasWorkpackage.getId();
	}

	/**
	 * Loads all persisted progress-report work-package entries and maps them to
	 * {@link ProgressreportHasWorkpackageDTO}s within a read-only transaction.
	 *
	 * @return the DTO representations of all progress-report work-package entries
	 */
	@Override
	@Transactional(readOnly = true)
	public List<ProgressreportHasWorkpackageDTO> getAllProgressreportHasWorkpackageDTOs() {
		List<ProgressreportHasWorkpackageDTO> result = new ArrayList<>();
		List<ProgressreportHasWorkpackage> progressreportHasWorkpackages = progressreportHasWorkpackageDAO
				.findAll(ProgressreportHasWorkpackage.class);
		for (ProgressreportHasWorkpackage progressreportHasWorkpackage : progressreportHasWorkpackages) {
			result.add(dTOMapperService.createProgressreportHasWorkpackageDTO(progressreportHasWorkpackage));
		}
		return result;
	}

	/**
	 * Loads the persisted progress-report work-package entries matching the
	 * given progress report and work package and maps them to
	 * {@link ProgressreportHasWorkpackageDTO}s within a read-only transaction.
	 *
	 * @param progressreportid
	 *            the id of the progress report
	 * @param workpackageid
	 *            the id of the work package
	 * @return the matching progress-report work-package DTOs (empty if none were found)
	 */
	@Override
	@Transactional(readOnly = true)
	public List<ProgressreportHasWorkpackageDTO> getProgressreportHasWorkpackageDTOs(Integer progressreportid,
			Integer workpackageid) {
		List<ProgressreportHasWorkpackageDTO> result = new ArrayList<>();
		List<ProgressreportHasWorkpackage> progressreportHasWorkpackages = progressreportHasWorkpackageDAO
				.getProgressreportHasWorkpackageDTOs(progressreportid, workpackageid);
		for (ProgressreportHasWorkpackage progressreportHasWorkpackage : progressreportHasWorkpackages) {
			result.add(dTOMapperService.createProgressreportHasWorkpackageDTO(progressreportHasWorkpackage));
		}
		return result;
	}

	/**
	 * Builds an empty {@link ProgressreportHasWorkpackageDTO} for the given
	 * work package, status and report, including all empty
	 * {@link ProgressReportHasWorkpackageMlcDTO}s per content language.
	 *
	 * @param workpackageDTO          the work package the report refers to
	 * @param workpackagestatusID     the id of the reported work-package status
	 * @param progressreportID        the id of the progress report
	 * @return an empty progress-report work-package DTO
	 */
	@Override
	public ProgressreportHasWorkpackageDTO createEmptyProgressreportHasWorkpackageDTO(WorkpackageDTO workpackageDTO,
			Integer workpackagestatusID, Integer progressreportID) {
		ProgressreportHasWorkpackageDTO progressreportHasWorkpackageDTO = new ProgressreportHasWorkpackageDTO();
		// The id stays null here; the save methods return the id that the entity has after saving.
		progressreportHasWorkpackageDTO.setId(null);
		progressreportHasWorkpackageDTO.setWorkpackageDTO(workpackageDTO);
		progressreportHasWorkpackageDTO.setProgressreportID(progressreportID);
		// Only the id of the status is set; the other fields of this status DTO stay at their
		// defaults.
		WorkpackageStatusDTO workpackageStatusDTO = new WorkpackageStatusDTO();
		workpackageStatusDTO.setId(workpackagestatusID);
		progressreportHasWorkpackageDTO.setWorkpackageStatusDTO(workpackageStatusDTO);
		// init mlc
		Map<String, ProgressReportHasWorkpackageMlcDTO> progressreportHasWorkpackageMlc = new TreeMap<>(
				dataCache.getTreemapcomparator());
		for (final LanguageDTO d : dataCache.getContentLanguageDTOs().values()) {
			ProgressReportHasWorkpackageMlcDTO progressReportHasWorkpackageMlcDTO = new ProgressReportHasWorkpackageMlcDTO(
					Integer.valueOf(1), d.getLanguageId());
			progressreportHasWorkpackageMlc.put(d.getLanguageId(), progressReportHasWorkpackageMlcDTO);
		}
		progressreportHasWorkpackageDTO.setProgressReportHasWorkpackageMlcDTOmap(progressreportHasWorkpackageMlc);
		return progressreportHasWorkpackageDTO;
	}

	/**
	 * Builds an empty {@link ProgressreportHasActivityDTO} for the given
	 * activity, status and report, including an empty
	 * {@link ProgressreportHasDeliverableDTO} for every deliverable of the
	 * activity and an empty {@link ProgressreportHasActivityMlcDTO} per
	 * content language.
	 *
	 * @param activityDTO           the activity the report refers to
	 * @param activitystatusID      the id of the reported activity status
	 * @param progressreportID      the id of the progress report
	 * @return an empty progress-report activity DTO
	 */
	@Override
	public ProgressreportHasActivityDTO createEmptyProgressreportHasActivityDTO(ActivityDTO activityDTO,
			Integer activitystatusID, Integer progressreportID) {
		ProgressreportHasActivityDTO progressreportHasActivityDTO = new ProgressreportHasActivityDTO();
		progressreportHasActivityDTO.setId(null);
		// activityDTO must not be null. Only its id is kept, not the DTO itself.
		progressreportHasActivityDTO.setActivityID(activityDTO.getId());
		progressreportHasActivityDTO.setProgressreportID(progressreportID);
		progressreportHasActivityDTO.setActivitystatusID(activitystatusID);
		List<ProgressreportHasDeliverableDTO> list = new ArrayList<>();
		for (DeliverableDTO deliverableDTO : activityDTO.getDeliverables()) {
			// Every new deliverable entry starts with status id 1, whatever activitystatusID was
			// given. An activity without deliverables yields an empty list, and getDeliverables()
			// must not be null.
			list.add(createEmptyProgressreportHasDeliverableDTO(Integer.valueOf(deliverableDTO.getId()),
					Integer.valueOf(1), progressreportID));
		}
		progressreportHasActivityDTO.setProgressreportHasDeliverableDTOs(list);

		// mlc
		Map<String, ProgressreportHasActivityMlcDTO> progressreportHasActivityMlcDTOMlc = new TreeMap<>(
				dataCache.getTreemapcomparator());
		for (final LanguageDTO d : dataCache.getContentLanguageDTOs().values()) {
			ProgressreportHasActivityMlcDTO progressreportHasActivityMlcDTO = new ProgressreportHasActivityMlcDTO(
					Integer.valueOf(1), d.getLanguageId());
			progressreportHasActivityMlcDTOMlc.put(d.getLanguageId(), progressreportHasActivityMlcDTO);
		}
		progressreportHasActivityDTO.setProgressreportHasActivityMlcDTOmap(progressreportHasActivityMlcDTOMlc);
		return progressreportHasActivityDTO;
	}

	/**
	 * Builds an empty {@link ProgressreportHasDeliverableDTO} for the given
	 * deliverable, status and report, including an empty
	 * {@link ProgressreportHasDeliverableMlcDTO} per content language.
	 *
	 * @param deliverableID         the id of the reported deliverable
	 * @param deliverablestatusID   the id of the deliverable status
	 * @param progressreportID      the id of the progress report
	 * @return an empty progress-report deliverable DTO
	 */
	@Override
	public ProgressreportHasDeliverableDTO createEmptyProgressreportHasDeliverableDTO(Integer deliverableID,
			Integer deliverablestatusID, Integer progressreportID) {
		ProgressreportHasDeliverableDTO progressreportHasDeliverableDTO = new ProgressreportHasDeliverableDTO();
		progressreportHasDeliverableDTO.setId(null);
		// A new deliverable entry starts as not attached, not confirmed and not published.
		progressreportHasDeliverableDTO.setAttached(false);
		progressreportHasDeliverableDTO.setConfirmed(false);
		progressreportHasDeliverableDTO.setDeliverableID(deliverableID);
		progressreportHasDeliverableDTO.setDeliverablestatusID(deliverablestatusID);
		progressreportHasDeliverableDTO.setProgressreportId(progressreportID);
		progressreportHasDeliverableDTO.setPublish(false);
		// mlc
		Map<String, ProgressreportHasDeliverableMlcDTO> mlcMap = new TreeMap<>(dataCache.getTreemapcomparator());
		for (final LanguageDTO d : dataCache.getContentLanguageDTOs().values()) {
			ProgressreportHasDeliverableMlcDTO progressreportHasDeliverableMlcDTO = new ProgressreportHasDeliverableMlcDTO(
					Integer.valueOf(1), d.getLanguageId());
			mlcMap.put(d.getLanguageId(), progressreportHasDeliverableMlcDTO);
		}
		progressreportHasDeliverableDTO.setProgressreportHasDeliverableMlcDTOMap(mlcMap);
		return progressreportHasDeliverableDTO;
	}

	/**
	 * Loads the persisted progress-report activity entries of the given work
	 * package and progress report and maps them to
	 * {@link ProgressreportHasActivityDTO}s, enriching each activity DTO with
	 * the persisted deliverable entries of the same report.
	 *
	 * @param progressreportID
	 *            the id of the progress report
	 * @param workpackageDTO
	 *            the work package whose activities are reported
	 * @return the progress-report activity DTOs (empty if none were found)
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public List<ProgressreportHasActivityDTO> getProgressreportHasActivityDTOs(Integer progressreportID,
			WorkpackageDTO workpackageDTO) {

		// The array is sized from getActivities().size() and filled by one pass over the same
		// collection, so the collection must not change between the two. A work package without
		// activities passes an empty array to the DAO.
		Integer[] activityIds = new Integer[workpackageDTO.getActivities().size()];
		int i = 0;
		for (ActivityDTO activityDTO : workpackageDTO.getActivities()) {
			activityIds[i] = activityDTO.getId();
			i++;
		}

		List<ProgressreportHasActivityDTO> result = new ArrayList<>();
		List<ProgressreportHasActivity> progressreportHasActivities = progressreportHasActivityDAO
				.getProgressreportHasActivities(progressreportID, activityIds);

		for (ProgressreportHasActivity progressreportHasActivity : progressreportHasActivities) {
			ProgressreportHasActivityDTO dto = dTOMapperService
					.createProgressreportHasActivityDTO(progressreportHasActivity);
			// The deliverable DTOs produced by the mapper are replaced by the rows persisted for
			// this report, looked up by their deliverable ids, so deliverables without a saved row
			// for this report drop out of the list. This is a call on this instance, so with
			// Spring's proxy-based transactions the read-only setting of the called method does
			// not apply and it runs inside this method's transaction.
			dto.setProgressreportHasDeliverableDTOs(
					getProgressreportHasDeliverableDTOs(progressreportID, dto.getProgressreportHasDeliverableDTOs()));
			result.add(dto);
		}

		return result;
	}

	/**
	 * Persists an activity entry of a progress report, cascading the
	 * multi-language text records to reference the newly generated entry id.
	 *
	 * @param progressreportHasActivityDTO
	 *            the DTO to persist
	 * @return the id of the persisted progress-report activity entry
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Integer saveProgressReportHasActivity(ProgressreportHasActivityDTO progressreportHasActivityDTO) {
		ProgressreportHasActivity progressreportHasActivity = entityMapperService
				.createProgressreportHasActivityEntity(progressreportHasActivityDTO);
		progressreportHasActivityDAO.save(progressreportHasActivity);
		for (ProgressreportHasActivityMlc mlc : progressreportHasActivity.getProgressreportHasActivityMlcs()) {
			// Same order as for work packages: the activity is saved before its text records, so
			// each new composite id gets the activity id plus the record's existing language.
			mlc.setId(
					new ProgressreportHasActivityMlcId(progressreportHasActivity.getId(), mlc.getId().getLanguage()));
			progressreportHasActivityMlcDAO.save(mlc);

		}
		return progressreportHasActivity.getId();
	}

	/**
	 * Persists a deliverable entry of a progress report, cascading the
	 * multi-language text records to reference the newly generated entry id.
	 *
	 * @param progeProgressreportHasDeliverableDTO
	 *            the DTO to persist
	 * @return the id of the persisted progress-report deliverable entry
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Integer saveProgressReportHasDeliveralbe(
			ProgressreportHasDeliverableDTO progeProgressreportHasDeliverableDTO) {
		ProgressreportHasDeliverable progressreportHasDeliverable = entityMapperService
				.createProgressreportHasDeliverableEntity(progeProgressreportHasDeliverableDTO);
		progressreportHasDeliverableDAO.save(progressreportHasDeliverable);
		for (ProgressreportHasDeliverableMlc mlc : progressreportHasDeliverable.getProgressreportHasDeliverableMlcs()) {
			// Same pattern: the deliverable is saved first, then each text record is rekeyed to
			// the deliverable id and its own language. Records without an id throw here.
			mlc.setId(new ProgressreportHasDeliverableMlcId(progressreportHasDeliverable.getId(),
					mlc.getId().getLanguage()));
			progressreportHasDeliverableMlcDAO.save(mlc);

		}
		return progressreportHasDeliverable.getId();
	}

	/**
	 * Loads the persisted progress-report deliverable entries matching the
	 * given progress report and deliverable list and maps them to
	 * {@link ProgressreportHasDeliverableDTO}s within a read-only transaction.
	 *
	 * @param progressreportID
	 *            the id of the progress report
	 * @param progressreportHasDeliverableDTOs
	 *            the deliverables whose report entries are requested
	 * @return the matching progress-report deliverable DTOs (empty if none were found)
	 */
	@Override
	@Transactional(readOnly = true)
	public List<ProgressreportHasDeliverableDTO> getProgressreportHasDeliverableDTOs(Integer progressreportID,
			List<ProgressreportHasDeliverableDTO> progressreportHasDeliverableDTOs) {

		// Ids are taken in list order, one slot per DTO. A DTO without a deliverable id puts null
		// into the array passed to the DAO.
		Integer[] deliverableIds = new Integer[progressreportHasDeliverableDTOs.size()];
		int i = 0;
		for (ProgressreportHasDeliverableDTO progressreportHasDeliverableDTO : progressreportHasDeliverableDTOs) {
			deliverableIds[i] = progressreportHasDeliverableDTO.getDeliverableID();
			i++;
		}

		List<ProgressreportHasDeliverableDTO> result = new ArrayList<>();
		List<ProgressreportHasDeliverable> progressreportHasDeliverables = progressreportHasDeliverableDAO
				.getProgressreportHasDeliverables(progressreportID, deliverableIds);
		for (ProgressreportHasDeliverable deliveralbe : progressreportHasDeliverables) {
			result.add(dTOMapperService.createProgressreportHasDeliverablesDTO(deliveralbe));
		}
		return result;
	}

	/**
	 * Builds an empty {@link CommobjachievementDTO} for the given progress
	 * report, communication objective and achievement level, including an
	 * empty {@link CommobjachievementMlcDTO} per content language.
	 *
	 * @param progressReportID      the id of the progress report
	 * @param communicationObjectiveID the id of the reported communication objective
	 * @param achievementlevelId    the id of the reported achievement level
	 * @return an empty communication-objective achievement DTO
	 */
	@Override
	public CommobjachievementDTO createEmptyCommobjachievementDTO(Integer progressReportID,
			Integer communicationObjectiveID, Integer achievementlevelId) {

		CommobjachievementDTO commobjachievementDTO = new CommobjachievementDTO();
		commobjachievementDTO.setId(null);
		commobjachievementDTO.setAchievementlevelId(achievementlevelId);
		commobjachievementDTO.setCommunicationobjectiveId(communicationObjectiveID);
		commobjachievementDTO.setProgressreportId(progressReportID);
		// mlc
		Map<String, CommobjachievementMlcDTO> mlcMap = new TreeMap<>(dataCache.getTreemapcomparator());
		for (final LanguageDTO d : dataCache.getContentLanguageDTOs().values()) {
			CommobjachievementMlcDTO commobjachievementMlcDTO = new CommobjachievementMlcDTO(Integer.valueOf(1),
					d.getLanguageId());
			mlcMap.put(d.getLanguageId(), commobjachievementMlcDTO);
		}
		commobjachievementDTO.setCommobjachievementMlcMap(mlcMap);
		return commobjachievementDTO;
	}

	/**
	 * Loads the persisted communication-objective achievement entries for all
	 * communication objectives of the given work package and maps them to
	 * {@link CommobjachievementDTO}s within a read-only transaction. Returns an
	 * empty list if the work package is not of the COMMUNICATION type.
	 *
	 * @param progressreportID
	 *            the id of the progress report
	 * @param workpackageDTO
	 *            the work package whose communication objectives are reported
	 * @return the communication-objective achievement DTOs (empty if none were found)
	 */
	@Override
	@Transactional(readOnly = true)
	public List<CommobjachievementDTO> getCommobjachievementDTOs(Integer progressreportID,
			WorkpackageDTO workpackageDTO) {

		List<Integer> communicationobjectiveIds = new ArrayList<>();
		List<CommobjachievementDTO> result = new ArrayList<>();

		// getType() must not be null, or this comparison throws. Any other work-package type
		// returns an empty list without querying the database.
		if (workpackageDTO.getType().equals(WorkpackageType.COMMUNICATION.getType())) {
			// Objectives are grouped in the map's values. The groups are flattened into one id
			// list in the map's iteration order, keeping duplicates. For this type
			// getWpCommunication() must be set.
			for (List<CommunicationobjectiveDTO> comDtos : workpackageDTO.getWpCommunication().getCommunicationobjectives().values()) {
				for (CommunicationobjectiveDTO communicationobjectiveDTO : comDtos) {
					communicationobjectiveIds.add(Integer.valueOf(communicationobjectiveDTO.getId()));
				}
			}
			List<Commobjachievement> commobjachievements = commobjachievementDAO
					.getCommobjachievements(progressreportID, communicationobjectiveIds);

			for (Commobjachievement commobjachievement : commobjachievements) {
				CommobjachievementDTO dto = dTOMapperService.createCommobjachievementDTO(commobjachievement);
				result.add(dto);
			}
			return result;
		}
		return result;

	}

	/**
	 * Stub: persisting a communication-objective achievement is not implemented
	 * in this service and always returns {@code null}.
	 *
	 * @param commobjachievementDTO
	 *            the DTO to persist (not used)
	 * @return always {@code null}
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Integer saveCommobjachievement(CommobjachievementDTO commobjachievementDTO) {

		return null;

	}

	/**
	 * Loads the persisted progress-report output entries of the given work
	 * package and progress report and maps them to
	 * {@link ProgressreportHasOutputDTO}s within a read-only transaction.
	 *
	 * @param progressreportID
	 *            the id of the progress report
	 * @param workpackageDTO
	 *            the work package whose outputs are reported
	 * @return the progress-report output DTOs (empty if none were found)
	 */
	@Override
	@Transactional(readOnly = true)
	public List<ProgressreportHasOutputDTO> getProgressreportHasOutputDTOs(Integer progressreportID,
			WorkpackageDTO workpackageDTO) {
		// Same sizing as for activities: one slot per output, filled in iteration order.
		// getOutputs() must not be null.
		Integer[] outputIds = new Integer[workpackageDTO.getOutputs().size()];
		int i = 0;
		for (OutputDTO outputDTO : workpackageDTO.getOutputs()) {
			outputIds[i] = outputDTO.getId();
			i++;
		}

		List<ProgressreportHasOutputDTO> result = new ArrayList<>();
		List<ProgressreportHasOutput> progressreportHasOutputs = progressreportHasOutputDAO
				.getProgressreportHasOutputs(progressreportID, outputIds);
		for (ProgressreportHasOutput progressreportHasOutput : progressreportHasOutputs) {
			ProgressreportHasOutputDTO dto = dTOMapperService.createProgressreportHasOutputDTO(progressreportHasOutput);
			result.add(dto);
		}

		return result;
	}

	/**
	 * Loads all output achievement levels from the data-access layer and maps
	 * them to {@link OutputachievementlevelDTO}s within a read-only transaction.
	 *
	 * @return the DTO representations of all output achievement levels
	 */
	@Override
	@Transactional(readOnly = true)
	public List<OutputachievementlevelDTO> getAllOutputachievementlevelDTOs() {
		List<OutputachievementlevelDTO> result = new ArrayList<>();
		final List<Outputachievementlevel> outputachievementlevels = outputachievementlevelDAO
				.findAll(Outputachievementlevel.class);
		for (final Outputachievementlevel outputachievementlevel : outputachievementlevels) {
			result.add(dTOMapperService.createOutputachievementlevelDTO(outputachievementlevel));
		}
		return result;
	}
}
