package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.ApplicationCallMlcDTO;
import at.plot.eMS.commons.dto.basic.ChecklistDTO;
import at.plot.eMS.commons.dto.basic.FundDTO;
import at.plot.eMS.commons.dto.basic.MacroregionalstrategyDTO;
import at.plot.eMS.commons.dto.basic.McdatesDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisHasFundDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisHasInterventionCategoryDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeHasNutsDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeHasNutsIdDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.SpecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.SubprogrammDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.db.entity.ApplicationcallMlc;
import at.plot.eMS.db.entity.ApplicationcallMlcId;
import at.plot.eMS.db.entity.Checklist;
import at.plot.eMS.db.entity.Fund;
import at.plot.eMS.db.entity.InterventionCategory;
import at.plot.eMS.db.entity.Macroregionalstrategy;
import at.plot.eMS.db.entity.Mcdates;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.Period;
import at.plot.eMS.db.entity.PriorityAxis;
import at.plot.eMS.db.entity.PriorityAxisHasFund;
import at.plot.eMS.db.entity.PriorityAxisHasFundId;
import at.plot.eMS.db.entity.PriorityAxisHasInterventionCategory;
import at.plot.eMS.db.entity.PriorityAxisHasInterventionCategoryId;
import at.plot.eMS.db.entity.Programme;
import at.plot.eMS.db.entity.ProgrammeHasNuts;
import at.plot.eMS.db.entity.ProgrammeHasNutsId;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.SpecificObjective;
import at.plot.eMS.db.entity.Subprogramme;
import at.plot.eMS.db.entity.Workpackage;
import at.plot.eMS.services.interfaces.IEntityMapperService;

import java.io.Serializable;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.stereotype.Service;

/**
 * Converts DTO objects into entity objects for applications, programmes, priority axes,
 * funds, and related child records.
 */
@Service("entityMapperService")
public class EntityMapperService implements IEntityMapperService, Serializable {

    /**
     * The input list must be non-null. The result is a HashSet, so input order is lost and entries
     * the entity treats as equal are kept once.
     */
    @Override
    public Set<Project> createProjectEntityForApplicationSet(List<ProjectDTO> projectDTOs) {
        Set<Project> projects = new HashSet<>();
        for (ProjectDTO projectDTO: projectDTOs) {
            Project project = this.createProjectEntity(projectDTO);
            projects.add(project);
        }
        return projects;
    }



    /**
     * Only the id is copied, so each entity serves as a reference to an existing row.
     */
    @Override
    public Set<SpecificObjective> createSpecificObjectiveEntityForApplicationSet(List<SpecificObjectiveDTO> specificObjectiveDTOs) {
        Set<SpecificObjective> objectiveSet = new HashSet<>();
        for (SpecificObjectiveDTO dto: specificObjectiveDTOs) {
            SpecificObjective entity = new SpecificObjective();
            entity.setId(dto.getId());
            objectiveSet.add(entity);
        }
        return objectiveSet;
    }

    @Override
    public Set<Macroregionalstrategy> createMacroregionalstrategyEntityForApplicationSet(List<MacroregionalstrategyDTO> macroregionalstrategiesDTOs) {
        Set<Macroregionalstrategy> macroregionalstrategiesSet = new HashSet<>();
        for (MacroregionalstrategyDTO dto: macroregionalstrategiesDTOs) {
            Macroregionalstrategy entity = new Macroregionalstrategy();
            entity.setId(dto.getId());
            macroregionalstrategiesSet.add(entity);
        }
        return macroregionalstrategiesSet;
    }

    @Override
    public Set<Subprogramme> createSubprogrammEntityForApplicationSet(List<SubprogrammDTO> subprogrammes) {
        Set<Subprogramme> subprogrammeSet = new HashSet<>();
        for (SubprogrammDTO dto: subprogrammes) {
            Subprogramme entity = new Subprogramme();
            entity.setId(dto.getId());
            // Unlike the other id-only set builders, this one also copies the subprogramme value.
            entity.setSubprogramme(dto.getSubprogramme());
            subprogrammeSet.add(entity);
        }
        return subprogrammeSet;
    }

    @Override
    public Set<PriorityAxis> createPriorityAxisEntityForApplicationSet(List<PriorityAxisDTO> priorityAxises) {
        Set<PriorityAxis> priorityAxisSet = new HashSet<>();
        for (PriorityAxisDTO dto: priorityAxises) {
            PriorityAxis entity = new PriorityAxis();
            entity.setId(dto.getId());
            priorityAxisSet.add(entity);
        }
        return priorityAxisSet;
    }

    @Override
    public Set<Checklist> createChecklistEntityForApplicationSet(List<ChecklistDTO> checklists) {
        Set<Checklist> checklistSet = new HashSet<>();
        for (ChecklistDTO dto: checklists) {
            Checklist entity = new Checklist();
            entity.setId(dto.getId());
            checklistSet.add(entity);
        }
        return checklistSet;
    }

    @Override
    public ApplicationcallMlc createApplicationMlcEntity(ApplicationCallMlcDTO dto) {
        ApplicationcallMlc mlc = new ApplicationcallMlc();
        // The key is built with the language first and the id second.
        mlc.setId(new ApplicationcallMlcId(dto.getLanguage(),dto.getId()));
        mlc.setDescription(dto.getDescription());

        return mlc;
    }

    @Override
    public Programme createProgrammeEntity(ProgrammeDTO programme_obj) {

        Programme programme = new Programme ();

        programme.setId(programme_obj.getId());
        programme.setCci(programme_obj.getCci());
        programme.setTitle(programme_obj.getTitle());
        programme.setAbbreviation(programme_obj.getAbbreviation());
        programme.setProgrammeversion(programme_obj.getProgrammeversion());
        programme.setFirstYear(programme_obj.getFirstYear());
        programme.setLastYear(programme_obj.getLastYear());
        programme.setEligibleFrom(programme_obj.getEligibleFrom());
        programme.setEligibleTo(programme_obj.getEligibleTo());
        programme.setEcDecisionNr(programme_obj.getEcDecisionNr());
        programme.setEcDecisionDate(programme_obj.getEcDecisionDate());
        programme.setMsDecisionDate(programme_obj.getMsDecisionDate());
        programme.setMsDecisionForceDate(programme_obj.getMsDecisionForceDate());
        programme.setMsDecisionNr(programme_obj.getMsDecisionNr());
        programme.setProjectidPrefix(programme_obj.getProjectidPrefix());
        programme.setGeneralblockexemptionforsme(programme_obj.getGeneralblockexemptionforsme());
        programme.setAllowprivate(programme_obj.getAllowprivate());
        programme.setAllowautomaticpublic(programme_obj.getAllowautomaticpublic());
        programme.setDefaultnutsregion(programme_obj.getDefaultnutsregion());

        // A null DTO collection leaves the entity's collection as set by the entity itself. A
        // non-null one, even if empty, is replaced by a fresh set.
        if (programme_obj.getProgrammeHasNutses()!=null){
            programme.setProgrammeHasNutses(new HashSet<ProgrammeHasNuts>());
            for (ProgrammeHasNutsDTO pnut: programme_obj.getProgrammeHasNutses()){
                // NUTS links, subprogrammes and priority axes get a back reference to this
                // programme. Funds do not.
                programme.getProgrammeHasNutses().add(this.createProgrammeHasNutsEntity (pnut,programme));
            }
        }

        if (programme_obj.getFunds()!=null){
            programme.setFunds(new HashSet<Fund>());
            for (FundDTO fund: programme_obj.getFunds()){
                programme.getFunds().add(this.createFundEntity(fund));
            }
        }

        // Each subprogramme is built with this programme as its parent, not taken from the DTO.
        if (programme_obj.getSubprogramme()!=null){
            programme.setSubprogrammes(new HashSet<Subprogramme>());
            for (SubprogrammDTO subp: programme_obj.getSubprogramme()){
                Subprogramme subprogramme_entity = this.createSubprogrammeEntity(subp, programme);
                programme.getSubprogrammes().add(subprogramme_entity);
            }
        }
        if (programme_obj.getPriorityAxis() != null) {
            programme.setPriorityAxises(new HashSet<PriorityAxis>());
            for (PriorityAxisDTO priorityAxisDTO : programme_obj.getPriorityAxis()) {
                PriorityAxis priorityAxis_entity = this.createPriorityAxisEntity(priorityAxisDTO, programme);
                programme.getPriorityAxises().add(priorityAxis_entity);
            }
        }
        return programme;
    }

    @Override
    public Subprogramme createSubprogrammeEntity(SubprogrammDTO subprogramme_obj, Programme programme) {
        Subprogramme subprogramme = new Subprogramme ();
        subprogramme.setId(subprogramme_obj.getId());
        subprogramme.setSubprogramme(subprogramme_obj.getSubprogramme());
        subprogramme.setProgramme(programme);
        return subprogramme;
    }

    @Override
    public ProgrammeHasNuts createProgrammeHasNutsEntity (ProgrammeHasNutsDTO programmehasnuts_obj, Programme programme){

        ProgrammeHasNuts programmehasnuts = new ProgrammeHasNuts();

        programmehasnuts.setCofinancingrate(programmehasnuts_obj.getCofinancingrate());
        // The key is copied from the DTO's id as given and is not derived from the programme
        // passed in.
        programmehasnuts.setId(this.createProgrammeHasNutsIdEntity(programmehasnuts_obj.getId()));
        programmehasnuts.setProgramme(programme);

        return programmehasnuts;
    }



    @Override
    public ProgrammeHasNutsId createProgrammeHasNutsIdEntity(ProgrammeHasNutsIdDTO programmeHasNutsIdDTO) {
        ProgrammeHasNutsId programmeHasNutsId = new ProgrammeHasNutsId();
        programmeHasNutsId.setNutsId(programmeHasNutsIdDTO.getNutsId());
        programmeHasNutsId.setProgrammeId(programmeHasNutsIdDTO.getProgrammeId());
        return programmeHasNutsId;
    }

    @Override
    public Fund createFundEntity(FundDTO fund_obj){
        // The fund is returned with empty programme and axis link sets and no back reference to
        // any programme.
        Fund fund = new Fund();
        fund.setId(fund_obj.getId());
        fund.setName(fund_obj.getName());
        fund.setDescription(fund_obj.getDescription());
        fund.setIsEquivalent(fund_obj.getIsEquivalent());
        fund.setOrder(fund_obj.getOrder());
        fund.setIsErdf(fund_obj.getIsErdf());
        fund.setProgrammes(new HashSet<Programme>());
        fund.setPriorityAxisHasFunds(new HashSet<PriorityAxisHasFund>());

        return fund;
    }

    /**
     * Unlike the update variant below, this method does no null checks. A null entry or an entry
     * without a fund in either DTO list throws.
     */
    @Override
    public PriorityAxis createPriorityAxisEntity(PriorityAxisDTO priorityAxisDTO, Programme programme) {
        PriorityAxis priorityAxis = new PriorityAxis();

        // The id is set before the intervention category links are built, which read it.
        priorityAxis.setId(priorityAxisDTO.getId());
        priorityAxis.setTitle(priorityAxisDTO.getTitle());
        priorityAxis.setCofinancingrate(priorityAxisDTO.getCofinancingrate());
        if (priorityAxisDTO.getPriorityAxisHasFundDTOs() != null) {
            priorityAxis.setPriorityAxisHasFunds(new HashSet<PriorityAxisHasFund>());
            for (PriorityAxisHasFundDTO pahf : priorityAxisDTO.getPriorityAxisHasFundDTOs()) {
                priorityAxis.getPriorityAxisHasFunds().add(this.createPriorityAxisHasFundEntity(pahf));
            }
        }
        priorityAxis.setProgramme(programme);
        // The axis is set as the parent on each new category link, and the link set is attached to
        // this same axis.
        if (priorityAxisDTO.getPriorityAxisHasInterventionCategories() != null) {
            priorityAxis.setPriorityAxisHasInterventionCategories(new HashSet<PriorityAxisHasInterventionCategory>());
            for (PriorityAxisHasInterventionCategoryDTO priorityAxisHasInterventionCategoryDTO : priorityAxisDTO.getPriorityAxisHasInterventionCategories()) {
                priorityAxis.getPriorityAxisHasInterventionCategories().add(this.createPriorityAxisHasInterventionCategoryEntity(priorityAxisHasInterventionCategoryDTO, priorityAxis));
            }
        }

        return priorityAxis;
    }

    /**
     * Updates an existing axis, or a new one when priorityAxis is null, from the DTO. Fund and
     * intervention category links whose ids are already on the axis are kept as the same objects,
     * and only unknown ids get new link entities.
     */
    @Override
    public PriorityAxis createPriorityAxisEntity(PriorityAxisDTO priorityAxisDTO, PriorityAxis priorityAxis, Programme programme) {
        // A new axis starts with empty link sets so the two loops below can iterate. An axis
        // passed in must already have non-null sets for both.
        if (priorityAxis==null) {
            priorityAxis = new PriorityAxis();
                priorityAxis.setPriorityAxisHasFunds(new HashSet<PriorityAxisHasFund>());
                priorityAxis.setPriorityAxisHasInterventionCategories(new HashSet<PriorityAxisHasInterventionCategory>());
        }
        // The id must be set before any intervention category link is created, because that link
        // copies the axis id into its key.
        priorityAxis.setId(priorityAxisDTO.getId());
        priorityAxis.setTitle(priorityAxisDTO.getTitle());
        priorityAxis.setCofinancingrate(priorityAxisDTO.getCofinancingrate());
        // reuse existing fund links, keyed by fund id
        Map<Integer,PriorityAxisHasFund> funds = new LinkedHashMap<>();
        // The map must be filled before the set is replaced below, or the old links could not be
        // found again. Every existing link needs a non-null id. When two links share a fund id,
        // the later one wins.
        for (PriorityAxisHasFund paxis: priorityAxis.getPriorityAxisHasFunds()){
            funds.put(paxis.getId().getFundId(),paxis);
        }
        // A null DTO list leaves the current fund links untouched. An empty list clears them all.
        if (priorityAxisDTO.getPriorityAxisHasFundDTOs() != null) {

            priorityAxis.setPriorityAxisHasFunds(new HashSet<PriorityAxisHasFund>());
            for (PriorityAxisHasFundDTO pahf : priorityAxisDTO.getPriorityAxisHasFundDTOs()) {
                // Entries without a fund or fund id are dropped. A null fund would otherwise fail
                // in createPriorityAxisHasFundEntity, which reads getFund().getId() directly.
                if (pahf==null||pahf.getFund()==null||pahf.getFund().getId()==null){
                    continue;
                }
                // A reused link keeps its own calculation basis, cofinancing rate and amount. The
                // values in the DTO entry are only applied when a new link is built.
                if (funds.get(pahf.getFund().getId())!=null){
                    priorityAxis.getPriorityAxisHasFunds().add(funds.get(pahf.getFund().getId()));
                }else {
                    priorityAxis.getPriorityAxisHasFunds().add(this.createPriorityAxisHasFundEntity(pahf));
                }
            }
        }
        priorityAxis.setProgramme(programme);

        // reuse existing intervention category links, keyed by category id
        Map<String,PriorityAxisHasInterventionCategory> paxisIcMap = new LinkedHashMap<>();
        for (PriorityAxisHasInterventionCategory paxisIc: priorityAxis.getPriorityAxisHasInterventionCategories()){
            paxisIcMap.put(paxisIc.getId().getInterventionCategoryId(),paxisIc);
        }

        // This follows the same rule as the fund links. Null keeps the current links, and null
        // entries or null category ids are skipped.
        if (priorityAxisDTO.getPriorityAxisHasInterventionCategories() != null) {
            priorityAxis.setPriorityAxisHasInterventionCategories(new HashSet<PriorityAxisHasInterventionCategory>());
            for (PriorityAxisHasInterventionCategoryDTO priorityAxisHasInterventionCategoryDTO : priorityAxisDTO.getPriorityAxisHasInterventionCategories()) {
                if (priorityAxisHasInterventionCategoryDTO==null||priorityAxisHasInterventionCategoryDTO.getInterventionCategoryId()==null){
                    continue;
                }
                if (paxisIcMap.get(priorityAxisHasInterventionCategoryDTO.getInterventionCategoryId())!=null){
                    priorityAxis.getPriorityAxisHasInterventionCategories().add(paxisIcMap.get(priorityAxisHasInterventionCategoryDTO.getInterventionCategoryId()));
                }else{
                priorityAxis.getPriorityAxisHasInterventionCategories().add(this.createPriorityAxisHasInterventionCategoryEntity(priorityAxisHasInterventionCategoryDTO, priorityAxis));
                }
            }
        }

        return priorityAxis;
    }

    @Override
    public PriorityAxisHasInterventionCategory createPriorityAxisHasInterventionCategoryEntity(PriorityAxisHasInterventionCategoryDTO priorityAxisHasInterventionCategoryDTO, PriorityAxis priorityAxis) {
        PriorityAxisHasInterventionCategory priorityAxisHasInterventionCategory = new PriorityAxisHasInterventionCategory();
        // The axis id is converted with intValue(), so the axis must already carry a non-null id.
        // The key takes its axis part from the entity, not from the DTO.
        priorityAxisHasInterventionCategory.setId(new PriorityAxisHasInterventionCategoryId(priorityAxis.getId().intValue(), priorityAxisHasInterventionCategoryDTO.getInterventionCategoryId()));
        priorityAxisHasInterventionCategory.setPriorityAxis(priorityAxis);
        // The category is an id-only reference. No other category field is filled.
        InterventionCategory interventionCategory = new InterventionCategory();
        interventionCategory.setId(priorityAxisHasInterventionCategoryDTO.getInterventionCategoryId());
        priorityAxisHasInterventionCategory.setInterventionCategory(interventionCategory);
        return priorityAxisHasInterventionCategory;
    }

    @Override
    public PriorityAxisHasFund createPriorityAxisHasFundEntity(PriorityAxisHasFundDTO priorityAxisHasFundDTO) {
        PriorityAxisHasFund priorityAxisHasFund = new PriorityAxisHasFund();
        priorityAxisHasFund.setCalculationBasis(priorityAxisHasFundDTO.getCalculationBasis());
        // The axis part of the key comes from the DTO's priorityAxisId, not from any axis entity.
        // Both ids are passed as int, so a null fund, fund id or axis id fails here.
        priorityAxisHasFund.setId(createPriorityAxisHasFundIdEntity(priorityAxisHasFundDTO.getPriorityAxisId(), priorityAxisHasFundDTO.getFund().getId()));
        priorityAxisHasFund.setCofinancingrate(priorityAxisHasFundDTO.getCofinancingrate());
        priorityAxisHasFund.setAmount(priorityAxisHasFundDTO.getAmount());

        return priorityAxisHasFund;
    }

    @Override
    public PriorityAxisHasFundId createPriorityAxisHasFundIdEntity(int priorityAxisDTO, int fundDTO) {
        PriorityAxisHasFundId priorityAxisHasFundId = new PriorityAxisHasFundId();
        priorityAxisHasFundId.setFundId(fundDTO);
        priorityAxisHasFundId.setPriorityAxisId(priorityAxisDTO);
        return priorityAxisHasFundId;
    }

    /**
     * Only id and version are copied. The result is meant as a parent reference for child records.
     */
    @Override
    public Project createProjectForChildren(ProjectDTO projectDTO) {
        Project project = new Project();
        project.setId(projectDTO.getId());
        project.setVersion(projectDTO.getVersion());
        return project;
    }

    /**
     * This copies only id and version, as createProjectForChildren does.
     */
    @Override
    public Partner createPartnerForChildren(PartnerDTO partnerDTO) {
        Partner partner = new Partner();
        partner.setId(partnerDTO.getId());
        partner.setVersion(partnerDTO.getVersion());
        return partner;
    }

    /**
     * This copies only id and version, as createProjectForChildren does.
     */
    @Override
    public Period createPeriodForChildren(PeriodDTO periodDTO){
        Period period = new Period();
        period.setId(periodDTO.getId());
        period.setVersion(periodDTO.getVersion());
        return period;
    }

    /**
     * This copies only id and version, as createProjectForChildren does.
     */
    @Override
    public Workpackage createWorkpackageForChildren(WorkpackageDTO workpackageDTO){
        Workpackage workpackage = new Workpackage();
        workpackage.setId(workpackageDTO.getId());
        workpackage.setVersion(workpackageDTO.getVersion());
        return workpackage;
    }

    @Override
    public Mcdates createMcdatesEntity(McdatesDTO mcdatesDTO) {
        Mcdates mcdates = new Mcdates();
        mcdates.setId(mcdatesDTO.getId());
        mcdates.setLabel(mcdatesDTO.getLabel());
        mcdates.setDate(mcdatesDTO.getDate());
        return mcdates;
    }


}
