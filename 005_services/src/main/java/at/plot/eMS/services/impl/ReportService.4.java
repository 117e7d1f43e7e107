package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.CommobjachievementDTO;
import at.plot.eMS.commons.dto.basic.CommobjachievementMlcDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.ProgressReportHasWorkpackageMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasActivityDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasActivityMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasDeliverableDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasDeliverableMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasOutputDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasWorkpackageDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportTargetgroupMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgressreporthorizontalprincDTO;
import at.plot.eMS.commons.dto.basic.ProgressreporthorizontalprincMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgressreporttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.SpecobjachievementDTO;
import at.plot.eMS.commons.dto.basic.SpecobjachievementMlcDTO;
import at.plot.eMS.db.dao.interfaces.ICommobjachievementDAO;
import at.plot.eMS.db.dao.interfaces.ICommobjachievementMlcDAO;
import at.plot.eMS.db.dao.interfaces.IPeriodDAO;
import at.plot.eMS.db.dao.interfaces.IPreogressReportHasWorkpackageMlcDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportHasActivityDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportHasActivityMlcDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportHasDeliverableDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportHasDeliverableMlcDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportHasOutputDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportHasWorkpackageDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportMlcDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreporthorizontalprincDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreporthorizontalprincMlcDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreporttargetgroupDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreporttargetgroupMlcDAO;
import at.plot.eMS.db.dao.interfaces.ISpecobjachievementDAO;
import at.plot.eMS.db.dao.interfaces.ISpecobjachievementMlcDAO;
import at.plot.eMS.db.entity.Commobjachievement;
import at.plot.eMS.db.entity.CommobjachievementMlc;
import at.plot.eMS.db.entity.Period;
import at.plot.eMS.db.entity.PreogressReportHasWorkpackageMlc;
import at.plot.eMS.db.entity.Progressreport;
import at.plot.eMS.db.entity.ProgressreportHasActivity;
import at.plot.eMS.db.entity.ProgressreportHasActivityMlc;
import at.plot.eMS.db.entity.ProgressreportHasDeliverable;
import at.plot.eMS.db.entity.ProgressreportHasDeliverableMlc;
import at.plot.eMS.db.entity.ProgressreportHasOutput;
import at.plot.eMS.db.entity.ProgressreportHasWorkpackage;
import at.plot.eMS.db.entity.Progressreporthorizontalprinc;
import at.plot.eMS.db.entity.Progressreporttargetgroup;
import at.plot.eMS.db.entity.ProgressreporttargetgroupMlc;
import at.plot.eMS.db.entity.Specobjachievement;
import at.plot.eMS.db.entity.SpecobjachievementMlc;
import at.plot.eMS.services.interfaces.IEntityMapperService;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service registered as "reportService". Every save method here writes a parent row first,
 * copies its generated ID into the child DTOs, then saves the children. The DTOs passed in are
 * mutated and returned to the caller.
 */
@Service("reportService")
public class ReportService extends EMSGlobalService implements
		IReportService, Serializable {

	/**
	 * All DTO-to-entity conversion goes through this mapper, so the DAOs here only ever receive
	 * mapped entities.
	 */
	@Autowired
	protected IEntityMapperService entityMapperService;

	@Autowired
	private IProgressreportDAO progressreportDAO;

	@Autowired
	private ISpecobjachievementDAO specobjachievementDAO;

	@Autowired
	private IProgressreportHasActivityDAO progressreportHasActivityDAO;

	@Autowired
	private IProgressreportHasWorkpackageDAO progressreportHasWorkpackageDAO;

	@Autowired
	private IProgressreportHasDeliverableDAO progressreportHasDeliverableDAO;

	@Autowired
	private IProgressreportMlcDAO progressreportMlcDAO;

	@Autowired
	private IPeriodDAO periodDAO;

	@Autowired
	protected ISpecobjachievementMlcDAO specobjachievementMlcDAO;

	@Autowired
	protected IProgressreporttargetgroupDAO progressreporttargetgroupDAO;

	@Autowired
	protected IProgressreporttargetgroupMlcDAO progressreporttargetgroupMlcDAO;

	@Autowired
	protected IPreogressReportHasWorkpackageMlcDAO preogressReportHasWorkpackageMlcDAO;

	@Autowired
	protected IProgressreportHasActivityMlcDAO progressreportHasActivityMlcDAO;

	@Autowired
	protected IProgressreportHasDeliverableMlcDAO progressreportHasDeliverableMlcDAO;

	@Autowired
	protected ICommobjachievementDAO commobjachievementDAO;

	@Autowired
	protected ICommobjachievementMlcDAO commobjachievementMlcDAO;

	@Autowired
	protected IProgressreportHasOutputDAO progressreportHasOutputDAO;

	@Autowired
	private IProgressreporthorizontalprincDAO progressreporthorizontalprincDAO;

	@Autowired
	private IProgressreporthorizontalprincMlcDAO progressreporthorizontalprincMlcDAO;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * at.plot.eMS.services.interfaces.IReportService#saveProgressreport(at.plot
	 * .eMS.commons.dto.basic.ProgressreportDTO,
	 * at.plot.eMS.commons.dto.basic.ProjectDTO)
	 */
	@Override
	@Transactional(rollbackFor = { Exception.class })
	public ProgressreportDTO saveProgressreport(
			ProgressreportDTO progressreportDTO, ProjectDTO projectDTO) {

		// Writes a new report and all its child rows in one transaction. With rollbackFor
		// Exception, any failure, checked or unchecked, rolls back every row written so far. The
		// passed DTOs are changed in place: each one receives its generated ID and its parent's
		// ID, and the same report DTO is returned.
		at.plot.eMS.db.entity.Period period = (Period) periodDAO.findByID(
				Period.class, progressreportDTO.getPeriodID());

		// A report number is drawn only when none is set, and an existing number is kept. The next
		// number is requested over the IDs of all the project's periods, so numbering runs across
		// the project rather than per period.
		if (progressreportDTO.getReportnumber() == null) {
			List<Integer> periodIds = new LinkedList<Integer>();
			for (PeriodDTO periodDTO : projectDTO.getPeriods())
				periodIds.add(periodDTO.getId());
			progressreportDTO.setReportnumber(progressreportDAO
					.getNextReportNr(periodIds));
		}
		// The report number must be settled before mapping so the new entity carries it.
		Progressreport progressreport = entityMapperService
				.createProgressreportEntity(progressreportDTO, period);

		// The report is saved before everything else because every child row below takes its
		// generated ID. A child loop moved above this line would have no report ID to copy.
		progressreportDAO.save(progressreport);
		Integer progressreportID = progressreport.getId();
		progressreportDTO.setId(progressreportID);

		// Each child DTO is stamped with the report ID before mapping, because the mapper builds
		// the entity from the DTO.
		for (ProgressreporthorizontalprincDTO item : progressreportDTO
				.getProgressreporthorizontalprincs()) {
			item.setProgressreportId(progressreportID);
			Progressreporthorizontalprinc prhp = entityMapperService
					.createProgressreporthorizontalprincEntity(item,
							progressreport);
			progressreporthorizontalprincDAO.save(prhp);
			// The generated ID is copied back before the Mlc loop, which reads it through
			// item.getId().
			item.setId(prhp.getId());

			for (ProgressreporthorizontalprincMlcDTO itemMlc : item
					.getProgressreporthorizontalprincMlcs().values()) {
				itemMlc.setProgressreporthorizontalprincId(item.getId());
				progressreporthorizontalprincMlcDAO
						.save(entityMapperService
								.createProgressreporthorizontalprincMlcEntity(itemMlc));
			}
		}

		for (ProgressreportMlcDTO item : progressreportDTO
				.getProgressreportMlcs()) {
			item.setProgressreportID(progressreportID);
			progressreportMlcDAO.save(entityMapperService
					.createProgressreportMlcEntity(item));
		}

		for (SpecobjachievementDTO item : progressreportDTO
				.getSpecobjachievments()) {
			item.setProgressreportID(progressreportID);

			Specobjachievement entity = entityMapperService
					.createSpecobjachievementEntity(item);
			specobjachievementDAO.save(entity);

			// The achievement's generated ID goes back into the DTO and into each Mlc row below.
			// The achievement therefore has to be saved before this loop.
			item.setId(entity.getId());

			for (SpecobjachievementMlcDTO mlcItem : item
					.getSpecificobjectiveMlcDTOs().values()) {
				mlcItem.setSpecobjachievmentID(entity.getId());
				SpecobjachievementMlc mlcEntity = entityMapperService
						.createSpecobjachievementMlcEntity(mlcItem);
				specobjachievementMlcDAO.save(mlcEntity);
			}

		}

		for (ProgressreporttargetgroupDTO item : progressreportDTO
				.getProgressreporttargetgroups()) {
			item.setProgressreportId(progressreportID);

			Progressreporttargetgroup entity = entityMapperService
					.createProgressreporttargetgroupEntity(item);

			// The DTO takes its percentage from the mapped entity, so the returned DTO carries the
			// value that gets stored rather than the one sent in.
			item.setPercentage(entity.getPercentage());

			progressreporttargetgroupDAO.save(entity);

			item.setId(entity.getId());

			for (ProgressreportTargetgroupMlcDTO mlcItem : item
					.getProgressreportTargetgroupMlcDTOs().values()) {
				mlcItem.setProgressreporttargetgroupID(entity.getId());
				ProgressreporttargetgroupMlc mlcEntity = entityMapperService
						.createProgressreporttargetgroupMlcEntity(mlcItem);
				progressreporttargetgroupMlcDAO.save(mlcEntity);
			}
		}

		for (ProgressreportHasWorkpackageDTO item : progressreportDTO
				.getProgressreportHasWorkpackages().values()) {
			item.setProgressreportID(progressreportID);

			ProgressreportHasWorkpackage entity = entityMapperService
					.createProgressreportHasWorkpackageEntity(item,
							progressreport);
			progressreportHasWorkpackageDAO.save(entity);

			// Each workpackage row is saved before its Mlc rows so they can point to its generated
			// ID.
			item.setId(entity.getId());

			for (ProgressReportHasWorkpackageMlcDTO mlcItem : item
					.getProgressReportHasWorkpackageMlcDTOmap().values()) {
				mlcItem.setProgressreportHasWorkpackageId(entity.getId());
				PreogressReportHasWorkpackageMlc mlcEntity = entityMapperService
						.createProgressReportHasWorkpackageMlcEntity(mlcItem);
				preogressReportHasWorkpackageMlcDAO.save(mlcEntity);
			}
		}

		for (ProgressreportHasActivityDTO item : progressreportDTO
				.getProgressreportHasActivities().values()) {
			item.setProgressreportID(progressreportID);

			ProgressreportHasActivity entity = entityMapperService
					.createProgressreportHasActivityEntity(item, progressreport);

			progressreportHasActivityDAO.save(entity);
			// Each activity row is saved before its Mlc rows so they can point to its generated
			// ID.
			item.setId(entity.getId());

			for (ProgressreportHasActivityMlcDTO mlcItem : item
					.getProgressreportHasActivityMlcDTOmap().values()) {
				mlcItem.setProgressreporthasactivityID(entity.getId());
				ProgressreportHasActivityMlc mlcEntity = entityMapperService
						.createProgressreportHasActivityMlc(mlcItem);
				progressreportHasActivityMlcDAO.save(mlcEntity);
			}

		}

		for (ProgressreportHasDeliverableDTO item : progressreportDTO
				.getProgressreportHasDeliverables().values()) {
			item.setProgressreportId(progressreportID);

			ProgressreportHasDeliverable entity = entityMapperService
					.createProgressreportHasDeliverableEntity(item,
							progressreport);
			progressreportHasDeliverableDAO.save(entity);

			// Each deliverable row is saved before its Mlc rows so they can point to its generated
			// ID.
			item.setId(entity.getId());

			for (ProgressreportHasDeliverableMlcDTO mlcItem : item
					.getProgressreportHasDeliverableMlcDTOMap().values()) {
				mlcItem.setProgressreporthasdeliverableID(entity.getId());
				ProgressreportHasDeliverableMlc mlcEntity = entityMapperService
						.createProgressreportHasDeliverableMlc(mlcItem);
				progressreportHasDeliverableMlcDAO.save(mlcEntity);
			}
		}

		for (ProgressreportHasOutputDTO item : progressreportDTO
				.getProgressreportHasOutputs().values()) {
			item.setProgressreportId(progressreportID);

			ProgressreportHasOutput entity = entityMapperService
					.createProgressreportHasOutputEntity(item);
			progressreportHasOutputDAO.save(entity);

			item.setId(entity.getId());

		}

		for (CommobjachievementDTO item : progressreportDTO
				.getCommobjachievementDTOs().values()) {
			item.setProgressreportId(progressreportID);
			Commobjachievement entity = entityMapperService
					.createCommobjachievementEntity(item, progressreport);
			commobjachievementDAO.save(entity);

			// Each common objective achievement is saved before its Mlc rows so they can point to
			// its generated ID.
			item.setId(entity.getId());

			for (CommobjachievementMlcDTO mlcItem : item
					.getCommobjachievementMlcMap().values()) {
				mlcItem.setCommobjachievementId(entity.getId());
				CommobjachievementMlc mlcEntity = entityMapperService
						.createCommobjachievementMlcEntity(mlcItem);
				commobjachievementMlcDAO.save(mlcEntity);

			}

		}

		// update total_prevs-column
		Integer periodNr = 0;
		// Matches on period ID but keeps the period number. If no project period matches the
		// report's period, periodNr stays 0 and the update below still runs with 0.
		for (PeriodDTO item : projectDTO.getPeriods()) {
			if (item.getId().equals(progressreportDTO.getPeriodID())) {
				periodNr = item.getPeriodNumber();
				break;
			}
		}
		List<Integer> idList = new LinkedList<Integer>();
		// These are the IDs of the project's target groups, not of the report's target group rows.
		// An empty project list still calls the update, with an empty list.
		for (ProjecttargetgroupDTO item : projectDTO.getProjecttargetgroups()) {
			idList.add(item.getId());
		}
		// Runs last, after this report's target group rows are saved. It covers the target groups
		// of the whole project, not only those listed in this report, and takes the period number,
		// not the period ID.
		progressreporttargetgroupDAO.updateTotalPrevs(idList, periodNr);

		return progressreportDTO;
	}

	

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * at.plot.eMS.services.interfaces.IReportService#saveProgressreportNoWp
	 * (at.plot.eMS.commons.dto.basic.ProgressreportDTO,
	 * at.plot.eMS.commons.dto.basic.ProjectDTO)
	 */
	@Override
	@Transactional(rollbackFor = { Exception.class })
	public ProgressreportDTO saveProgressreportNoWp(
			ProgressreportDTO progressreportDTO, ProjectDTO projectDTO) {

		// Same steps as saveProgressreport, minus the workpackage, activity, deliverable and
		// common objective achievement rows. saveProgressreportWp writes those for a report that
		// already has an ID.
		at.plot.eMS.db.entity.Period period = (Period) periodDAO.findByID(
				Period.class, progressreportDTO.getPeriodID());

		// Same numbering rule as in saveProgressreport: the number is drawn over all project
		// periods, and only when it is missing.
		if (progressreportDTO.getReportnumber() == null) {
			List<Integer> periodIds = new LinkedList<Integer>();
			for (PeriodDTO periodDTO : projectDTO.getPeriods())
				periodIds.add(periodDTO.getId());
			progressreportDTO.setReportnumber(progressreportDAO
					.getNextReportNr(periodIds));
		}
		Progressreport progressreport = entityMapperService
				.createProgressreportEntity(progressreportDTO, period);

		progressreportDAO.save(progressreport);
		Integer progressreportID = progressreport.getId();
		progressreportDTO.setId(progressreportID);

		for (ProgressreporthorizontalprincDTO item : progressreportDTO
				.getProgressreporthorizontalprincs()) {
			item.setProgressreportId(progressreportID);
			Progressreporthorizontalprinc prhp = entityMapperService
					.createProgressreporthorizontalprincEntity(item,
							progressreport);
			progressreporthorizontalprincDAO.save(prhp);
			item.setId(prhp.getId());

			for (ProgressreporthorizontalprincMlcDTO itemMlc : item
					.getProgressreporthorizontalprincMlcs().values()) {
				itemMlc.setProgressreporthorizontalprincId(item.getId());
				progressreporthorizontalprincMlcDAO
						.save(entityMapperService
								.createProgressreporthorizontalprincMlcEntity(itemMlc));
			}
		}

		for (ProgressreportMlcDTO item : progressreportDTO
				.getProgressreportMlcs()) {
			item.setProgressreportID(progressreportID);
			progressreportMlcDAO.save(entityMapperService
					.createProgressreportMlcEntity(item));
		}

		for (ProgressreportMlcDTO item : progressreportDTO
				.getProgressreportMlcs()) {
			item.setProgressreportID(progressreportID);
			progressreportMlcDAO.save(entityMapperService
					.createProgressreportMlcEntity(item));
		}

		for (SpecobjachievementDTO item : progressreportDTO
				.getSpecobjachievments()) {
			item.setProgressreportID(progressreportID);

			Specobjachievement entity = entityMapperService
					.createSpecobjachievementEntity(item);
			specobjachievementDAO.save(entity);

			item.setId(entity.getId());

			for (SpecobjachievementMlcDTO mlcItem : item
					.getSpecificobjectiveMlcDTOs().values()) {
				mlcItem.setSpecobjachievmentID(entity.getId());
				SpecobjachievementMlc mlcEntity = entityMapperService
						.createSpecobjachievementMlcEntity(mlcItem);
				specobjachievementMlcDAO.save(mlcEntity);
			}

		}

		for (ProgressreporttargetgroupDTO item : progressreportDTO
				.getProgressreporttargetgroups()) {
			item.setProgressreportId(progressreportID);

			Progressreporttargetgroup entity = entityMapperService
					.createProgressreporttargetgroupEntity(item);

			item.setPercentage(entity.getPercentage());

			progressreporttargetgroupDAO.save(entity);

			item.setId(entity.getId());

			for (ProgressreportTargetgroupMlcDTO mlcItem : item
					.getProgressreportTargetgroupMlcDTOs().values()) {
				mlcItem.setProgressreporttargetgroupID(entity.getId());
				ProgressreporttargetgroupMlc mlcEntity = entityMapperService
						.createProgressreporttargetgroupMlcEntity(mlcItem);
				progressreporttargetgroupMlcDAO.save(mlcEntity);
			}
		}

		for (ProgressreportHasOutputDTO item : progressreportDTO
				.getProgressreportHasOutputs().values()) {
			item.setProgressreportId(progressreportID);

			ProgressreportHasOutput entity = entityMapperService
					.createProgressreportHasOutputEntity(item);
			progressreportHasOutputDAO.save(entity);

			item.setId(entity.getId());

		}

		// update total_prevs-column
		Integer periodNr = 0;
		for (PeriodDTO item : projectDTO.getPeriods()) {
			if (item.getId().equals(progressreportDTO.getPeriodID())) {
				periodNr = item.getPeriodNumber();
				break;
			}
		}
		List<Integer> idList = new LinkedList<Integer>();
		for (ProjecttargetgroupDTO item : projectDTO.getProjecttargetgroups()) {
			idList.add(item.getId());
		}
		// The total_prevs update runs after this report's target group rows are saved and uses the
		// period number found above, or 0 if no period matched.
		progressreporttargetgroupDAO.updateTotalPrevs(idList, periodNr);

		return progressreportDTO;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * at.plot.eMS.services.interfaces.IReportService#saveProgressreportWp(at
	 * .plot.eMS.commons.dto.basic.ProgressreportDTO)
	 */
	@Override
	@Transactional(rollbackFor = { Exception.class })
	public ProgressreportDTO saveProgressreportWp(
			ProgressreportDTO progressreportDTO) {

		// Without an ID, no child row is written and the caller gets its DTO back unchanged. Every
		// row below points to the report through its existing ID, and this method never creates
		// one.
		if (progressreportDTO.getId() == null) {// only write wps if progressreport already exists
			return progressreportDTO;
		}

		Integer progressreportID = progressreportDTO.getId();

		Period period = (Period) periodDAO.findByID(Period.class,
				progressreportDTO.getPeriodID());

		// The report entity is rebuilt from the DTO rather than loaded, and it is never saved in
		// this method. It only serves as the parent reference handed to the child mappers below.
		Progressreport progressreport = entityMapperService
				.createProgressreportEntity(progressreportDTO, period);

		// Workpackage, activity, deliverable, common objective achievement and output rows all
		// point to the existing report ID checked above.
		for (ProgressreportHasWorkpackageDTO item : progressreportDTO
				.getProgressreportHasWorkpackages().values()) {
			item.setProgressreportID(progressreportID);

			ProgressreportHasWorkpackage entity = entityMapperService
					.createProgressreportHasWorkpackageEntity(item,
							progressreport);
			progressreportHasWorkpackageDAO.save(entity);

			item.setId(entity.getId());

			for (ProgressReportHasWorkpackageMlcDTO mlcItem : item
					.getProgressReportHasWorkpackageMlcDTOmap().values()) {
				mlcItem.setProgressreportHasWorkpackageId(entity.getId());
				PreogressReportHasWorkpackageMlc mlcEntity = entityMapperService
						.createProgressReportHasWorkpackageMlcEntity(mlcItem);
				preogressReportHasWorkpackageMlcDAO.save(mlcEntity);
			}
		}

		for (ProgressreportHasActivityDTO item : progressreportDTO
				.getProgressreportHasActivities().values()) {
			item.setProgressreportID(progressreportID);

			ProgressreportHasActivity entity = entityMapperService
					.createProgressreportHasActivityEntity(item, progressreport);

			progressreportHasActivityDAO.save(entity);
			item.setId(entity.getId());

			for (ProgressreportHasActivityMlcDTO mlcItem : item
					.getProgressreportHasActivityMlcDTOmap().values()) {
				mlcItem.setProgressreporthasactivityID(entity.getId());
				ProgressreportHasActivityMlc mlcEntity = entityMapperService
						.createProgressreportHasActivityMlc(mlcItem);
				progressreportHasActivityMlcDAO.save(mlcEntity);
			}

		}

		for (ProgressreportHasDeliverableDTO item : progressreportDTO
				.getProgressreportHasDeliverables().values()) {
			item.setProgressreportId(progressreportID);

			ProgressreportHasDeliverable entity = entityMapperService
					.createProgressreportHasDeliverableEntity(item,
							progressreport);
			progressreportHasDeliverableDAO.save(entity);

			item.setId(entity.getId());

			for (ProgressreportHasDeliverableMlcDTO mlcItem : item
					.getProgressreportHasDeliverableMlcDTOMap().values()) {
				mlcItem.setProgressreporthasdeliverableID(entity.getId());
				ProgressreportHasDeliverableMlc mlcEntity = entityMapperService
						.createProgressreportHasDeliverableMlc(mlcItem);
				progressreportHasDeliverableMlcDAO.save(mlcEntity);
			}
		}

		for (CommobjachievementDTO item : progressreportDTO
				.getCommobjachievementDTOs().values()) {
			item.setProgressreportId(progressreportID);
			Commobjachievement entity = entityMapperService
					.createCommobjachievementEntity(item, progressreport);
			commobjachievementDAO.save(entity);

			item.setId(entity.getId());

			for (CommobjachievementMlcDTO mlcItem : item
					.getCommobjachievementMlcMap().values()) {
				mlcItem.setCommobjachievementId(entity.getId());
				CommobjachievementMlc mlcEntity = entityMapperService
						.createCommobjachievementMlcEntity(mlcItem);
				commobjachievementMlcDAO.save(mlcEntity);

			}

		}

		// Here the output mapper also receives the report entity, unlike the output loops in the
		// other two save methods.
		for (ProgressreportHasOutputDTO item : progressreportDTO
				.getProgressreportHasOutputs().values()) {
			item.setProgressreportId(progressreportID);

			ProgressreportHasOutput entity = entityMapperService
					.createProgressreportHasOutputEntity(item, progressreport);
			progressreportHasOutputDAO.save(entity);

			item.setId(entity.getId());

		}


		return progressreportDTO;
	}

}
