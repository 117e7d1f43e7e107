package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.ActivityDTO;
import at.plot.eMS.commons.dto.basic.LanguageDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasWorkpackageDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasActivityDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportTargetgroupMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgressreporttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.ProjectspecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.SpecobjachievementDTO;
import at.plot.eMS.commons.dto.basic.SpecobjachievementMlcDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.composite.ReportFlowDTO;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.db.dao.interfaces.IInvoiceDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreporttargetgroupDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreporttargetgroupMlcDAO;
import at.plot.eMS.db.dao.interfaces.IProjectspecificObjectiveDAO;
import at.plot.eMS.db.dao.interfaces.ISpecobjachievementDAO;
import at.plot.eMS.db.dao.interfaces.ISpecobjachievementMlcDAO;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.Partnerprogressreport;
import at.plot.eMS.db.entity.PartnerprogressreportHasWorkpackage;
import at.plot.eMS.db.entity.Period;
import at.plot.eMS.db.entity.Progressreport;
import at.plot.eMS.db.entity.Progressreporttargetgroup;
import at.plot.eMS.db.entity.ProgressreporttargetgroupMlc;
import at.plot.eMS.db.entity.ProjectspecificObjective;
import at.plot.eMS.db.entity.Projecttargetgroup;
import at.plot.eMS.db.entity.Specobjachievement;
import at.plot.eMS.db.entity.SpecobjachievementMlc;
import at.plot.eMS.db.entity.Targetgroup;
import at.plot.eMS.db.entity.Workpackage;
import at.plot.eMS.services.interfaces.IEntityMapperService;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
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
    private ISpecobjachievementDAO specobjachievementDAO;
    @Autowired
    protected IInvoiceDAO invoiceDAO;


    @Autowired
    protected IProjectspecificObjectiveDAO projectspecificObjectiveDAO;
    @Autowired
    protected ISpecobjachievementMlcDAO specobjachievementMlcDAO;
    @Autowired
    protected IProgressreporttargetgroupDAO progressreporttargetgroupDAO;
    @Autowired
    protected IProgressreporttargetgroupMlcDAO progressreporttargetgroupMlcDAO;


    @Override
    @Transactional(rollbackFor = Exception.class)
    public PartnerprogressreportDTO loadPartnerProgressReport(PeriodDTO periodDTO, PartnerDTO partnerDTO, Boolean createNewReport, Integer reportId) {
        List<Partnerprogressreport> reports = partnerprogressreportDAO.getPartnerprogressreports(periodDTO.getId(), partnerDTO.getId(), reportId);
        // A new report is created when the query finds none or the caller forces one. Otherwise
        // the first row found is returned and no row is written.
        if (reports.size() == 0 || createNewReport) {
            reports = new LinkedList<Partnerprogressreport>();
            Partnerprogressreport rep = new Partnerprogressreport();
            // A null id makes the save below insert a new row and assign the id.
            rep.setId(null);
            // Period and Partner are built from the DTO values, including the version, so the new
            // report refers to the existing rows without loading them first.
            Period period = new Period();
            period.setId(periodDTO.getId());
            period.setVersion(periodDTO.getVersion());
            period.setPeriodNumber(periodDTO.getPeriodNumber());
            period.setStart(periodDTO.getStart());
            period.setEnd(periodDTO.getEnd());

            rep.setPeriod(period);

            Partner partner = new Partner();
            partner.setId(partnerDTO.getId());
            partner.setVersion(partnerDTO.getVersion());
            partner.setPartnerNumber(partnerDTO.getPartnerNumber());
            partner.setCofinancingrate(partnerDTO.getCofinancingrate());
            rep.setPartner(partner);

            rep.setSummary("");
            rep.setSubmitted(false);
            rep.setDatStart(periodDTO.getStart());
            rep.setDatEnd(periodDTO.getEnd());

            // The report number is taken before the save, so it is computed from the reports that
            // already exist for this period and partner.
            rep.setReportnumber(partnerprogressreportDAO.getNextReportNr(periodDTO.getId(), partnerDTO.getId()));

            partnerprogressreportDAO.save(rep);
            reports.add(rep);
        }

        // When the query returns several reports, only the first one is mapped. After the create
        // branch the list holds just the new report.
        return dTOMapperService.createpPartnerprogressreportDTO(reports.get(0));
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public PartnerprogressreportDTO loadPartnerProgressReport(Integer reportId) {


        return dTOMapperService.createpPartnerprogressreportDTO((Partnerprogressreport) partnerprogressreportDAO.findByID(Partnerprogressreport.class, reportId));
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public PartnerprogressreportHasWorkpackageDTO createPPWorkpackage(Integer reportId, WorkpackageDTO workpackageDTO, String userName, Integer partnerId) {

        try {
            PartnerprogressreportHasWorkpackage entity = new PartnerprogressreportHasWorkpackage();

            entity.setId(null);
            entity.setContribution("");
            entity.setProblems("");
            // Expenditure so far is summed from invoices only when the work package has an id. A
            // new or absent work package starts at zero.
            if (workpackageDTO != null && workpackageDTO.getId() != null) {
                entity.setExpenditureSoFarWp(invoiceDAO.getExpenditureSoFarWp(workpackageDTO.getId(), partnerId));
            } else {
                entity.setExpenditureSoFarWp(BigDecimal.ZERO);
            }

            entity.setExpenditureWp(BigDecimal.ZERO);

            // This stub carries only the id and is used as a reference to the existing report.
            Partnerprogressreport partnerprogressreport = new Partnerprogressreport();
            partnerprogressreport.setId(reportId);

            entity.setPartnerprogressreport(partnerprogressreport);

            Workpackage workpackage = new Workpackage();
            workpackage.setId(workpackageDTO.getId());
            workpackage.setVersion(workpackageDTO.getVersion());

            entity.setWorkpackage(workpackage);

            partnerprogressreportHasWorkpackageDAO.save(entity);
            PartnerprogressreportHasWorkpackageDTO ppwpDTO = dTOMapperService.createPartnerprogressreportHasWorkpackageDTO(entity);

            return ppwpDTO;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.errorLog(LogUtil.ERROR,userName,getClass().getName(),e,null);
        }
        return null;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ProjectspecificObjectiveDTO> getProjSpecObjByProject(Integer projectID) {
        List<ProjectspecificObjectiveDTO> projectspecificObjectiveDTOs = new ArrayList<ProjectspecificObjectiveDTO>();
        List<ProjectspecificObjective> psobjList = projectspecificObjectiveDAO.getAllFromProject(projectID);
        for (ProjectspecificObjective item : psobjList) {
            projectspecificObjectiveDTOs.add(dTOMapperService.createProjectspecificObjectiveDTO(item));
        }
        return projectspecificObjectiveDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public SpecobjachievementDTO getSpecobjachievementByID(Integer id) {
        SpecobjachievementDTO specobjachievementDTO = new SpecobjachievementDTO();
        Specobjachievement specobjachievement = (Specobjachievement)specobjachievementDAO.findByID(Specobjachievement.class,id);

        specobjachievementDTO = dTOMapperService.createSpecobjachievementDTO(specobjachievement);


        return specobjachievementDTO;
    }

    @Override
    @Transactional(readOnly = true)
    public SpecobjachievementDTO getSpecobjachievementbyProgressreport(Integer progressreportID, Integer projectspecificobjID) {
        SpecobjachievementDTO specobjachievementDTO = new SpecobjachievementDTO();
        // All achievements are loaded and filtered in memory. When nothing matches, an empty DTO
        // with a null id is returned, and callers test getId() for that case.
        List<Specobjachievement> specobjachievements = specobjachievementDAO.findAll(Specobjachievement.class);
        for (Specobjachievement item:specobjachievements) {
            if (item.getProgressreport().getId().equals(progressreportID) && item.getProjectspecificObjective().getId().equals(projectspecificobjID)) {
                specobjachievementDTO = dTOMapperService.createSpecobjachievementDTO(item);
                break;
            }
        }
        return specobjachievementDTO;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public SpecobjachievementDTO saveSpecObjAchievment(SpecobjachievementDTO specobjachievementDTO) {
        Specobjachievement specobjachievement = entityMapperService.createSpecobjachievementEntity(specobjachievementDTO);
        specobjachievementDAO.save(specobjachievement);

        // The id assigned by the save is copied back so each language row below can refer to the
        // new achievement.
        specobjachievementDTO.setId(specobjachievement.getId());
        for (SpecobjachievementMlcDTO item : specobjachievementDTO.getSpecificobjectiveMlcDTOs().values()) {
            // The parent id must be set before mapping, because the mapped entity takes its key
            // from it.
            item.setSpecobjachievmentID(specobjachievement.getId());
            SpecobjachievementMlc specificobjectiveMlc = entityMapperService.createSpecobjachievementMlcEntity(item);
            specobjachievementMlcDAO.save(specificobjectiveMlc);
        }

        return specobjachievementDTO;
    }

    @Override
    @Transactional(readOnly = true)
    public String getSpecificObjectivetMlcExplanations(Integer specobjachievementID, String language) {
        List<SpecobjachievementMlc> specificobjectiveMlcDTOlist = specobjachievementMlcDAO.findAll(SpecobjachievementMlc.class);

        for (SpecobjachievementMlc item : specificobjectiveMlcDTOlist) {
            // The id is compared as an int, so specobjachievementID must not be null. An empty
            // string is returned when no row matches the id and language.
            if (item.getId().getSpecobjachievementId() == specobjachievementID.intValue() && item.getId().getLanguage().equals(language)) {
                return item.getExplanation();
            }
        }
        return "";
    }

    @Override
    @Transactional(readOnly = true)
    public List<ProjecttargetgroupDTO> getProjectTargetgroupByProject(Integer projectID) {
        List<ProjecttargetgroupDTO> projecttargetgroupDTOs = new ArrayList<ProjecttargetgroupDTO>();
        List<Projecttargetgroup> psobjList = projecttargetgroupDAO.findByProjectId(projectID);

        for (Projecttargetgroup item : psobjList) {
            projecttargetgroupDTOs.add(dTOMapperService.createProjecttargetgroupDTO(item));
        }
        return projecttargetgroupDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public String getTargetgroupByID(Integer id) {
        Targetgroup targetgroup = (Targetgroup) targetgroupDAO.findByID(Targetgroup.class, id);

        // The target group must exist, because its name is read without a null check.
        return targetgroup.getTargetgroup();
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public ProgressreporttargetgroupDTO getProgressReportTargetGroupByProjecttargetgroup(Integer progressreportID, Integer projecttargetgroupID) {
        // When no row matches the report and project target group, an empty DTO with a null id is
        // returned.
        ProgressreporttargetgroupDTO progressreporttargetgroupDTO = new ProgressreporttargetgroupDTO();
        List<Progressreporttargetgroup> progressreporttargetgroup = progressreporttargetgroupDAO.findAll(Progressreporttargetgroup.class);

        for (Progressreporttargetgroup item : progressreporttargetgroup) {
            if (item.getProgressreport().getId().equals(progressreportID) && item.getProjecttargetgroup().getId().equals(projecttargetgroupID)) {
                progressreporttargetgroupDTO = dTOMapperService.createProgressreporttargetgroupDTO(item);
                break;
            }
        }
        return progressreporttargetgroupDTO;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public ProgressreporttargetgroupDTO saveProgressreporttargetgroupDTO(ProgressreporttargetgroupDTO progressreporttargetgroupDTO) {
        Progressreporttargetgroup progressreporttargetgroup = entityMapperService.createProgressreporttargetgroupEntity(progressreporttargetgroupDTO);
        // The percentage is copied back as the entity mapper set it, so the returned DTO shows the
        // stored value.
        progressreporttargetgroupDTO.setPercentage(progressreporttargetgroup.getPercentage());
        progressreporttargetgroupDAO.save(progressreporttargetgroup);
        progressreporttargetgroupDTO.setId(progressreporttargetgroup.getId());

        for (ProgressreportTargetgroupMlcDTO item : progressreporttargetgroupDTO.getProgressreportTargetgroupMlcDTOs().values()) {
            ProgressreporttargetgroupMlc progressreportTargetgroupMlc = entityMapperService.createProgressreporttargetgroupMlcEntity(item);
            progressreporttargetgroupMlcDAO.save(progressreportTargetgroupMlc);
        }

        return progressreporttargetgroupDTO;
    }

    @Override
    @Transactional(readOnly = true)
    public ProgressreportTargetgroupMlcDTO getProgressreporttargetgroupMlcValues(Integer progressreporttargetgroupID, String language) {
        ProgressreportTargetgroupMlcDTO progressreportTargetgroupMlcDTO = new ProgressreportTargetgroupMlcDTO();

        List<ProgressreporttargetgroupMlc> progressreportTargetgroupMlcDTOList = progressreporttargetgroupMlcDAO.findAll(ProgressreporttargetgroupMlc.class);
        for (ProgressreporttargetgroupMlc item : progressreportTargetgroupMlcDTOList) {
            // When no row matches, an empty DTO is returned, so its fields are null rather than
            // the call failing.
            if (item.getId().getProgressreporttargetgroupId() == progressreporttargetgroupID.intValue() && item.getId().getLanguage().equals(language)) {
                progressreportTargetgroupMlcDTO = dTOMapperService.createProgressreporttargetgroupMlcDTO(item);
                break;
            }
        }
        return progressreportTargetgroupMlcDTO;
    }

    /**
     * Sums the totals reached so far in the submitted progress reports of the
     * project for the given project target group.
     */
    @Override
    @Transactional(readOnly = true)
    public BigDecimal getProgressReportsforProject(ReportFlowDTO repFlowDTO, Integer projecttargetgroupID) {
        // This list collects the ids of the project's submitted progress reports.
        List<Integer> existingProjects = new ArrayList<Integer>();
        BigDecimal SumPreviousReports = new BigDecimal(0);
        List<Progressreport> pRList = progressreportDAO.findAll(Progressreport.class);
        for (Progressreport item : pRList) {
            // A null submitted flag counts as not submitted.
            if (item.getPeriod().getProject().getId().equals(repFlowDTO.getProject().getId()) && (item.getSubmitted() != null && item.getSubmitted())) {
                existingProjects.add(item.getId());
            }
        }

        List<Progressreporttargetgroup> progressreporttargetgroup = progressreporttargetgroupDAO.findAll(Progressreporttargetgroup.class);
        for (Progressreporttargetgroup item : progressreporttargetgroup) {
            if (existingProjects.contains(item.getProgressreport().getId()) && item.getProjecttargetgroup().getId().equals(projecttargetgroupID)) {
                // Only rows of the collected reports and the given project target group are added.
                // For example, reports with totals of 5 and 7 give 12.
                SumPreviousReports = SumPreviousReports.add(item.getTotalReachedSoFar());
            }
        }

        return SumPreviousReports;
    }

    @Override
    @Transactional(readOnly = true)
    public List<SpecobjachievementDTO> loadSpecObjAchievement(ReportFlowDTO repFlowDTO) {
        List<SpecobjachievementDTO> specobjachievementDTOs = new ArrayList<SpecobjachievementDTO>();

        // One achievement DTO is built for every specific objective of the project, whether or not
        // a row is stored for it yet.
        List<ProjectspecificObjectiveDTO> pspecobjList = getProjSpecObjByProject(repFlowDTO.getProject().getId());
        for (ProjectspecificObjectiveDTO item : pspecobjList) {
            SpecobjachievementDTO specobjachievementDTO = new SpecobjachievementDTO();
            specobjachievementDTO.setProgressreportID(repFlowDTO.getProgressreportDTO().getId());
            specobjachievementDTO.setProjectID(repFlowDTO.getProject().getId());
            specobjachievementDTO.setProjecspecificobjectiveID(item.getId());
            specobjachievementDTO.setProjecspecificobjectiveNumber(item.getNumber());

            SpecobjachievementDTO tempSpecobjachievementDTO = getSpecobjachievementbyProgressreport(specobjachievementDTO.getProgressreportID(), specobjachievementDTO.getProjecspecificobjectiveID());
            // A stored achievement supplies its id and level. Otherwise the DTO stays new, with a
            // null id.
            if(tempSpecobjachievementDTO.getId() != null){
                specobjachievementDTO.setId(tempSpecobjachievementDTO.getId());
                specobjachievementDTO.setAchievementlevelID(tempSpecobjachievementDTO.getAchievementlevelID());
            }


            // The map is keyed by language id and ordered by the cache's comparator. It gets one
            // entry per language in the report flow.
            Map<String, SpecobjachievementMlcDTO> specificobjectiveMlcDTOs = new TreeMap<String, SpecobjachievementMlcDTO>(dataCache.getTreemapcomparator());
            for (LanguageDTO language : repFlowDTO.getLanguageList()) {
                // The id is null for an achievement not yet saved, and the saving method fills it
                // in later.
                SpecobjachievementMlcDTO specificobjectiveMlcDTO = new SpecobjachievementMlcDTO(specobjachievementDTO.getId(), language.getLanguageId());

                // Explanations are looked up only for a stored achievement. New ones start without
                // text.
                if(specobjachievementDTO.getId() != null){
                    specificobjectiveMlcDTO.setExplanation(getSpecificObjectivetMlcExplanations(specobjachievementDTO.getId(), language.getLanguageId()));
                }
                specificobjectiveMlcDTOs.put(language.getLanguageId(), specificobjectiveMlcDTO);
            }
            specobjachievementDTO.setSpecificobjectiveMlcDTOs(specificobjectiveMlcDTOs);

            specobjachievementDTOs.add(specobjachievementDTO);
        }
        return specobjachievementDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ProgressreporttargetgroupDTO> loadProgressTargetgroups(ReportFlowDTO repFlowDTO) {
        List<ProgressreporttargetgroupDTO> progressreporttargetgroupDTOs = new ArrayList<ProgressreporttargetgroupDTO>();

        List<ProjecttargetgroupDTO> projecttargetgroupDTOs = new ArrayList<ProjecttargetgroupDTO>();
        // One DTO is built for every target group of the project, with the target value taken from
        // the project target group.
        projecttargetgroupDTOs = getProjectTargetgroupByProject(repFlowDTO.getProject().getId());

        for (ProjecttargetgroupDTO item : projecttargetgroupDTOs) {
            String targetgroup = getTargetgroupByID(item.getTargetgroup().getId());
            ProgressreporttargetgroupDTO progreptarggroup = new ProgressreporttargetgroupDTO();
            progreptarggroup.setProjecttargetgroupID(item.getId());
            progreptarggroup.setProjecttargetgroup(targetgroup);
            progreptarggroup.setValue(item.getTargetvalue());
            progreptarggroup.setProgressreportId(repFlowDTO.getProgressreportDTO().getId());

            ProgressreporttargetgroupDTO progressreporttargetgroupDTO = getProgressReportTargetGroupByProjecttargetgroup(repFlowDTO.getProgressreportDTO().getId(), item.getId());
            // The id, percentage and previous total are filled only when a row is already stored
            // for this report and target group.
            if(progressreporttargetgroupDTO.getId() != null){
                progreptarggroup.setId(progressreporttargetgroupDTO.getId());
                progreptarggroup.setPercentage(progressreporttargetgroupDTO.getPercentage());
                progreptarggroup.setTotalReachedPrevious(getProgressReportsforProject(repFlowDTO, progressreporttargetgroupDTO.getProjecttargetgroupID()));
            }

            Map<String, ProgressreportTargetgroupMlcDTO> progressreportTargetgroupMlcDTOs = new TreeMap<String, ProgressreportTargetgroupMlcDTO>(dataCache.getTreemapcomparator());
            for (LanguageDTO language : repFlowDTO.getLanguageList()) {
                ProgressreportTargetgroupMlcDTO progressreportTargetgroupMlcDTO = new ProgressreportTargetgroupMlcDTO(progressreporttargetgroupDTO.getId(), language.getLanguageId());

                // Language entries are added only for a stored row, so for a new row the map stays
                // empty.
                if(progressreporttargetgroupDTO.getId() != null){
                    progressreportTargetgroupMlcDTO.setInvolvement(getProgressreporttargetgroupMlcValues(progressreporttargetgroupDTO.getId(), language.getLanguageId()).getInvolvement());
                    progressreportTargetgroupMlcDTO.setVerificationsource(getProgressreporttargetgroupMlcValues(progressreporttargetgroupDTO.getId(), language.getLanguageId()).getVerificationsource());
                    progressreportTargetgroupMlcDTOs.put(language.getLanguageId(), progressreportTargetgroupMlcDTO);
                }

            }
            progreptarggroup.setProgressreportTargetgroupMlcDTOs(progressreportTargetgroupMlcDTOs);
            progressreporttargetgroupDTOs.add(progreptarggroup);
        }
        return progressreporttargetgroupDTOs;
    }

    /**
     * This method works only on the given DTOs and opens no transaction.
     */
    @Override
    public Map<ActivityDTO, ProgressreportHasActivityDTO> loadPRhasActivityAndDeliverablesToMap(ReportFlowDTO repFlowDTO, List<ProgressreportHasActivityDTO> progressreportHasActivityDTOs) {
        // Activities without a matching entry are left out of the map. The keys rely on
        // ActivityDTO's equals and hashCode.
        Map<ActivityDTO, ProgressreportHasActivityDTO> progressreportHasActivityMAP = new HashMap<ActivityDTO, ProgressreportHasActivityDTO>();

        // each activity is paired with the first progress report entry that refers to it
        for(ActivityDTO a : repFlowDTO.getWorkpackage().getActivities()){
            for (ProgressreportHasActivityDTO p : progressreportHasActivityDTOs) {
                if(a.getId() == p.getActivityID().intValue()){
                    progressreportHasActivityMAP.put(a, p);
                    break;
                }
            }
        }

        return progressreportHasActivityMAP;
    }

}
