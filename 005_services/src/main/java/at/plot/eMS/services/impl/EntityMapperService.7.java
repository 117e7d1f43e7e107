package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.BudgetDTO;
import at.plot.eMS.commons.dto.basic.BudgetOverviewDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectiveDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectiveMlcDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectivetypeDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectivetypeMlcDTO;
import at.plot.eMS.commons.dto.basic.OutputDTO;
import at.plot.eMS.commons.dto.basic.OutputHasOutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.OutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.OutputMlcDTO;
import at.plot.eMS.commons.dto.basic.OutputattachmentsDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupMlcDTO;
import at.plot.eMS.commons.dto.basic.SubBudgetLineDTO;
import at.plot.eMS.commons.dto.basic.TargetgroupDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageMlcDTO;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.db.dao.interfaces.IInvestmentPrioritiesDAO;
import at.plot.eMS.db.dao.interfaces.IMeasurementUnitDAO;
import at.plot.eMS.db.dao.interfaces.INutsDAO;
import at.plot.eMS.db.dao.interfaces.IOutputtypeDAO;
import at.plot.eMS.db.dao.interfaces.IPartnerDAO;
import at.plot.eMS.db.dao.interfaces.IProjectspecificObjectiveDAO;
import at.plot.eMS.db.entity.Budget;
import at.plot.eMS.db.entity.Budgetline;
import at.plot.eMS.db.entity.Budgetoverview;
import at.plot.eMS.db.entity.Communicationobjective;
import at.plot.eMS.db.entity.CommunicationobjectiveMlc;
import at.plot.eMS.db.entity.CommunicationobjectiveMlcId;
import at.plot.eMS.db.entity.Communicationobjectivetype;
import at.plot.eMS.db.entity.CommunicationobjectivetypeMlc;
import at.plot.eMS.db.entity.CommunicationobjectivetypeMlcId;
import at.plot.eMS.db.entity.InvestmentPriorities;
import at.plot.eMS.db.entity.MeasurementUnit;
import at.plot.eMS.db.entity.Nuts;
import at.plot.eMS.db.entity.Output;
import at.plot.eMS.db.entity.OutputHasOutputIndicator;
import at.plot.eMS.db.entity.OutputIndicator;
import at.plot.eMS.db.entity.OutputMlc;
import at.plot.eMS.db.entity.OutputMlcId;
import at.plot.eMS.db.entity.Outputattachments;
import at.plot.eMS.db.entity.Outputtype;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.Period;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.ProjectspecificObjective;
import at.plot.eMS.db.entity.Projecttargetgroup;
import at.plot.eMS.db.entity.ProjecttargetgroupMlc;
import at.plot.eMS.db.entity.ProjecttargetgroupMlcId;
import at.plot.eMS.db.entity.Stafftype;
import at.plot.eMS.db.entity.Subbudgetline;
import at.plot.eMS.db.entity.Targetgroup;
import at.plot.eMS.db.entity.Unittype;
import at.plot.eMS.db.entity.Workpackage;
import at.plot.eMS.db.entity.WorkpackageMlc;
import at.plot.eMS.db.entity.WorkpackageMlcId;
import at.plot.eMS.db.entity.WpCommunication;
import at.plot.eMS.services.interfaces.IEntityMapperService;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Builds entity objects from DTOs. Related rows are handled in one of three ways: passed in by the
 * caller, loaded through a DAO, or created as a new instance that carries only an id.
 */
@Service("entityMapperService")
public class EntityMapperService implements IEntityMapperService, Serializable {

    @Autowired
    private IPartnerDAO partnerDAO;

    @Autowired
    private INutsDAO nutsDAO;

    @Autowired
    private IProjectspecificObjectiveDAO projectspecificobjectiveDAO;

    @Autowired
    private IInvestmentPrioritiesDAO investmentprioritiesDAO;

    @Autowired
    private IMeasurementUnitDAO measurementunitDAO;

    @Autowired
    private IOutputtypeDAO outputtypeDAO;

    @Override
    public Communicationobjective createCommunicationobjectiveEntity(CommunicationobjectiveDTO communicationobjectiveDTO,
            WpCommunication wpCommunication, Communicationobjectivetype communicationobjectivetype) {

        Communicationobjective communicationobjective = new Communicationobjective();

        communicationobjective.setCommunicationobjectivetype(communicationobjectivetype);

        Set<CommunicationobjectiveMlc> communicationobjectiveMlcs = new HashSet<CommunicationobjectiveMlc>();

        // check if the given communicationobjective is already existing
        if (communicationobjectiveDTO.getId() > 0) {

            // set the id
            communicationobjective.setId(communicationobjectiveDTO.getId());

            // set the multi-language support entities
            for (CommunicationobjectiveMlcDTO communicationobjectiveMlcDTO : communicationobjectiveDTO.getCommunicationobjectiveMlcs()) {
                // Multi-language children are built only for an existing objective. For a new one
                // the set stays empty, because each child key is built from an objective id that
                // the new row does not have yet.
                communicationobjectiveMlcs
                        .add(createcommunicationobjectiveMlcEntity(communicationobjectiveMlcDTO, communicationobjective));
            }
        } else {
            // The id is left null so the entity counts as new. Any id the DTO carries, such as
            // zero, is not kept.
            communicationobjective.setId(null);
        }

        // set the child entities
        communicationobjective.setCommunicationobjectiveMlcs(communicationobjectiveMlcs);

        // get the referenced objects
        communicationobjective.setProjectspecificObjective((ProjectspecificObjective) this.projectspecificobjectiveDAO
                .findByID(ProjectspecificObjective.class, communicationobjectiveDTO.getProjectspecificObjectiveId()));
        // The caller supplies the WpCommunication. Only the specific objective is loaded here, by
        // the id held in the DTO.
        communicationobjective.setWpCommunication(wpCommunication);

        communicationobjective.setNumber(communicationobjectiveDTO.getNumber());

        return communicationobjective;
    }

    /**
     * The id is copied without the greater-than-zero check used for objectives. Every
     * multi-language entry is mapped, whether the type is new or existing.
     */
    public Communicationobjectivetype createcommunicationobjectiveTypeEntity(
            CommunicationobjectivetypeDTO communicationobjectivetypeDTO) {

        Communicationobjectivetype communicationobjectivetype = new Communicationobjectivetype();

        Set<CommunicationobjectivetypeMlc> communicationobjectivetypeMlcs = new HashSet<CommunicationobjectivetypeMlc>();

        for (CommunicationobjectivetypeMlcDTO communicationobjectivetypeMlcDTO : communicationobjectivetypeDTO
                .getCommunicationobjectivetypeMlcs()) {
            communicationobjectivetypeMlcs.add(
                    createCommunicationobjectivetypeMlcEntity(communicationobjectivetypeMlcDTO, communicationobjectivetype));
        }
        communicationobjectivetype.setCommunicationobjectivetypeMlcs(communicationobjectivetypeMlcs);

        communicationobjectivetype.setDescription(communicationobjectivetypeDTO.getDescription());
        communicationobjectivetype.setId(communicationobjectivetypeDTO.getId());

        return communicationobjectivetype;
    }

    public CommunicationobjectivetypeMlc createCommunicationobjectivetypeMlcEntity(
            CommunicationobjectivetypeMlcDTO communicationobjectivetypeMlcDTO,
            Communicationobjectivetype communicationobjectivetype) {

        CommunicationobjectivetypeMlc communicationobjectivetypeMlc = new CommunicationobjectivetypeMlc();

        communicationobjectivetypeMlc.setCommunicationobjectivetype(communicationobjectivetype);
        // The composite key is taken from the type id and language stored in the DTO, not from the
        // id of the parent object passed in.
        communicationobjectivetypeMlc.setId(new CommunicationobjectivetypeMlcId(
                communicationobjectivetypeMlcDTO.getCommunicationobjectivetypeId(), communicationobjectivetypeMlcDTO.getLanguage()));
        communicationobjectivetypeMlc.setLabel(communicationobjectivetypeMlcDTO.getLanguage());

        return communicationobjectivetypeMlc;
    }

    public CommunicationobjectiveMlc createcommunicationobjectiveMlcEntity(
            CommunicationobjectiveMlcDTO communicationobjectiveMlcDTO, Communicationobjective communicationobjective) {

        CommunicationobjectiveMlc communicationobjectiveMlc = new CommunicationobjectiveMlc();

        communicationobjectiveMlc.setCommunicationobjective(communicationobjective);

        communicationobjectiveMlc.setDescription(communicationobjectiveMlcDTO.getDescription());

        // The key comes from the objective id held in the child DTO, so that DTO must carry the id
        // of the existing objective.
        communicationobjectiveMlc.setId(new CommunicationobjectiveMlcId(communicationobjectiveMlcDTO.getCommunicationobjectiveId(),
                communicationobjectiveMlcDTO.getLanguage()));

        return communicationobjectiveMlc;
    }

    @Override
    public WorkpackageMlc createWorkpackageMlcEntity(WorkpackageMlcDTO workpackageMlcDOT, Workpackage workpackage) {

        WorkpackageMlc workpackageMlc = new WorkpackageMlc();

        workpackageMlc.setActivitiescontributionStrategy(workpackageMlcDOT.getActivitiescontributionStrategy());
        // The key is built from the DTO's id and language. The workpackage argument only sets the
        // back-reference.
        workpackageMlc.setId(new WorkpackageMlcId(workpackageMlcDOT.getId(), workpackageMlcDOT.getLanguage()));
        workpackageMlc.setTitle(workpackageMlcDOT.getTitle());
        workpackageMlc.setWorkpackage(workpackage);

        return workpackageMlc;
    }

    public Targetgroup createTargetgroupEntity(TargetgroupDTO targetgroupDTO, Project project, Workpackage workpackage) {

        Targetgroup targetgroup = new Targetgroup();

        targetgroup.setId(targetgroupDTO.getId());
        targetgroup.setTargetgroup(targetgroupDTO.getTargetgroup());

        return targetgroup;
    }

    @Override
    public Projecttargetgroup createProjecttargetgroupEntity(ProjecttargetgroupDTO projecttargetgroupDTO, Project project) {

        Projecttargetgroup projecttargetgroup = new Projecttargetgroup();

        projecttargetgroup.setId(projecttargetgroupDTO.getId());
        // The version is taken from the DTO, not from the stored row.
        Integer version = projecttargetgroupDTO.getVersion();
        projecttargetgroup.setVersion(version);
        projecttargetgroup.setProject(project);

        // The multi-language set starts empty. This method does not fill it.
        Set<ProjecttargetgroupMlc> projecttargetgroupMlcs = new HashSet<ProjecttargetgroupMlc>();
        projecttargetgroup.setProjecttargetgroupMlcs(projecttargetgroupMlcs);

        // Only the id is set on this target group. It stands for an existing row, and
        // getTargetgroup() on the DTO must not be null.
        Targetgroup targetgroup = new Targetgroup();
        targetgroup.setId(projecttargetgroupDTO.getTargetgroup().getId());
        projecttargetgroup.setTargetgroup(targetgroup);

        projecttargetgroup.setTargetvalue(projecttargetgroupDTO.getTargetvalue());

        return projecttargetgroup;
    }

    @Override
    public ProjecttargetgroupMlc createProjecttargetgroupMlcEntity(ProjecttargetgroupMlcDTO projecttargetgroupMlcDTO,
            Projecttargetgroup projecttargetgroup) {

        ProjecttargetgroupMlc projecttargetgroupMlc = new ProjecttargetgroupMlc();

        projecttargetgroupMlc.setId(new ProjecttargetgroupMlcId(projecttargetgroupMlcDTO.getProjecttargetgroupId(),
                projecttargetgroupMlcDTO.getLanguage()));
        projecttargetgroupMlc.setProjecttargetgroup(projecttargetgroup);
        projecttargetgroupMlc.setTargetgroupspecification(projecttargetgroupMlcDTO.getTargetgroupspecification());

        return projecttargetgroupMlc;
    }

    @Override
    public Output createOutputEntity(OutputDTO outputDTO, Workpackage workpackage) {

        Output output = new Output();

        // The indicator links start empty here. They are built one at a time by
        // createOutputHasOutputIndicatorEntity.
        Set<OutputHasOutputIndicator> outputHasOutputIndicators = new HashSet<OutputHasOutputIndicator>();
        output.setOutputHasOutputIndicators(outputHasOutputIndicators);

        // check if the id is already set .. if so this is a modification of an
        // entity otherwise a new entity
        if (outputDTO.getId() > 0) {
            output.setId(outputDTO.getId());
        } else {
            output.setId(null);
        }

        output.setNumber(outputDTO.getNumber());

        // The multi-language set also starts empty and is not filled by this method.
        Set<OutputMlc> outputMlcs = new HashSet<OutputMlc>();
        output.setOutputMlcs(outputMlcs);
        output.setWorkpackage(workpackage);

        return output;
    }

    @Override
    public OutputHasOutputIndicator createOutputHasOutputIndicatorEntity(
            OutputHasOutputIndicatorDTO outputHasOutputIndicatorDTO, Output output, OutputIndicator outputIndicator) {

        OutputHasOutputIndicator outputHasOutputIndicator = new OutputHasOutputIndicator();

        // set the primitives
        outputHasOutputIndicator.setDelivey(outputHasOutputIndicatorDTO.getDelivery());
        outputHasOutputIndicator.setOrderid(outputHasOutputIndicatorDTO.getOrderid());
        outputHasOutputIndicator.setQuantity(outputHasOutputIndicatorDTO.getQuantity());

        // set the id
        outputHasOutputIndicator.setId(outputHasOutputIndicatorDTO.getId());

        // set the relations
        outputHasOutputIndicator.setOutput(output);
        outputHasOutputIndicator.setOutputIndicator(outputIndicator);

        // set language, format, targetgroup, keywords, adress,
        // postalcode, city and description
        outputHasOutputIndicator.setLanguage(outputHasOutputIndicatorDTO.getLanguage());
        outputHasOutputIndicator.setFormat(outputHasOutputIndicatorDTO.getFormat());
        outputHasOutputIndicator.setTargetgroup(outputHasOutputIndicatorDTO.getTargetgroup());
        outputHasOutputIndicator.setKeywords(outputHasOutputIndicatorDTO.getKeywords());
        outputHasOutputIndicator.setAdress(outputHasOutputIndicatorDTO.getAdress());
        outputHasOutputIndicator.setPostalcode(outputHasOutputIndicatorDTO.getPostalcode());
        outputHasOutputIndicator.setCity(outputHasOutputIndicatorDTO.getCity());
        outputHasOutputIndicator.setDescription(outputHasOutputIndicatorDTO.getDescription());

        // partner/nuts
        if ((outputHasOutputIndicatorDTO.getPartnerId() != null) && (outputHasOutputIndicatorDTO.getPartnerId() >= 1)) {
            outputHasOutputIndicator
                    .setPartner((Partner) this.partnerDAO.findByID(Partner.class, outputHasOutputIndicatorDTO.getPartnerId()));
        } else {
            outputHasOutputIndicator.setPartner(null);
        }

        // Any non-null NUTS id is looked up, with no range check.
        if (outputHasOutputIndicatorDTO.getNutsId() == null) {
            outputHasOutputIndicator.setNuts(null);
        } else {
            outputHasOutputIndicator.setNuts((Nuts) this.nutsDAO.findByID(Nuts.class, outputHasOutputIndicatorDTO.getNutsId()));
        }

        // set additional data to be able to check for the correctness of an
        // entry
        outputHasOutputIndicator.setFinalDelivery(outputHasOutputIndicatorDTO.getFinalDelivery());
        outputHasOutputIndicator.setFinalVersionAvailable(outputHasOutputIndicatorDTO.getFinalVersionAvailable());
        outputHasOutputIndicator.setComment(outputHasOutputIndicatorDTO.getComment());
        outputHasOutputIndicator.setApprovedByJts(outputHasOutputIndicatorDTO.getApprovedByJts());

        // set the output type
        if ((outputHasOutputIndicatorDTO.getOutputTypeId() != null) && (outputHasOutputIndicatorDTO.getOutputTypeId() >= 0)) {
            outputHasOutputIndicator
                    .setOutputtype((Outputtype) this.outputtypeDAO.findByID(Outputtype.class, outputHasOutputIndicatorDTO
                            .getOutputTypeId()));
        } else {
            outputHasOutputIndicator.setOutputtype(null);
        }

        // Create the attachments to the output has output entity
        Set<Outputattachments> outputattachmentses = new HashSet<Outputattachments>(0);
        for (OutputattachmentsDTO item : outputHasOutputIndicatorDTO.getOutputattachmentses()) {
            outputattachmentses.add(createOutputattachments(item, outputHasOutputIndicator));
        }
        outputHasOutputIndicator.setOutputattachmentses(outputattachmentses);

        return outputHasOutputIndicator;
    }

    @Override
    public OutputMlc createOutputMlcEntity(OutputMlcDTO outputMlcDTO, Output output) {

        OutputMlc outputMlc = new OutputMlc();

        outputMlc.setDescription(outputMlcDTO.getDescription());
        outputMlc.setId(new OutputMlcId(outputMlcDTO.getOutputId(), outputMlcDTO.getLanguage()));
        outputMlc.setOutput(output);
        outputMlc.setTitle(outputMlcDTO.getTitle());

        return outputMlc;
    }

    @Override
    public OutputIndicator createOutputIndicatorEntity(OutputIndicatorDTO outputIndicatorDTO) {

        OutputIndicator outputIndicator = new OutputIndicator();

        outputIndicator.setFrequencyOfReporting(outputIndicatorDTO.getFrequencyOfReporting());
        outputIndicator.setId(outputIndicatorDTO.getId());

        // Both referenced rows are loaded by id through their DAOs. The objects returned are cast
        // and set as they are.
        outputIndicator.setInvestmentPriorities((InvestmentPriorities) this.investmentprioritiesDAO
                .findByID(InvestmentPriorities.class, outputIndicatorDTO.getInvestmentPrioritiesId()));
        outputIndicator.setMeasurementUnit((MeasurementUnit) this.measurementunitDAO.findByID(MeasurementUnit.class,
                outputIndicatorDTO.getMeasurementUnitId()));

        outputIndicator.setName(outputIndicatorDTO.getName());
        outputIndicator.setSourceOfData(outputIndicatorDTO.getSourceOfData());
        outputIndicator.setTargetValue(outputIndicatorDTO.getTargetValue());

        return outputIndicator;
    }

    @Override
    public Budget createBudgetEntity(BudgetDTO budgetDTO, Partner partner, Period period, Workpackage wp) {

        Budget budget = new Budget();

        // The id and version are copied without the new-versus-existing check used for outputs.
        budget.setId(budgetDTO.getId());

        budget.setVersion(budgetDTO.getVersion());

        budget.setUnits(budgetDTO.getUnits());
        budget.setAmountperunit(budgetDTO.getAmountperunit());
        budget.setTotal(budgetDTO.getTotal());

        budget.setPeriod(period);
        budget.setPartner(partner);
        budget.setProject(createProjectForChildren(budgetDTO.getProject()));

        // A sub budget line carrying only its id is attached, so it has to refer to an existing
        // row. The overload below takes a full Subbudgetline from the caller instead.
        Subbudgetline subbudgetline = new Subbudgetline();
        subbudgetline.setId(budgetDTO.getSubbudgetlineId());
        budget.setSubbudgetline(subbudgetline);

        // A budget line stub is always attached, even when the DTO's budget line id is null.
        Budgetline budgetline = new Budgetline();
        budgetline.setId(budgetDTO.getBudgetLineId());
        budget.setBudgetline(budgetline);

        budget.setWorkpackage(wp);

        budget.setComment(budgetDTO.getComment());

        // The staff type is set only when the DTO holds a non-empty id. Otherwise it stays as the
        // new Budget has it.
        if (!Utils.isEmpty(budgetDTO.getStaffTypeDTOId())) {
            Stafftype staffType = new Stafftype();
            staffType.setId(budgetDTO.getStaffTypeDTOId());
            budget.setStafftype(staffType);
        }

        // The unit type follows the same rule: it is set only for a non-empty id.
        if (!Utils.isEmpty(budgetDTO.getUnitTypeDTOId())) {
            Unittype unittype = new Unittype();
            unittype.setId(budgetDTO.getUnitTypeDTOId());
            budget.setUnittype(unittype);
        }

        // The optional unit type is copied as it is, with no emptiness check.
        budget.setUnittype_1(budgetDTO.getUnitTypeOptional());

        return budget;
    }

    /**
     * Same mapping as the overload above, except the Subbudgetline is passed in rather than built
     * from an id.
     */
    @Override
    public Budget createBudgetEntity(BudgetDTO budgetDTO, Partner partner, Period period, Workpackage wp,
            Subbudgetline subbudgetline) {

        Budget budget = new Budget();

        budget.setId(budgetDTO.getId());

        budget.setVersion(budgetDTO.getVersion());

        budget.setUnits(budgetDTO.getUnits());
        budget.setAmountperunit(budgetDTO.getAmountperunit());
        budget.setTotal(budgetDTO.getTotal());

        budget.setPeriod(period);
        budget.setPartner(partner);
        budget.setProject(createProjectForChildren(budgetDTO.getProject()));

        budget.setSubbudgetline(subbudgetline);

        Budgetline budgetline = new Budgetline();
        budgetline.setId(budgetDTO.getBudgetLineId());
        budget.setBudgetline(budgetline);

        budget.setWorkpackage(wp);

        budget.setComment(budgetDTO.getComment());

        if (!Utils.isEmpty(budgetDTO.getStaffTypeDTOId())) {
            Stafftype staffType = new Stafftype();
            staffType.setId(budgetDTO.getStaffTypeDTOId());
            budget.setStafftype(staffType);
        }

        if (!Utils.isEmpty(budgetDTO.getUnitTypeDTOId())) {
            Unittype unittype = new Unittype();
            unittype.setId(budgetDTO.getUnitTypeDTOId());
            budget.setUnittype(unittype);
        }

        budget.setUnittype_1(budgetDTO.getUnitTypeOptional());

        return budget;
    }

    @Override
    public Budgetoverview createBudgetOverviewEntity(BudgetOverviewDTO budgetOverviewDTO, Partner partner, Workpackage workpackage,
            Period period) {

        Budgetoverview budgetOverview = new Budgetoverview();
        // The key is copied without any check. Zero or null is not turned into a new-row marker
        // here.
        budgetOverview.setIdkey(budgetOverviewDTO.getIdKey());
        budgetOverview.setAmount(budgetOverviewDTO.getAmount());

        budgetOverview.setPeriod(period);
        budgetOverview.setPartner(partner);

        // Project, budget line and sub budget line are set only when present. A null in the DTO
        // leaves the relation unset, unlike createBudgetEntity, which always attaches a budget
        // line.
        if (budgetOverviewDTO.getProject() != null) {
            budgetOverview.setProject(createProjectForChildren(budgetOverviewDTO.getProject()));
        }

        if (budgetOverviewDTO.getBudgetlineId() != null) {
            Budgetline budgetLine = new Budgetline();
            budgetLine.setId(budgetOverviewDTO.getBudgetlineId());
            budgetOverview.setBudgetline(budgetLine);
        }

        budgetOverview.setWorkpackage(workpackage);

        if (budgetOverviewDTO.getSubBudgetLineId() != null) {
            Subbudgetline subBudgetLine = new Subbudgetline();
            subBudgetLine.setId(budgetOverviewDTO.getSubBudgetLineId());
            budgetOverview.setSubbudgetline(subBudgetLine);
        }

        return budgetOverview;
    }

    @Override
    public Subbudgetline createSubBudgetLineEntity(SubBudgetLineDTO dto, Partner partner) {

        Subbudgetline entity = new Subbudgetline();
        entity.setId(dto.getId());
        entity.setStafffunction(dto.getStaffFunction());
        entity.setDescription(dto.getDescription());
        entity.setOrderid(dto.getOrderid());

        Budgetline budgetLine = new Budgetline();
        // getBudgetLineDTO() must not return null. Only its id is used, as a stub for an existing
        // budget line.
        budgetLine.setId(dto.getBudgetLineDTO().getId());
        entity.setBudgetline(budgetLine);
        entity.setProject(createProjectForChildren(dto.getProject()));
        // The automatic flag is copied from the DTO unchanged.
        entity.setAutomatic(dto.getAutomatic());
        entity.setPartner(partner);
        return entity;
    }

}
