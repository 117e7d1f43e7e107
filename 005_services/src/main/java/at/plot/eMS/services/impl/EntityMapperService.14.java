package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.CostOverviewDTO;
import at.plot.eMS.commons.dto.basic.IdeaPartnerDTO;
import at.plot.eMS.commons.dto.basic.InstitutionsHasInterventionCategoryDTO;
import at.plot.eMS.commons.dto.basic.InstitutionsHasInterventionCategoryIdDTO;
import at.plot.eMS.commons.dto.basic.MeasurementUnitDTO;
import at.plot.eMS.commons.dto.basic.NutsDTO;
import at.plot.eMS.commons.dto.basic.OutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasActivityDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasActivityMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportTargetgroupMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgressreporttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.ProjectIdeaDTO;
import at.plot.eMS.commons.dto.basic.ResultIndicatorDTO;
import at.plot.eMS.commons.dto.basic.SpecobjachievementDTO;
import at.plot.eMS.commons.dto.basic.TaExpenditureDTO;
import at.plot.eMS.commons.dto.basic.TaOutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.TaResultIndicatorDTO;
import at.plot.eMS.commons.dto.basic.TaSpecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.db.dao.interfaces.IActivitystatusDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportDAO;
import at.plot.eMS.db.dao.interfaces.IProjectspecificObjectiveDAO;
import at.plot.eMS.db.dao.interfaces.IProjecttargetgroupDAO;
import at.plot.eMS.db.entity.Achievementlevel;
import at.plot.eMS.db.entity.Activity;
import at.plot.eMS.db.entity.Activitystatus;
import at.plot.eMS.db.entity.Budgetline;
import at.plot.eMS.db.entity.CostOverview;
import at.plot.eMS.db.entity.Institutions;
import at.plot.eMS.db.entity.InstitutionsHasInterventionCategory;
import at.plot.eMS.db.entity.InstitutionsHasInterventionCategoryId;
import at.plot.eMS.db.entity.InterventionCategory;
import at.plot.eMS.db.entity.MeasurementUnit;
import at.plot.eMS.db.entity.Nuts;
import at.plot.eMS.db.entity.OutputIndicator;
import at.plot.eMS.db.entity.Progressreport;
import at.plot.eMS.db.entity.ProgressreportHasActivity;
import at.plot.eMS.db.entity.ProgressreportHasActivityMlc;
import at.plot.eMS.db.entity.ProgressreportHasActivityMlcId;
import at.plot.eMS.db.entity.Progressreporttargetgroup;
import at.plot.eMS.db.entity.ProgressreporttargetgroupMlc;
import at.plot.eMS.db.entity.ProgressreporttargetgroupMlcId;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.Projectidea;
import at.plot.eMS.db.entity.ProjectspecificObjective;
import at.plot.eMS.db.entity.Projecttargetgroup;
import at.plot.eMS.db.entity.ResultIndicator;
import at.plot.eMS.db.entity.SpecificObjective;
import at.plot.eMS.db.entity.Specobjachievement;
import at.plot.eMS.db.entity.TaExpenditure;
import at.plot.eMS.db.entity.TaOutputIndicators;
import at.plot.eMS.db.entity.TaResultIndicator;
import at.plot.eMS.db.entity.TaSpecificObjective;
import at.plot.eMS.db.entity.User;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.interfaces.IEntityMapperService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Turns DTOs into entities. Related records are either ID-only stubs, with only the ID set and
 * every other field null, or rows loaded through the DAOs.
 */
@Service("entityMapperService")
public class EntityMapperService implements IEntityMapperService, Serializable{

    @Autowired
    private IApplicationSettings applicationSettings;

    @Autowired
    private IProjectspecificObjectiveDAO projectspecificobjectiveDAO;

    @Autowired
    private IProjecttargetgroupDAO projecttargetgroupDAO;

    @Autowired
    private IProgressreportDAO progressreportDAO;

    @Autowired
    private IActivitystatusDAO activitystatusDAO;


    /**
     * Maps one activity line of a progress report, tied to the given report.
     */
    @Override
    public ProgressreportHasActivity createProgressreportHasActivityEntity(ProgressreportHasActivityDTO progressreportHasActivityDTO, Progressreport progressreport){

        ProgressreportHasActivity progressreportHasActivity = new ProgressreportHasActivity();
        progressreportHasActivity.setId(progressreportHasActivityDTO.getId());
        // This stub carries only the ID, so it must point to an existing row, and its other fields
        // are null.
        Activity activity = new Activity();
        activity.setId(progressreportHasActivityDTO.getActivityID());
        progressreportHasActivity.setActivity(activity);
        // The status is loaded through the DAO, while the activity is an ID-only stub.
        Activitystatus activitystatus = (Activitystatus) activitystatusDAO.findByID(Activitystatus.class,progressreportHasActivityDTO.getActivitystatusID());
        progressreportHasActivity.setActivitystatus(activitystatus);
        progressreportHasActivity.setProgressreport(progressreport);
        // Language rows are built only when the activity ID is set. Otherwise no set is assigned,
        // and the entity keeps whatever collection it starts with.
        if(!Utils.isEmpty(progressreportHasActivityDTO.getActivityID())){
            // A HashSet: rows whose entities compare equal keep only one entry.
            Set<ProgressreportHasActivityMlc> set = new HashSet<>();
            // Each language DTO is changed in place so that it carries the parent ID before
            // mapping, because createProgressreportHasActivityMlc builds the composite key and
            // parent stub from that field alone.
            for(ProgressreportHasActivityMlcDTO progressreportHasActivityMlcDTO: progressreportHasActivityDTO.getProgressreportHasActivityMlcDTOmap().values()){
                progressreportHasActivityMlcDTO.setProgressreporthasactivityID(progressreportHasActivityDTO.getActivityID());
                set.add(createProgressreportHasActivityMlc(progressreportHasActivityMlcDTO));
            }
            progressreportHasActivity.setProgressreportHasActivityMlcs(set);
        }
        else{
            return progressreportHasActivity;
        }
        return progressreportHasActivity;
    }

    @Override
    public ProgressreportHasActivityMlc createProgressreportHasActivityMlc(ProgressreportHasActivityMlcDTO progressreportHasActivityMlcDTO){
        ProgressreportHasActivityMlc progressreportHasActivityMlc = new ProgressreportHasActivityMlc();
        progressreportHasActivityMlc.setId(new ProgressreportHasActivityMlcId(progressreportHasActivityMlcDTO.getProgressreporthasactivityID(), progressreportHasActivityMlcDTO.getLanguage()));
        progressreportHasActivityMlc.setStatusdescription(progressreportHasActivityMlcDTO.getStatusdescription());
        ProgressreportHasActivity progressreportHasActivity = new ProgressreportHasActivity();
        progressreportHasActivity.setId(progressreportHasActivityMlcDTO.getProgressreporthasactivityID());
        progressreportHasActivityMlc.setProgressreportHasActivity(progressreportHasActivity);
        return  progressreportHasActivityMlc;

    }

    @Override
    public Progressreporttargetgroup createProgressreporttargetgroupEntity(ProgressreporttargetgroupDTO dto){
        Progressreporttargetgroup entity = new Progressreporttargetgroup();
        Projecttargetgroup projecttargetgroup = new Projecttargetgroup();
        Progressreport progressreport = new Progressreport();
        entity.setId(dto.getId());

        // calculate Percentage
        BigDecimal sum = BigDecimal.ZERO;
        if(dto.getTotalReachedPrevious() != null) {
            sum = sum.add(dto.getTotalReachedPrevious());
        }
        if(dto.getValue() != null) {
            sum = sum.add(dto.getValue());
        }
        sum = sum.multiply(new BigDecimal(100));
        BigDecimal percentage = null;
        // A null or zero target leaves the percentage null rather than letting divide throw
        // ArithmeticException.
        if(dto.getProjecttargetgroupValue() != null && dto.getProjecttargetgroupValue().compareTo(BigDecimal.ZERO) != 0) {
            // Percentage = (previous + value) * 100 / target, rounded to the configured places and
            // mode. Example: previous 30, value 20, target 200 gives 5000 / 200 = 25. A missing
            // previous or value counts as zero, so nothing reached gives 0, and a negative target
            // gives a negative percentage.
            percentage = sum.divide(dto.getProjecttargetgroupValue(), applicationSettings.getRoundingPlaces(), applicationSettings.getRoundingMode());
        }
        entity.setPercentage(percentage);
        entity.setTotalReachedSoFar(dto.getTotalReachedPrevious());
        entity.setValue(dto.getValue());

        // The report and the project target group are loaded through DAOs by ID, which replaces
        // the empty objects created above.
        progressreport = (Progressreport) progressreportDAO.findByID(Progressreport.class, dto.getProgressreportId());
        entity.setProgressreport(progressreport);
        projecttargetgroup = (Projecttargetgroup) projecttargetgroupDAO.findByID(Projecttargetgroup.class, dto.getProjecttargetgroupID());
        entity.setProjecttargetgroup(projecttargetgroup);

        //Build mlc entities
        Set<ProgressreporttargetgroupMlc> mlcEntityList = new HashSet<>();
        // Language rows need the parent's own ID for their composite key, so a new, unsaved target
        // group gets an empty set instead.
        if(!Utils.isEmpty(dto.getId())){
            // The caller's language DTOs are changed in place: each gets the parent ID written
            // into it.
            for(ProgressreportTargetgroupMlcDTO mlcDTO: dto.getProgressreportTargetgroupMlcDTOs().values()){
                mlcDTO.setProgressreporttargetgroupID(dto.getId());
                mlcEntityList.add(createProgressreporttargetgroupMlcEntity(mlcDTO));
            }
        }

        // Unlike the activity mapping, a set is always assigned here, even an empty one, so
        // existing language rows are not carried over.
        entity.setProgressreporttargetgroupMlcs(mlcEntityList);

        return entity;
    }

    /**
     * Key and parent are both taken from the DTO's parent ID. The parent is an ID-only stub, not a
     * loaded entity.
     */
    @Override
    public ProgressreporttargetgroupMlc createProgressreporttargetgroupMlcEntity(ProgressreportTargetgroupMlcDTO dto){
        ProgressreporttargetgroupMlc mlcEntity = new ProgressreporttargetgroupMlc();
        mlcEntity.setId(new ProgressreporttargetgroupMlcId(dto.getProgressreporttargetgroupID(), dto.getLanguage()));
        mlcEntity.setInvolvement(dto.getInvolvement());
        mlcEntity.setVerificationsource(dto.getVerificationsource());

        Progressreporttargetgroup entity = new Progressreporttargetgroup();
        entity.setId(dto.getProgressreporttargetgroupID());
        mlcEntity.setProgressreporttargetgroup(entity);

        return mlcEntity;
    }

    /**
     * The key and the back reference come from the given parent object, not from the DTO's parent
     * ID. That parent's ID must already be set, or the composite key is built with a null part.
     */
    @Override
    public ProgressreporttargetgroupMlc createProgressreporttargetgroupMlcEntity(ProgressreportTargetgroupMlcDTO dto, Progressreporttargetgroup progressreporttargetgroup){
        ProgressreporttargetgroupMlc mlcEntity = new ProgressreporttargetgroupMlc();
        mlcEntity.setId(new ProgressreporttargetgroupMlcId(progressreporttargetgroup.getId(), dto.getLanguage()));
        mlcEntity.setInvolvement(dto.getInvolvement());
        mlcEntity.setVerificationsource(dto.getVerificationsource());
        mlcEntity.setProgressreporttargetgroup(progressreporttargetgroup);

        return mlcEntity;
    }

    @Override
    public CostOverview createCostOverviewEntity(CostOverviewDTO costOverviewDTO, Project project) {
        CostOverview costOverview = new CostOverview();
        costOverview.setAmount(costOverviewDTO.getAmount());
        costOverview.setFund(costOverviewDTO.getFund());
        costOverview.setId(costOverviewDTO.getId());
        costOverview.setProject(project);
        return costOverview;
    }

    @Override
    public TaExpenditure createTaExpenditureEntity(TaExpenditureDTO taExpenditureDTO) {
        TaExpenditure taExpenditure = new TaExpenditure();
        taExpenditure.setAmount(taExpenditureDTO.getAmount());
        // Budget line and institution are optional here and stay unset when the DTO has none.
        if(taExpenditureDTO.getBudgetline() != null) {
            Budgetline budgetline = new Budgetline();
            budgetline.setId(taExpenditureDTO.getBudgetline().getId());
            taExpenditure.setBudgetline(budgetline);
        }
        taExpenditure.setId(taExpenditureDTO.getId());
        if(taExpenditureDTO.getInstitution() != null) {
            Institutions institution = new Institutions();
            institution.setId(taExpenditureDTO.getInstitution().getId());
            taExpenditure.setInstitutions(institution);
        }
        taExpenditure.setMonth(taExpenditureDTO.getMonth());
        taExpenditure.setReportedToCa(taExpenditureDTO.getReportedToCa());
        taExpenditure.setYear(taExpenditureDTO.getYear());
        return taExpenditure;
    }

    @Override
    public TaSpecificObjective createTaSpecificObjectiveEntity(TaSpecificObjectiveDTO taSpecificObjectiveDTO)
    {
        TaSpecificObjective taSpecificObjective = new TaSpecificObjective();
        taSpecificObjective.setId(taSpecificObjectiveDTO.getId());
        Institutions institution = new Institutions();
        // The institution is required here: a DTO without one throws NullPointerException.
        institution.setId(taSpecificObjectiveDTO.getInstitution().getId());
        taSpecificObjective.setInstitutions(institution);
        // The specific objective is passed through as it is, not rebuilt.
        taSpecificObjective.setSpecificObjective(taSpecificObjectiveDTO.getSpecificObjective());
        Set<TaResultIndicator> taResultIndicators = new HashSet<>();
        // Result indicators become ID-only stubs, so their own fields and children are not mapped
        // from here.
        for(TaResultIndicatorDTO taResultIndicatorDTO : taSpecificObjectiveDTO.getTaResultIndicators()) {
            TaResultIndicator taResultIndicator = new TaResultIndicator();
            taResultIndicator.setId(taResultIndicatorDTO.getId());
            taResultIndicators.add(taResultIndicator);
        }
        taSpecificObjective.setTaResultIndicators(taResultIndicators);
        return taSpecificObjective;
    }

    @Override
    public TaResultIndicator createTaResultIndicatorEntity(TaResultIndicatorDTO taResultIndicatorDTO)
    {
        TaResultIndicator taResultIndicator = new TaResultIndicator();
        taResultIndicator.setBaselineValue(taResultIndicatorDTO.getBaselineValue());
        taResultIndicator.setBaselineYear(taResultIndicatorDTO.getBaselineYear());
        taResultIndicator.setFrequencyOfReporting(taResultIndicatorDTO.getFrequencyOfReporting());
        taResultIndicator.setId(taResultIndicatorDTO.getId());
        taResultIndicator.setIndicator(taResultIndicatorDTO.getIndicator());
        taResultIndicator.setSourceOfData(taResultIndicatorDTO.getSourceOfData());
        taResultIndicator.setTargetValue(taResultIndicatorDTO.getTargetValue());
        MeasurementUnit measurementUnit = new MeasurementUnit();
        // Measurement unit and specific objective are both required. A null in either throws
        // NullPointerException.
        measurementUnit.setId(taResultIndicatorDTO.getMeasurementUnit().getId());
        taResultIndicator.setMeasurementUnit(measurementUnit);
        Set<TaOutputIndicators> taOutputIndicators = new HashSet<>();
        // Output indicators become ID-only stubs.
        for(TaOutputIndicatorDTO taOutputIndicatorDTO : taResultIndicatorDTO.getTaOutputIndicatorses()) {
            TaOutputIndicators taOutputIndicator = new TaOutputIndicators();
            taOutputIndicator.setId(taOutputIndicatorDTO.getId());
            taOutputIndicators.add(taOutputIndicator);
        }
        taResultIndicator.setTaOutputIndicatorses(taOutputIndicators);
        TaSpecificObjective taSpecificObjective = new TaSpecificObjective();
        taSpecificObjective.setId(taResultIndicatorDTO.getTaSpecificObjective().getId());
        taResultIndicator.setTaSpecificObjective(taSpecificObjective);
        return taResultIndicator;
    }

    @Override
    public MeasurementUnit createMeasurementUnitEntity(MeasurementUnitDTO measurementUnitDTO)
    {
        MeasurementUnit measurementUnit = new MeasurementUnit();
        measurementUnit.setId(measurementUnitDTO.getId());
        measurementUnit.setCustom(measurementUnitDTO.getCustom());
        measurementUnit.setDescription(measurementUnitDTO.getDescription());
        measurementUnit.setName(measurementUnitDTO.getName());
        // Adds to the entity's own collections, so those getters must return non-null sets. The
        // indicators are added as ID-only stubs.
        for (OutputIndicatorDTO outputIndicatorDTO : measurementUnitDTO.getOutputIndicators()) {
            OutputIndicator outputIndicator = new OutputIndicator();
            outputIndicator.setId(outputIndicatorDTO.getId());
            measurementUnit.getOutputIndicators().add(outputIndicator);
        }
        for (ResultIndicatorDTO resultIndicatorDTO : measurementUnitDTO.getResultIndicators()) {
            ResultIndicator resultIndicator = new ResultIndicator();
            resultIndicator.setId(resultIndicatorDTO.getId());
            measurementUnit.getResultIndicators().add(resultIndicator);
        }
        return measurementUnit;
    }

    @Override
    public TaOutputIndicators createTaOutputIndicatorEntity(TaOutputIndicatorDTO taOutputIndicatorDTO) {
        TaOutputIndicators taOutputIndicator = new TaOutputIndicators();
        taOutputIndicator.setId(taOutputIndicatorDTO.getId());
        taOutputIndicator.setTargetValue(taOutputIndicatorDTO.getTargetValue());
        taOutputIndicator.setSourceOfData(taOutputIndicatorDTO.getSourceOfData());
        MeasurementUnit measurementUnit = new MeasurementUnit();
        // Measurement unit and result indicator are required references.
        measurementUnit.setId(taOutputIndicatorDTO.getMeasurementUnit().getId());
        taOutputIndicator.setMeasurementUnit(measurementUnit);
        TaResultIndicator taResultIndicator = new TaResultIndicator();
        taResultIndicator.setId(taOutputIndicatorDTO.getTaResultIndicator().getId());
        taOutputIndicator.setTaResultIndicator(taResultIndicator);
        return taOutputIndicator;
    }

    @Override
    public InstitutionsHasInterventionCategory createInstitutionsHasInterventionCategoryEntity(InstitutionsHasInterventionCategoryDTO institutionsHasInterventionCategoryDTO) {
        InstitutionsHasInterventionCategory institutionsHasInterventionCategory = new InstitutionsHasInterventionCategory();
        institutionsHasInterventionCategory.setAmount(institutionsHasInterventionCategoryDTO.getAmount());
        // The composite key is copied from the DTO key. The institution goes through
        // createInstitutionEntity, while the category is only an ID stub.
        institutionsHasInterventionCategory.setId(createInstitutionsHasInterventionCategoryIdEntity(institutionsHasInterventionCategoryDTO.getId()));
        institutionsHasInterventionCategory.setInstitutions(createInstitutionEntity(institutionsHasInterventionCategoryDTO.getInstitutions()));
        InterventionCategory interventionCategory = new InterventionCategory();
        // Throws NullPointerException when the DTO has no intervention category.
        interventionCategory.setId(institutionsHasInterventionCategoryDTO.getInterventionCategory().getId());
        institutionsHasInterventionCategory.setInterventionCategory(interventionCategory);
        return institutionsHasInterventionCategory;
    }

    @Override
    public InstitutionsHasInterventionCategoryId createInstitutionsHasInterventionCategoryIdEntity(InstitutionsHasInterventionCategoryIdDTO institutionsHasInterventionCategoryIdDTO) {
        InstitutionsHasInterventionCategoryId institutionsHasInterventionCategoryId = new InstitutionsHasInterventionCategoryId();
        institutionsHasInterventionCategoryId.setInstitutionsId(institutionsHasInterventionCategoryIdDTO.getInstitutionsId());
        institutionsHasInterventionCategoryId.setInterventionCategoryId(institutionsHasInterventionCategoryIdDTO.getInterventionCategoryId());
        return institutionsHasInterventionCategoryId;
    }

    /**
     * The report and level come from the caller, and the project objective is loaded by ID through
     * the DAO.
     */
    @Override
    public Specobjachievement createSpecobjachievementEntity(SpecobjachievementDTO soa, Progressreport progressreport, Achievementlevel achievementlevel){
        Specobjachievement specobjachievement = new Specobjachievement();
        ProjectspecificObjective projectspecificObjective = new ProjectspecificObjective();
        projectspecificObjective =  (ProjectspecificObjective) projectspecificobjectiveDAO.findByID(ProjectspecificObjective.class,soa.getProjecspecificobjectiveID());

        specobjachievement.setId(soa.getId());
        specobjachievement.setAchievementlevel(achievementlevel);
        specobjachievement.setProgressreport(progressreport);
        specobjachievement.setProjectspecificObjective(projectspecificObjective);

        return specobjachievement;
    }

    /**
     * Takes the report from the caller instead of loading it, and builds no language rows.
     */
    @Override
    public Progressreporttargetgroup createProgressreporttargetgroupEntity(ProgressreporttargetgroupDTO prtgDTO, Progressreport progressreport) {

        Progressreporttargetgroup entity = new Progressreporttargetgroup();
        Projecttargetgroup projecttargetgroup = new Projecttargetgroup();

        entity.setId(prtgDTO.getId());
        entity.setTotalReachedSoFar(prtgDTO.getTotalReachedPrevious());
        entity.setValue(prtgDTO.getValue());
        // This overload is stricter than the DTO-only one: previous and value must both be
        // present, their sum above zero and the target above zero. Otherwise the percentage is
        // null, so nothing reached gives null here, not 0. Example: previous 0, value 0, target 50
        // gives null.
        if(prtgDTO.getTotalReachedPrevious() != null && prtgDTO.getValue() != null
                && prtgDTO.getTotalReachedPrevious().add(prtgDTO.getValue()).compareTo(BigDecimal.ZERO) > 0
                && prtgDTO.getProjecttargetgroupValue() != null
                && prtgDTO.getProjecttargetgroupValue().compareTo(BigDecimal.ZERO) > 0)
            entity.setPercentage(prtgDTO.getTotalReachedPrevious().add(prtgDTO.getValue())
                    .multiply(new BigDecimal(100))
                    .divide(prtgDTO.getProjecttargetgroupValue(), applicationSettings.getRoundingPlaces(), applicationSettings.getRoundingMode()));
        else
            entity.setPercentage(null);
        entity.setProgressreport(progressreport);
        projecttargetgroup = (Projecttargetgroup) projecttargetgroupDAO.findByID(Projecttargetgroup.class, prtgDTO.getProjecttargetgroupID());
        entity.setProjecttargetgroup(projecttargetgroup);

        return entity;
    }

    @Override
    public Projectidea createProjectIdeaEntity(ProjectIdeaDTO projectIdeaDTO) {
        Projectidea projectIdea = new Projectidea();
        projectIdea.setId(projectIdeaDTO.getId());
        projectIdea.setTitle(projectIdeaDTO.getTitle());
        projectIdea.setStatus(projectIdeaDTO.getStatus());
        projectIdea.setSummary(projectIdeaDTO.getSummary());
        projectIdea.setPublicated(projectIdeaDTO.getPublicated());
        projectIdea.setPartnersneeded(projectIdeaDTO.getPartnersNeeded());
        // Regions and users become ID-only stubs, added to the entity's existing collections.
        for (NutsDTO nutDTO : projectIdeaDTO.getNutses()) {
            Nuts nut = new Nuts();
            nut.setId(nutDTO.getId());
            projectIdea.getNutses().add(nut);
        }
        // The entity holds a collection of objectives, but at most the DTO's single objective is
        // added.
        if(projectIdeaDTO.getSpecificObjective() != null) {
            SpecificObjective specificObjective = new SpecificObjective();
            specificObjective.setId(projectIdeaDTO.getSpecificObjective().getId());
            projectIdea.getSpecificObjectives().add(specificObjective);
        }
        // Partners are mapped in full through createIdeapartnerEntity, not as stubs.
        for(IdeaPartnerDTO ideaPartnerDTO : projectIdeaDTO.getIdeaPartners())
            projectIdea.getIdeapartners().add(createIdeapartnerEntity(ideaPartnerDTO));
        for(UserDTO userDTO : projectIdeaDTO.getUsers()) {
            User user = new User();
            user.setId(userDTO.getId());
            projectIdea.getUsers().add(user);
        }
        return projectIdea;
    }
}
