package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasActivityDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasDeliverableDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasOutputDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasPrivatecontributionDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasProjecttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.PprDeliverableattachmentDTO;
import at.plot.eMS.commons.dto.basic.PprOutputattachmentDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.SpecificObjectiveDTO;
import at.plot.eMS.commons.dto.derived.ApplicationOverviewEntryDTO;
import at.plot.eMS.db.dao.interfaces.ICertificateDAO;
import at.plot.eMS.db.dao.interfaces.IPartnerDAO;
import at.plot.eMS.db.dao.interfaces.IPeriodDAO;
import at.plot.eMS.db.dao.interfaces.IPprDeliverableattachmentDAO;
import at.plot.eMS.db.dao.interfaces.IPprOutputattachmentDAO;
import at.plot.eMS.db.dao.interfaces.IPriorityAxisDAO;
import at.plot.eMS.db.dao.interfaces.IProgrammeDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportMlcDAO;
import at.plot.eMS.db.dao.interfaces.IProjectDAO;
import at.plot.eMS.db.dao.interfaces.ISpecificObjectiveDAO;
import at.plot.eMS.db.entity.Certificate;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.Partnerprogressreport;
import at.plot.eMS.db.entity.PartnerprogressreportHasActivity;
import at.plot.eMS.db.entity.PartnerprogressreportHasDeliverable;
import at.plot.eMS.db.entity.PartnerprogressreportHasOutput;
import at.plot.eMS.db.entity.PartnerprogressreportHasPrivatecontribution;
import at.plot.eMS.db.entity.PartnerprogressreportHasProjecttargetgroup;
import at.plot.eMS.db.entity.PartnerprogressreportHasWorkpackage;
import at.plot.eMS.db.entity.Period;
import at.plot.eMS.db.entity.PprDeliverableattachment;
import at.plot.eMS.db.entity.PprOutputattachment;
import at.plot.eMS.db.entity.Programme;
import at.plot.eMS.db.entity.Progressreport;
import at.plot.eMS.db.entity.ProgressreportMlc;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.SpecificObjective;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.interfaces.IEntityMapperService;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("reportService")
public class ReportService extends EMSGlobalService implements IReportService, Serializable {

	@Autowired
	protected IEntityMapperService entityMapperService;

	@Autowired
	private IProgressreportDAO progressreportDAO;

	@Autowired
	private IProgressreportMlcDAO progressreportMlcDAO;

	@Autowired
	private IPeriodDAO periodDAO;

	@Autowired
	protected IProgrammeDAO programmeDAO;

	@Autowired
	protected IProjectDAO projectDAO;

	@Autowired
	protected IApplicationSettings applicationSettings;

	@Autowired
	private IPprOutputattachmentDAO pprOutputattachmentDAO;

	@Autowired
	private IPprDeliverableattachmentDAO pprDeliverableattachmentDAO;

	@Autowired
	protected IPriorityAxisDAO priorityAxisDAO;

	@Autowired
	private ISpecificObjectiveDAO specificObjectiveDAO;

	@Autowired
	protected IPartnerDAO partnerDAO;

	@Autowired
	protected ICertificateDAO certificateDAO;

	@Override
	@Transactional(readOnly = true)
	public String getProjectPrefix(Integer projectID) {
		// The whole overview is built, one DTO per project, just to find a single entry.
		List<ApplicationOverviewEntryDTO> applicationOverviewEntryDTOs = this.getApplicationOverview();

		for (ApplicationOverviewEntryDTO entry : applicationOverviewEntryDTOs) {
			if ((projectID != null && entry.getProjectId() != null)
					&& projectID.equals(entry.getProjectId())) {

				// Returns the programme prefix joined with the entry's prefix id. Prefix "ABC" and
				// prefix id 42 give "ABC42". A matching entry with a null prefix id throws here.
				return getPrefix() + entry.getPrefixId().toString();
			}
		}
		// A null projectID or an id with no entry gives an empty string.
		return "";
	}

	@Override
	@Transactional(readOnly = true)
	public List<ApplicationOverviewEntryDTO> getApplicationOverview() {
		List<ApplicationOverviewEntryDTO> applications = new LinkedList<ApplicationOverviewEntryDTO>();

		List<Project> projects = projectDAO.findAll(Project.class);

		for (Project project : projects) {
			applications.add(dTOMapperService.createApplicationOverviewEntryDTO(project, true));
		}

		return applications;
	}

	@Override
	@Transactional(readOnly = true)
	public String getPrefix() {
		Programme programme = (Programme) programmeDAO.findByID(
				Programme.class, applicationSettings.getProgrammeId());
		// A missing programme or a null prefix both give an empty string, never null.
		if (programme != null
				&& programme.getProjectidPrefix() != null) {
			return programme.getProjectidPrefix();
		} else {
			return "";
		}
	}

	@Override
	@Transactional(readOnly = true)
	public Map<Integer, Map<Integer, List<PartnerprogressreportDTO>>> loadFlcPartnerProgressReportsMap(
			List<PeriodDTO> periodDTOs, List<PartnerDTO> partnerDTOs, boolean flcsubmitted) {
		// Results are keyed by partner id, then period id, in the order the DAO returns the
		// reports. Partners or periods without a matching report get no key, so callers must allow
		// for missing entries. Several reports for the same partner and period share one list.
		Map<Integer, Map<Integer, List<PartnerprogressreportDTO>>> reportMap = new LinkedHashMap<Integer, Map<Integer,List<PartnerprogressreportDTO>>>();
		List<Integer> partnerIds = new LinkedList<Integer>();
		List<Integer> periodIds = new LinkedList<Integer>();
		for (PartnerDTO item : partnerDTOs) {
			partnerIds.add(item.getId());
		}
		for (PeriodDTO item : periodDTOs) {
			periodIds.add(item.getId());
		}
		
		// Unlike loadPartnerProgressReportsMap, this passes an extra true to getCurrentByIds along
		// with the flcsubmitted flag.
		for (Partnerprogressreport item : partnerprogressreportDAO.getCurrentByIds(periodIds, partnerIds, true, flcsubmitted)) {
			
			Integer partnerId = item.getPartner().getId();
			Integer periodId = item.getPeriod().getId();
			
			// Inner maps and lists are created on first use, so each one holds at least one
			// report.
			if (!reportMap.containsKey(partnerId)) {
				reportMap.put(partnerId, new LinkedHashMap<Integer, List<PartnerprogressreportDTO>>());
			}
			if (!reportMap.get(partnerId).containsKey(periodId)) {
				reportMap.get(partnerId).put(periodId, new LinkedList<PartnerprogressreportDTO>());
			}
			
			reportMap.get(partnerId).get(periodId).add(dTOMapperService.createpPartnerprogressreportDTO(item));
		}
		
		return reportMap;
	}
	
	@Override
	@Transactional(readOnly = true)
	public Map<Integer, Map<Integer, List<PartnerprogressreportDTO>>> loadPartnerProgressReportsMap(
			List<PeriodDTO> periodDTOs, List<PartnerDTO> partnerDTOs, boolean submitted) {
		// Same structure as the FLC variant: partner id, then period id, then the reports in DAO
		// order. Only pairs that have reports appear.
		Map<Integer, Map<Integer, List<PartnerprogressreportDTO>>> reportMap = new LinkedHashMap<Integer, Map<Integer,List<PartnerprogressreportDTO>>>();
		List<Integer> partnerIds = new LinkedList<Integer>();
		List<Integer> periodIds = new LinkedList<Integer>();
		for (PartnerDTO item : partnerDTOs) {
			partnerIds.add(item.getId());
		}
		for (PeriodDTO item : periodDTOs) {
			periodIds.add(item.getId());
		}
		
		for (Partnerprogressreport item : partnerprogressreportDAO.getCurrentByIds(periodIds, partnerIds, submitted)) {
			Integer partnerId = item.getPartner().getId();
			Integer periodId = item.getPeriod().getId();
			
			if (!reportMap.containsKey(partnerId)) {
				reportMap.put(partnerId, new LinkedHashMap<Integer, List<PartnerprogressreportDTO>>());
			}
			if (!reportMap.get(partnerId).containsKey(periodId)) {
				reportMap.get(partnerId).put(periodId, new LinkedList<PartnerprogressreportDTO>());
			}
			
			reportMap.get(partnerId).get(periodId).add(dTOMapperService.createpPartnerprogressreportDTO(item));
		}
		
		return reportMap;
	}
	
	@Override
	@Transactional(readOnly = true)
	public ProgressreportDTO loadProgressReport(Integer reportId) {
		Progressreport progressreport = (Progressreport) progressreportDAO.findByID(Progressreport.class, reportId);
		return dTOMapperService.createProgressreportDTO(progressreport);
	}

	@Override
	@Transactional(readOnly = true)
	public PeriodDTO loadPeriod(Integer periodId) {
		Period period = (Period) periodDAO.findByID(Period.class, periodId);
		return dTOMapperService.createPeriodForReportDTO(period, false);
	}
	
	@Override
	@Transactional(rollbackFor=Exception.class)
	public Integer saveOutputAttachment(PprOutputattachmentDTO pprOutputattachmentDTO) {
		PartnerprogressreportHasOutput partnerprogressreportHasOutput = new PartnerprogressreportHasOutput();
		// Only the id is set on this parent. The row it refers to is not loaded here; the
		// attachment is linked to it by id.
		partnerprogressreportHasOutput.setId(pprOutputattachmentDTO.getPartnerprogressreportHasOutputId());
		
		PprOutputattachment ent = entityMapperService.createPprOutputattachmentEntity(pprOutputattachmentDTO, partnerprogressreportHasOutput);
		pprOutputattachmentDAO.save(ent);
		return ent.getId();
	}

	@Override
	@Transactional(rollbackFor=Exception.class)
	public Integer saveDeliverableAttachment(PprDeliverableattachmentDTO pprDeliverableattachmentDTO) {
		PartnerprogressreportHasDeliverable partnerprogressreportHasDeliverable = new PartnerprogressreportHasDeliverable();
		// Only the id is set on this parent, for the same reason as for output attachments.
		partnerprogressreportHasDeliverable.setId(pprDeliverableattachmentDTO.getPartnerprogressreportHasDeliverableId());
		
		PprDeliverableattachment ent = entityMapperService.createPprDeliverableattachmentEntity(pprDeliverableattachmentDTO, partnerprogressreportHasDeliverable);
		pprDeliverableattachmentDAO.save(ent);
		return ent.getId();
	}
	
	@Override
	@Transactional(rollbackFor=Exception.class)
	public void deleteDeliverableAttachment(PprDeliverableattachmentDTO dto) {
		PartnerprogressreportHasDeliverable partnerprogressreportHasDeliverable = new PartnerprogressreportHasDeliverable();
		partnerprogressreportHasDeliverable.setId(dto.getPartnerprogressreportHasDeliverableId());
		// The entity to delete is built from ids alone: the attachment id and its parent
		// deliverable id.
		PprDeliverableattachment pprDeliverableattachment = new PprDeliverableattachment();
		pprDeliverableattachment.setId(dto.getId());
		pprDeliverableattachment.setPartnerprogressreportHasDeliverable(partnerprogressreportHasDeliverable);
		pprDeliverableattachmentDAO.delete(pprDeliverableattachment);
	}

	@Override
	@Transactional(rollbackFor=Exception.class)
	public void deleteOutputAttachment(PprOutputattachmentDTO dto) {
		PartnerprogressreportHasOutput partnerprogressreportHasOutput = new PartnerprogressreportHasOutput();
		partnerprogressreportHasOutput.setId(dto.getPartnerprogressreportHasOutputId());
		// The entity to delete is built from ids alone: the attachment id and its parent output
		// id.
		PprOutputattachment pprOutputattachment = new PprOutputattachment();
		pprOutputattachment.setId(dto.getId());
		pprOutputattachment.setPartnerprogressreportHasOutput(partnerprogressreportHasOutput);
		pprOutputattachmentDAO.delete(pprOutputattachment);
	}

	@Override
	@Transactional(readOnly = true)
	public PriorityAxisDTO getPriorityAxis(Integer priorId) {
		return dTOMapperService.createPriorityAxisDTO(priorityAxisDAO.getPriorityAxis(priorId));
	}

	@Override
	@Transactional(readOnly = true)
	public SpecificObjectiveDTO getSpecificObjective(int id) {
		SpecificObjective specificObjective = (SpecificObjective) specificObjectiveDAO
				.findByID(SpecificObjective.class, id);
		SpecificObjectiveDTO specificDTO = dTOMapperService.createSpecificObjectiveDTO(specificObjective);
		return specificDTO;
	}

	@Override
	@Transactional(rollbackFor=Exception.class)
	public void saveFlcReportToDB(CertificateDTO certificateDTO) {
		Certificate certificate = entityMapperService.createCertificateEntity(certificateDTO);
		certificateDAO.save(certificate);
	}

	@Override
	@Transactional(readOnly = true)
	public String getLeadPartner(Integer ProjectID) {
		String lead = "";
		List<Partner> partners = partnerDAO
				.getLeadPartner( ProjectID);
		// No lead partner found leaves the result as an empty string.
		if (partners.size() > 0)  {
			// Only the first lead partner returned is used. The suffix is the first two characters
			// of its NUTS id, so name "X" with NUTS "AT13" gives "X AT". A NUTS id shorter than
			// two characters throws here.
			lead = partners.get(0).getNameEngl() + " " + partners.get(0).getNuts().getId().substring(0,2);
		}
		
		return lead;
	}

	@Override
	@Transactional(readOnly = true)
	public String getProgressreportMlcAchievement(Integer progressreportID, String language) {
		
		List<ProgressreportMlc> pMlcList = progressreportMlcDAO.findAll(ProgressreportMlc.class);
		 for (ProgressreportMlc item : pMlcList) {
			 // Every ProgressreportMlc row is loaded and filtered here, and the first row matching
			 // both the report id and the language wins. No match gives an empty string. A null
			 // progressreportID fails on intValue() as soon as one row is checked, but an empty
			 // table returns "" without touching it.
			 if (item.getId().getProgressreportId() == progressreportID.intValue() && item.getId().getLanguage().equals(language)) {
				 return item.getAchievements();
			 }
		 }
		
		return "";
	}

	@Override
	@Transactional(readOnly = true)
	public boolean hasProjectProgressReport(ProjectDTO projectDTO) {
		List<Integer> periodIds = new LinkedList<Integer>();
		// Every period of the project is passed on. A project with no periods hands the DAO an
		// empty list.
		for (PeriodDTO periodDTO : projectDTO.getPeriods()) {
			periodIds.add(periodDTO.getId());
		}
		return progressreportDAO.hasReports(periodIds);
	}

	@Override
	@Transactional(rollbackFor=Exception.class)
	public Integer getOpenProgressReportId(ProjectDTO projectDTO) {
		List<Integer> periodIds = new LinkedList<Integer>();
		for (PeriodDTO periodDTO : projectDTO.getPeriods()) {
			periodIds.add(periodDTO.getId());
		}
		return progressreportDAO.getOpenProgressReportId(periodIds);
	}

	@Override
	@Transactional(rollbackFor=Exception.class)
	public ProgressreportDTO getOpenProgressReport(ProjectDTO projectDTO) {
		List<Integer> periodIds = new LinkedList<Integer>();
		for (PeriodDTO periodDTO : projectDTO.getPeriods()) {
			periodIds.add(periodDTO.getId());
		}
		Progressreport preport = progressreportDAO.getOpenProgressReport(periodIds);
		// No open report gives null rather than an empty DTO.
		if (preport == null) {
			return null;
		}
		return dTOMapperService.createProgressreportDTO(preport);
	}

	@Override
	@Transactional(readOnly = true)
	public Integer getNextReportNr(Integer periodId) {
		List<Integer> periodIds = new LinkedList<Integer>();
		// The DAO takes a list, so the single period id is wrapped in one.
		periodIds.add(periodId);
		return progressreportDAO.getNextReportNr(periodIds);
	}

	@Override
	@Transactional(rollbackFor=Exception.class)
	public PartnerprogressreportDTO savePartnerProgressReport(PartnerprogressreportDTO ppreport) {
		Partnerprogressreport report = entityMapperService.createPartnerprogressreportEntity(
				ppreport);
		// Child rows are saved one by one only when the report already has an id. A new report
		// skips them and the invoice step and is saved on its own below.
		if (ppreport.getId() != null) {
			for (PartnerprogressreportHasOutput item : report.getPartnerprogressreportHasOutputs()) {
				partnerprogressreportHasOutputDAO.save(item);
			}
			for (PartnerprogressreportHasProjecttargetgroup item : report.getPartnerprogressreportHasProjecttargetgroups()) {
				partnerprogressreportHasProjecttargetgroupDAO.save(item);
			}
			for (PartnerprogressreportHasWorkpackage item : report.getPartnerprogressreportHasWorkpackages()) {
				partnerprogressreportHasWorkpackageDAO.save(item);
			}
			for (PartnerprogressreportHasActivity item : report.getPartnerprogressreportHasActivities()) {
				partnerprogressreportHasActivityDAO.save(item);
			}
			for (PartnerprogressreportHasDeliverable item : report.getPartnerprogressreportHasDeliverables()) {
				partnerprogressreportHasDeliverableDAO.save(item);
			}
			for (PartnerprogressreportHasPrivatecontribution item : report.getPartnerprogressreportHasPrivatecontributions()) {
				partnerprogressreportHasPrivatecontributionDAO.save(item);
			}
			// This runs after all child rows are saved and before the report itself is saved, so
			// it sees the report as built from the DTO.
			addCaCertifiedInvoicesToPartnerprogressreport(report);
		}
		partnerprogressreportDAO.save(report);
		
		PartnerprogressreportDTO returnDTO = dTOMapperService.createpPartnerprogressreportDTO(report);
		//Pass values that aren't in database
		for (PartnerprogressreportHasPrivatecontributionDTO item : ppreport.getPartnerprogressreportHasPrivatecontributions().values()) {
			// Entries are matched by privatecontributionId. Input entries with no counterpart in
			// the returned map are dropped without error.
			PartnerprogressreportHasPrivatecontributionDTO phpDTO = returnDTO.getPartnerprogressreportHasPrivatecontributions().get(item.getPrivatecontributionId());
			if (phpDTO != null) {
				phpDTO.setPreviousAmount(item.getPreviousAmount());
			}
		}
		// The partner comes from the input DTO, not from the mapped entity, so callers get back
		// the partner object they sent.
		returnDTO.setPartner(ppreport.getPartner());
		
		return returnDTO;
	}

	@Override
	@Transactional(rollbackFor=Exception.class)
	public PartnerprogressreportHasOutputDTO savePartnerprogressreportHasOutput(PartnerprogressreportHasOutputDTO pho) {
		// This placeholder carries only the report id and serves as the parent reference for the
		// mapped child.
		Partnerprogressreport partnerprogressreport = new Partnerprogressreport();
		partnerprogressreport.setId(pho.getPartnerprogressreportId());
		PartnerprogressreportHasOutput partnerprogressreportHasOutput = entityMapperService.createPartnerprogressreportHasOutputEntity(pho, partnerprogressreport);
		partnerprogressreportHasOutputDAO.save(partnerprogressreportHasOutput);
		return dTOMapperService.createPartnerprogressreportHasOutputDTO(partnerprogressreportHasOutput);
	}

	@Override
	@Transactional(rollbackFor=Exception.class)
	public PartnerprogressreportHasDeliverableDTO savePartnerprogressreportHasDeliverable(PartnerprogressreportHasDeliverableDTO phd) {
		Partnerprogressreport partnerprogressreport = new Partnerprogressreport();
		partnerprogressreport.setId(phd.getPartnerprogressreportId());
		PartnerprogressreportHasDeliverable partnerprogressreportHasDeliverable = entityMapperService.createPartnerprogressreportHasDeliverableEntity(phd, partnerprogressreport);
		partnerprogressreportHasDeliverableDAO.save(partnerprogressreportHasDeliverable);
		return dTOMapperService.createPartnerprogressreportHasDeliverablesDTO(partnerprogressreportHasDeliverable);	
	}

	@Override
	@Transactional(rollbackFor=Exception.class)
	public PartnerprogressreportHasActivityDTO savePartnerprogressreportHasActivity(PartnerprogressreportHasActivityDTO pha) {
		Partnerprogressreport partnerprogressreport = new Partnerprogressreport();
		partnerprogressreport.setId(pha.getPartnerprogressreportId());
		PartnerprogressreportHasActivity partnerprogressreportHasActivity = entityMapperService.createPartnerprogressreportHasActivityEntity(pha, partnerprogressreport);
		partnerprogressreportHasActivityDAO.save(partnerprogressreportHasActivity);
		return dTOMapperService.createPartnerprogressreportHasActivityDTO(partnerprogressreportHasActivity);
	}
	
	@Override
	@Transactional(rollbackFor=Exception.class)
	public void removePartnerprogressreportHasDeliverables(PartnerprogressreportHasDeliverableDTO phd) {
		if (phd.getId()!=null){
			// Attachments go before the deliverable row, so no attachment row still points at it
			// when it is deleted. A null id does nothing.
			pprDeliverableattachmentDAO.removePprDeliverableattachment(phd.getId());
			partnerprogressreportHasDeliverableDAO.delete(phd.getId());
		}
	}

	@Override
	@Transactional(rollbackFor=Exception.class)
	public void removePartnerprogressreportHasActivity(
			PartnerprogressreportHasActivityDTO pha) {
		if (pha.getId()!=null){
			partnerprogressreportHasActivityDAO.delete(pha.getId());
		}
		
	}

	@Override
	@Transactional(rollbackFor=Exception.class)
	public void removePartnerprogressreportHasOutputs(
			PartnerprogressreportHasOutputDTO pho) {
		if (pho.getId()!=null){

			// Attachments go before the output row, in the same order and for the same reason as
			// for deliverables.
			pprOutputattachmentDAO.removePprOutputattachmentDAO(pho.getId());
			partnerprogressreportHasOutputDAO.delete(pho.getId());
		}
		
	}

	@Override
	@Transactional(rollbackFor=Exception.class)
	public void removePartnerprogressreportHasProjecttargetgroup(
			PartnerprogressreportHasProjecttargetgroupDTO pht) {
		if (pht.getId()!=null){
			partnerprogressreportHasProjecttargetgroupDAO.delete(pht.getId());
		}
		
	}

	@Override
	@Transactional(rollbackFor=Exception.class)
	public PartnerprogressreportHasProjecttargetgroupDTO savePartnerprogressreportHasProjecttargetgroup(PartnerprogressreportHasProjecttargetgroupDTO pht) {
		Partnerprogressreport partnerprogressreport = new Partnerprogressreport();
		partnerprogressreport.setId(pht.getPartnerprogressreportId());

		PartnerprogressreportHasProjecttargetgroup partnerprogressreportHasProjecttargetgroup = entityMapperService.createPartnerprogressreportHasProjecttargetgroupEntity(pht, partnerprogressreport);
		partnerprogressreportHasProjecttargetgroupDAO.save(partnerprogressreportHasProjecttargetgroup);
		return dTOMapperService.createPartnerprogressreportHasProjecttargetgroupDTO(partnerprogressreportHasProjecttargetgroup);
	}

}
