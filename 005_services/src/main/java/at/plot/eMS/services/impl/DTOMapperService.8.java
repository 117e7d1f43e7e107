package at.plot.eMS.services.impl;

import at.plot.eMS.commons.dto.basic.BudgetDTO;
import at.plot.eMS.commons.dto.basic.BudgetLineDTO;
import at.plot.eMS.commons.dto.basic.BudgetLineMlcDTO;
import at.plot.eMS.commons.dto.basic.BudgetOverviewDTO;
import at.plot.eMS.commons.dto.basic.OutputDTO;
import at.plot.eMS.commons.dto.basic.OutputHasOutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.OutputMlcDTO;
import at.plot.eMS.commons.dto.basic.OutputattachmentsDTO;
import at.plot.eMS.commons.dto.basic.OutputtypeDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.StaffTypeDTO;
import at.plot.eMS.commons.dto.basic.StaffTypeMlcDTO;
import at.plot.eMS.commons.dto.basic.SubBudgetLineDTO;
import at.plot.eMS.commons.dto.basic.TargetgroupDTO;
import at.plot.eMS.commons.dto.basic.UnitTypeDTO;
import at.plot.eMS.commons.dto.basic.UnitTypeMlcDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageMlcDTO;
import at.plot.eMS.db.entity.Budget;
import at.plot.eMS.db.entity.Budgetline;
import at.plot.eMS.db.entity.BudgetlineMlc;
import at.plot.eMS.db.entity.Budgetoverview;
import at.plot.eMS.db.entity.Output;
import at.plot.eMS.db.entity.OutputHasOutputIndicator;
import at.plot.eMS.db.entity.OutputMlc;
import at.plot.eMS.db.entity.Outputattachments;
import at.plot.eMS.db.entity.Outputtype;
import at.plot.eMS.db.entity.Stafftype;
import at.plot.eMS.db.entity.StafftypeMlc;
import at.plot.eMS.db.entity.Subbudgetline;
import at.plot.eMS.db.entity.Targetgroup;
import at.plot.eMS.db.entity.Unittype;
import at.plot.eMS.db.entity.UnittypeMlc;
import at.plot.eMS.db.entity.Workpackage;
import at.plot.eMS.db.entity.WorkpackageMlc;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IDTOMapperService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service that turns persistence entities into DTOs. Child collections are mapped
 * recursively and ordered with comparators supplied by the data cache.
 */
@Service("dTOMapperService")
public class DTOMapperService implements IDTOMapperService, Serializable {

    @Autowired
    private IDataCache dataCache;


    /**
     * The language and output id come from the composite key of the localisation row.
     */
    @Override
    public OutputMlcDTO createOutputMlcDTO(OutputMlc outputMlc) {
        OutputMlcDTO outputMlcDTO = new OutputMlcDTO();
        outputMlcDTO.setLanguage(outputMlc.getId().getLanguage());
        outputMlcDTO.setOutputId(outputMlc.getId().getOutputId());
        outputMlcDTO.setDescription(outputMlc.getDescription());
        outputMlcDTO.setTitle(outputMlc.getTitle());

        return outputMlcDTO;

    }

    @Override
    public OutputDTO createOutputDTO(Output output) {
        OutputDTO outputDTO = new OutputDTO();
        outputDTO.setId(output.getId());
        // The output must belong to a work package, because its id, number and label are read
        // without a null check.
        outputDTO.setWorkpackageId(output.getWorkpackage().getId());
        outputDTO.setWpNumber(output.getWorkpackage().getNumber());
        outputDTO.setWpLabel(output.getWorkpackage().getWpNumberLabel());
        List<OutputHasOutputIndicatorDTO> outputHasOutputIndicators = new LinkedList<>();
        for (OutputHasOutputIndicator item : output.getOutputHasOutputIndicators()) {
            outputHasOutputIndicators.add(createOutputHasOutputIndicator(item));
        }
        // Indicators are sorted with the cache comparator, so their order is independent of the
        // entity collection's iteration order.
        Collections.sort(outputHasOutputIndicators, dataCache.getOutputHasOutputIndicatorComparator());
        outputDTO.setOutputHasOutputIndicators(outputHasOutputIndicators);

        outputDTO.setNumber(output.getNumber());

        List<OutputMlcDTO> outputMlcs = new LinkedList<>();
        for (OutputMlc outmlc : output.getOutputMlcs()) {
            outputMlcs.add(createOutputMlcDTO(outmlc));
        }
        // Language variants are ordered by the cache comparator for the same reason.
        Collections.sort(outputMlcs, dataCache.getOutputMlcComparator());
        outputDTO.setOutputMlcs(outputMlcs);

        return outputDTO;

    }

    @Override
    public OutputHasOutputIndicatorDTO createOutputHasOutputIndicator(OutputHasOutputIndicator outputHasOutputIndicator) {
        OutputHasOutputIndicatorDTO outputHasOutputIndicatorDTO = new OutputHasOutputIndicatorDTO();
        outputHasOutputIndicatorDTO.setId(outputHasOutputIndicator.getId());
        outputHasOutputIndicatorDTO.setDelivery(outputHasOutputIndicator.getDelivey());
        outputHasOutputIndicatorDTO.setOrderid(outputHasOutputIndicator.getOrderid());
        outputHasOutputIndicatorDTO.setOutputId(outputHasOutputIndicator.getOutput().getId());
        outputHasOutputIndicatorDTO.setOutputIndicatorId(outputHasOutputIndicator.getOutputIndicator().getId());
        outputHasOutputIndicatorDTO.setQuantity(outputHasOutputIndicator.getQuantity());
        outputHasOutputIndicatorDTO.setOutputIndicator(outputHasOutputIndicator.getOutputIndicator().getName());
        outputHasOutputIndicatorDTO.setLanguage(outputHasOutputIndicator.getLanguage());
        outputHasOutputIndicatorDTO.setFormat(outputHasOutputIndicator.getFormat());
        outputHasOutputIndicatorDTO.setTargetgroup(outputHasOutputIndicator.getTargetgroup());
        outputHasOutputIndicatorDTO.setKeywords(outputHasOutputIndicator.getKeywords());
        outputHasOutputIndicatorDTO.setAdress(outputHasOutputIndicator.getAdress());
        outputHasOutputIndicatorDTO.setPostalcode(outputHasOutputIndicator.getPostalcode());
        outputHasOutputIndicatorDTO.setCity(outputHasOutputIndicator.getCity());

        outputHasOutputIndicatorDTO.setDescription(outputHasOutputIndicator.getDescription());

        if (outputHasOutputIndicator.getPartner() != null) {
            outputHasOutputIndicatorDTO.setPartnerId(outputHasOutputIndicator.getPartner().getId());
        } else {
            // A missing partner is sent as id 0, whereas a missing NUTS region is sent as null and
            // a missing output type as -1. Each field has its own "absent" marker, so consumers
            // must test each one against its own value.
            outputHasOutputIndicatorDTO.setPartnerId(0);
        }

        if (outputHasOutputIndicator.getNuts() != null) {
            outputHasOutputIndicatorDTO.setNutsId(outputHasOutputIndicator.getNuts().getId());
        } else {
            outputHasOutputIndicatorDTO.setNutsId(null);
        }

        if (outputHasOutputIndicator.getOutputtype() != null) {
            outputHasOutputIndicatorDTO.setOutputTypeId(outputHasOutputIndicator.getOutputtype().getId());
        } else {
            outputHasOutputIndicatorDTO.setOutputTypeId(-1);
        }

        outputHasOutputIndicatorDTO.setFinalDelivery(outputHasOutputIndicator.getFinalDelivery());
        outputHasOutputIndicatorDTO.setFinalVersionAvailable(outputHasOutputIndicator.getFinalVersionAvailable());
        outputHasOutputIndicatorDTO.setComment(outputHasOutputIndicator.getComment());
        outputHasOutputIndicatorDTO.setApprovedByJts(outputHasOutputIndicator.getApprovedByJts());

        List<OutputattachmentsDTO> outputattachmentses = new LinkedList<>();

        // Attachments are not sorted and keep the iteration order of the entity collection.
        for (Outputattachments item : outputHasOutputIndicator.getOutputattachmentses()) {
            outputattachmentses.add(createOutputattachmentsDTO(item));
        }

        outputHasOutputIndicatorDTO.setOutputattachmentses(outputattachmentses);

        return outputHasOutputIndicatorDTO;

    }

    @Override
    public OutputattachmentsDTO createOutputattachmentsDTO(Outputattachments outputattachments) {
        OutputattachmentsDTO outputattachmentsDTO = new OutputattachmentsDTO();
        outputattachmentsDTO.setFilename(outputattachments.getFilename());
        outputattachmentsDTO.setFiletype(outputattachments.getFiletype());
        outputattachmentsDTO.setId(outputattachments.getId());
        outputattachmentsDTO.setOutputHasOutputIndicatorId(outputattachments.getOutputHasOutputIndicator().getId());
        outputattachmentsDTO.setPath(outputattachments.getPath());
        outputattachmentsDTO.setUploaded(outputattachments.getUploaded());
        outputattachmentsDTO.setUploadedUser(outputattachments.getUploadedUser());
        return outputattachmentsDTO;

    }

    @Override
    public OutputtypeDTO createOutputtypeDTO(Outputtype outputtype) {
        OutputtypeDTO outputtypeDTO = new OutputtypeDTO();

        outputtypeDTO.setId(outputtype.getId());
        outputtypeDTO.setLabel(outputtype.getLabel());

        return outputtypeDTO;

    }

    @Override
    public BudgetDTO createBudgetDTO(Budget budget) {
        BudgetDTO budgetDTO = new BudgetDTO();
        budgetDTO.setId(budget.getId());
        budgetDTO.setVersion(budget.getVersion());
        // Each optional relation is copied only when present. An absent one leaves the matching
        // DTO field at its default.
        if (budget.getSubbudgetline() != null) {
            budgetDTO.setSubbudgetlineId(budget.getSubbudgetline().getId());
        }
        if (budget.getWorkpackage() != null) {
            budgetDTO.setWorkpackageId(budget.getWorkpackage().getId());
        }
        if (budget.getPeriod() != null) {
            budgetDTO.setPeriod(createPeriodDTO(budget.getPeriod()));
        }
        if (budget.getPartner() != null) {
            budgetDTO.setPartnerId(budget.getPartner().getId());
        }
        // The optional unit type value is copied as-is, without a null check.
        budgetDTO.setUnitTypeOptional(budget.getUnittype_1());
        if (budget.getStafftype() != null) {

            // Both the full staff type DTO and its id are set, so callers can use either one.
            budgetDTO.setStaffTypeDTO(createStaffTypeDTO(budget.getStafftype()));
            budgetDTO.setStaffTypeDTOId(budget.getStafftype().getId());

        }

        if (budget.getUnittype() != null) {

            // Both the full unit type DTO and its id are set, so callers can use either one.
            budgetDTO.setUnitTypeDTO(createUnitTypeDTO(budget.getUnittype()));
            budgetDTO.setUnitTypeDTOId(budget.getUnittype().getId());

        }

        if (budget.getBudgetline() != null) {
            budgetDTO.setBudgetLineId(budget.getBudgetline().getId());
        }
        budgetDTO.setUnits(budget.getUnits());
        budgetDTO.setAmountperunit(budget.getAmountperunit());
        budgetDTO.setTotal(budget.getTotal());

        // The project is mapped without a null check, unlike the optional relations above, so a
        // budget is expected to always have a project.
        budgetDTO.setProject(createProjectForChildren(budget.getProject()));
        budgetDTO.setComment(budget.getComment());

        return budgetDTO;

    }

    @Override
    public BudgetOverviewDTO createBudgetOverviewDTO(Budgetoverview entity) {
        BudgetOverviewDTO dto = new BudgetOverviewDTO();

        dto.setIdKey(entity.getIdkey());
        dto.setAmount(entity.getAmount());

        if (entity.getBudgetline() != null) {
            dto.setBudgetlineId(entity.getBudgetline().getId());
        }
        if (entity.getPartner() != null) {
            dto.setPartnerId(entity.getPartner().getId());
        }
        if (entity.getPeriod() != null) {
            dto.setPeriod(createPeriodDTO(entity.getPeriod()));
        }
        // Here the project is optional, unlike in createBudgetDTO.
        if (entity.getProject() != null) {
            dto.setProject(createProjectForChildren(entity.getProject()));
        }
        if (entity.getWorkpackage() != null) {
            dto.setWorkpackageId(entity.getWorkpackage().getId());
        }
        if (entity.getSubbudgetline() != null) {
            dto.setSubBudgetLineId(entity.getSubbudgetline().getId());
        }

        return dto;
    }

    @Override
    public BudgetLineDTO createBudgetLineDTO(Budgetline entity) {
        BudgetLineDTO dto = new BudgetLineDTO();
        dto.setId(entity.getId());
        dto.setDescription(entity.getDescription());
        dto.setKey(entity.getTechnicalkey());

        for (BudgetlineMlc mlc : entity.getBudgetlineMlcs()) {
            BudgetLineMlcDTO mlcDto = new BudgetLineMlcDTO();
            // Every language entry is given the id of the parent budget line, not an id taken from
            // the language row itself.
            mlcDto.setId(entity.getId());
            mlcDto.setLabel(mlc.getLabel());
            mlcDto.setLanguage(mlc.getId().getLanguage());

            // Entries are keyed by language. If two rows share a language, the later one silently
            // replaces the earlier. The map is the one the DTO already holds, so entries are added
            // to whatever it contains.
            dto.getBudgetLineMlcDTO().put(mlcDto.getLanguage(), mlcDto);
        }
        return dto;
    }

    @Override
    public UnitTypeDTO createUnitTypeDTO(Unittype entity) {


        UnitTypeDTO dto = new UnitTypeDTO();

        dto.setId(entity.getId());
        dto.setDescription(entity.getDescription());

        for (UnittypeMlc entitymlc : entity.getUnittypeMlcs()) {
            UnitTypeMlcDTO mlcDTO = new UnitTypeMlcDTO();
            mlcDTO.setLabel(entitymlc.getLabel());
            // The id stored here is the unit type id from the composite key, so all languages of
            // one unit type share it.
            mlcDTO.setId(entitymlc.getId().getUnittypeId());
            mlcDTO.setLanguage(entitymlc.getId().getLanguage());

            dto.getUnitTypeMlcDTOList().put(mlcDTO.getLanguage(), mlcDTO);

        }


        return dto;
    }

    @Override
    public StaffTypeDTO createStaffTypeDTO(Stafftype entity) {


        StaffTypeDTO dto = new StaffTypeDTO();

        dto.setId(entity.getId());
        dto.setDescription(entity.getDescription());

        for (StafftypeMlc entitymlc : entity.getStafftypeMlcs()) {
            StaffTypeMlcDTO mlcDTO = new StaffTypeMlcDTO();
            mlcDTO.setLabel(entitymlc.getLabel());
            // The id stored here is the staff type id from the composite key, shared by all
            // languages of one staff type.
            mlcDTO.setId(entitymlc.getId().getStafftypeId());
            mlcDTO.setLanguage(entitymlc.getId().getLanguage());

            dto.getStaffTypeMlcDTOList().put(mlcDTO.getLanguage(), mlcDTO);

        }


        return dto;
    }

    @Override
    public SubBudgetLineDTO createSubBudgetLineDTO(Subbudgetline entity) {

        SubBudgetLineDTO dto = new SubBudgetLineDTO();

        dto.setId(entity.getId());

        dto.setStaffFunction(entity.getStafffunction());
        dto.setDescription(entity.getDescription());
        dto.setProject(createProjectForChildren(entity.getProject()));
        dto.setOrderid(entity.getOrderid());
        dto.setAutomatic(entity.getAutomatic());

        if (entity.getBudgetline() != null) {
            // The budget line is mapped only when present, and it is mapped in full, including its
            // language labels.
            dto.setBudgetLineDTO(createBudgetLineDTO(entity.getBudgetline()));
        }

        List<BudgetDTO> budgetDTOList = new ArrayList<>();


        // When the entity's budget collection is null, no list is set and the DTO keeps its own
        // default. An empty collection still produces an empty list on the DTO.
        if (entity.getBudgets() != null) {

            for (Budget budget : entity.getBudgets()) {
                budgetDTOList.add(createBudgetDTO(budget));
            }

            // The cache comparator fixes the order of budgets, so the result does not depend on
            // how the entity collection iterates.
            Collections.sort(budgetDTOList, dataCache.getBudgetcomparator());

            dto.setBudgetDTOList(budgetDTOList);

        }


        // Only the partner id is copied, not the full partner. This method requires a non-null
        // partner: a sub budget line without one throws NullPointerException here.
        PartnerDTO partner = new PartnerDTO();
        partner.setId(entity.getPartner().getId());


        dto.setPartnerDTO(partner);

        return dto;
    }

    @Override
    public WorkpackageDTO createWorkpackageDTOForBudget(Workpackage workpackage) {

        WorkpackageDTO workpackageDTO = new WorkpackageDTO();
        workpackageDTO.setId(workpackage.getId());
        workpackageDTO.setVersion(workpackage.getVersion());
        workpackageDTO.setNumber(workpackage.getNumber());
        workpackageDTO.setWpNumberLabel(workpackage.getWpNumberLabel());
        workpackageDTO.setSeqNr(workpackage.getSeqNr());
        workpackageDTO.setProject(createProjectForChildren(workpackage.getProject()));
        workpackageDTO.setStart(workpackage.getStart());
        workpackageDTO.setEnd(workpackage.getEnd());
        workpackageDTO.setBudget(workpackage.getBudget());
        workpackageDTO.setType(workpackage.getType());

        workpackageDTO.setAutogenerated(workpackage.getAutogenerated());
        if (workpackageDTO.getAutogenerated() == null) {
            workpackageDTO.setAutogenerated(false);
        }

        // Language entries are kept in a TreeMap ordered by the cache's comparator rather than by
        // key order. A duplicate language key overwrites the earlier entry.
        Map<String, WorkpackageMlcDTO> workpackageMlcs = new TreeMap<>(dataCache.getTreemapcomparator());

        for (WorkpackageMlc workpckmlc : workpackage.getWorkpackageMlcs()) {
            workpackageMlcs.put(workpckmlc.getId().getLanguage(), createWorkpackageMlcDTO(workpckmlc));
        }

        workpackageDTO.setWorkpackageMlcs(workpackageMlcs);

        return workpackageDTO;


    }

    @Override
    public WorkpackageDTO createWorkpackageDTOForOutput(Workpackage workpackage) {
        WorkpackageDTO workpackageDTO = new WorkpackageDTO();
        // ordered list of target groups of the work package
        List<TargetgroupDTO> targetgroups = new ArrayList<TargetgroupDTO>(0);
        for (Targetgroup tar : workpackage.getTargetgroups()) {
            targetgroups.add(createTargetgroupDTO(tar));
        }
        Collections.sort(targetgroups, dataCache.getTargetgroupComparator());
        workpackageDTO.setTargetgroups(targetgroups);
        workpackageDTO.setNumber(workpackage.getNumber());
        workpackageDTO.setWpNumberLabel(workpackage.getWpNumberLabel());
        workpackageDTO.setSeqNr(workpackage.getSeqNr());
        workpackageDTO.setId(workpackage.getId());
        workpackageDTO.setVersion(workpackage.getVersion());
        workpackageDTO.setType(workpackage.getType());
        workpackageDTO.setAutogenerated(workpackage.getAutogenerated());
        // Same normalisation as in the budget variant, so both mappings agree on a null flag.
        if (workpackageDTO.getAutogenerated() == null) {
            workpackageDTO.setAutogenerated(false);
        }
        List<OutputDTO> outputs = new ArrayList<OutputDTO>(0);
        for (Output out : workpackage.getOutputs()) {
            outputs.add(createOutputDTO(out));
        }
        // Outputs are ordered by the cache comparator. Each output's own indicators and texts are
        // already sorted inside createOutputDTO.
        Collections.sort(outputs, dataCache.getOutputcomparator());
        workpackageDTO.setOutputs(outputs);
        return workpackageDTO;

    }

}
