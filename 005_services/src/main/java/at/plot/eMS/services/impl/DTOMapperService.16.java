package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.ActivitystatusDTO;
import at.plot.eMS.commons.dto.basic.ApplicationCallAttachmentDTO;
import at.plot.eMS.commons.dto.basic.ApplicationCallAttachmentMlcDTO;
import at.plot.eMS.commons.dto.basic.InstitutionDTO;
import at.plot.eMS.commons.dto.basic.InstitutionsHasInterventionCategoryDTO;
import at.plot.eMS.commons.dto.basic.InstitutionsHasInterventionCategoryIdDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasDeliverableMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportTargetgroupMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgressreporthorizontalprincDTO;
import at.plot.eMS.commons.dto.basic.ProgressreporthorizontalprincMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgressreporttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.RoleHasUserprivilegeDTO;
import at.plot.eMS.commons.dto.basic.SpecobjachievementMlcDTO;
import at.plot.eMS.commons.dto.basic.TaExpenditureDTO;
import at.plot.eMS.commons.dto.basic.TaOutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.TaResultIndicatorDTO;
import at.plot.eMS.commons.dto.basic.TaSpecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.UserprivilegeDTO;
import at.plot.eMS.db.entity.Activitystatus;
import at.plot.eMS.db.entity.Applicationcallattachment;
import at.plot.eMS.db.entity.ApplicationcallattachmentMlc;
import at.plot.eMS.db.entity.InstitutionsHasInterventionCategory;
import at.plot.eMS.db.entity.InstitutionsHasInterventionCategoryId;
import at.plot.eMS.db.entity.ProgressreportHasDeliverableMlc;
import at.plot.eMS.db.entity.Progressreporthorizontalprinc;
import at.plot.eMS.db.entity.ProgressreporthorizontalprincMlc;
import at.plot.eMS.db.entity.Progressreporttargetgroup;
import at.plot.eMS.db.entity.ProgressreporttargetgroupMlc;
import at.plot.eMS.db.entity.RoleHasUserprivilege;
import at.plot.eMS.db.entity.SpecobjachievementMlc;
import at.plot.eMS.db.entity.TaExpenditure;
import at.plot.eMS.db.entity.TaOutputIndicators;
import at.plot.eMS.db.entity.TaResultIndicator;
import at.plot.eMS.db.entity.TaSpecificObjective;
import at.plot.eMS.db.entity.Userprivilege;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IDTOMapperService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring bean that turns persistence entities into DTOs. Each method builds new DTOs and reads the
 * entities only through their getters. Back-references that would lead back to the parent are
 * mapped as id-only stubs so that nested mappings end.
 */
@Service("dTOMapperService")
public class DTOMapperService implements IDTOMapperService, Serializable {
    @Autowired
    private IDataCache              dataCache;

    @Override
    public List<ProgressreporthorizontalprincDTO> createProgressreporthorizontalprincsList(final Set<Progressreporthorizontalprinc> progressreporthorizontalprincs) {
        final List<ProgressreporthorizontalprincDTO> prphp = new ArrayList<ProgressreporthorizontalprincDTO>();
        for (final Progressreporthorizontalprinc item : progressreporthorizontalprincs) {
            prphp.add(this.createProgressreporthorizontalprincsDTO(item));
        }
        // The list is built in set iteration order and then sorted with the comparator held by the
        // data cache, so callers get a stable order whatever order the set had.
        Collections.sort(prphp, this.dataCache.getProgressreporthorizontalprincsComparator());
        return prphp;
    }

    @Override
    public ProgressreporthorizontalprincDTO createProgressreporthorizontalprincsDTO(final Progressreporthorizontalprinc progressreporthorizontalprinc) {
        final ProgressreporthorizontalprincDTO prphp = new ProgressreporthorizontalprincDTO();
        // The horizontal principle, progress report and contribution level must all be non-null
        // here, since their ids are read without a check.
        prphp.setHorizontalprinciplesId(progressreporthorizontalprinc.getHorizontalprinciples().getId());
        prphp.setId(progressreporthorizontalprinc.getId());
        prphp.setProgressreportId(progressreporthorizontalprinc.getProgressreport().getId());
        prphp.setHpcontributionlevelId(progressreporthorizontalprinc.getHpcontributionlevel().getId());
        // The language-keyed map uses the data cache's comparator rather than natural string
        // order. If two entries share a language, the later one overwrites the earlier.
        prphp.setProgressreporthorizontalprincMlcs(new TreeMap<String, ProgressreporthorizontalprincMlcDTO>(this.dataCache.getTreemapcomparator()));
        for (final ProgressreporthorizontalprincMlc item : progressreporthorizontalprinc.getProgressreporthorizontalprincMlcs()) {
            prphp.getProgressreporthorizontalprincMlcs().put(item.getId().getLanguage(), this.createProgressreporthorizontalprincsMlcDTO(item));
        }
        return prphp;
    }

    @Override
    public ProgressreporthorizontalprincMlcDTO createProgressreporthorizontalprincsMlcDTO(final ProgressreporthorizontalprincMlc item) {
        final ProgressreporthorizontalprincMlcDTO progressreporthorizontalprincMlcDTO = new ProgressreporthorizontalprincMlcDTO();
        progressreporthorizontalprincMlcDTO.setDescription(item.getDescription());
        progressreporthorizontalprincMlcDTO.setLanguage(item.getId().getLanguage());
        progressreporthorizontalprincMlcDTO.setProgressreporthorizontalprincId(item.getId().getProgressreporthorizontalprincId());
        return progressreporthorizontalprincMlcDTO;
    }

    @Override
    public List<ProgressreporttargetgroupDTO> createProgressreporttargetgroupsList(final Set<Progressreporttargetgroup> progressreporttargetgroups) {
        final List<ProgressreporttargetgroupDTO> prptg = new ArrayList<ProgressreporttargetgroupDTO>();
        for (final Progressreporttargetgroup item : progressreporttargetgroups) {
            prptg.add(this.createProgressreporttargetgroupDTO(item));
        }
        Collections.sort(prptg, this.dataCache.getProgressreportTargetGroupComparator());
        return prptg;
    }

    @Override
    public ProgressreportHasDeliverableMlcDTO createProgressreportHasDeliverableMlcDTO(final ProgressreportHasDeliverableMlc progressreportHasDeliverableMlc) {
        final ProgressreportHasDeliverableMlcDTO progressreportHasDeliverableMlcDTO = new ProgressreportHasDeliverableMlcDTO();
        progressreportHasDeliverableMlcDTO.setLanguage(progressreportHasDeliverableMlc.getId().getLanguage());
        progressreportHasDeliverableMlcDTO.setDescription(progressreportHasDeliverableMlc.getDescription());
        // The parent id comes from the association rather than from the composite id, so the
        // association must be non-null here.
        progressreportHasDeliverableMlcDTO.setProgressreporthasdeliverableID(progressreportHasDeliverableMlc.getProgressreportHasDeliverable().getId());
        return progressreportHasDeliverableMlcDTO;
    }

    @Override
    public List<ProgressreportHasDeliverableMlcDTO> createProgressreportHasDeliverableMlcList(final Set<ProgressreportHasDeliverableMlc> ProgressreportHasDeliverableMlcs) {
        // Unlike the horizontal-principle and target-group lists, this list is not sorted. It
        // keeps the iteration order of the given set.
        final List<ProgressreportHasDeliverableMlcDTO> paList = new LinkedList<ProgressreportHasDeliverableMlcDTO>();
        for (final ProgressreportHasDeliverableMlc item : ProgressreportHasDeliverableMlcs) {
            paList.add(this.createProgressreportHasDeliverableMlcDTO(item));
        }
        return paList;
    }

    @Override
    public SpecobjachievementMlcDTO createSpecobjachievementMlcDTO(final SpecobjachievementMlc specobjachievementMlc) {
        final SpecobjachievementMlcDTO specificobjectiveMlcDTO = new SpecobjachievementMlcDTO();
        specificobjectiveMlcDTO.setExplanation(specobjachievementMlc.getExplanation());
        specificobjectiveMlcDTO.setLanguage(specobjachievementMlc.getId().getLanguage());
        specificobjectiveMlcDTO.setSpecobjachievmentID(specobjachievementMlc.getId().getSpecobjachievementId());
        return specificobjectiveMlcDTO;
    }

    @Override
    public List<SpecobjachievementMlcDTO> createSpecobjachievementMlcList(final Set<SpecobjachievementMlc> specobjachievementMlcs) {
        // Not sorted. The order follows the iteration order of the given set.
        final List<SpecobjachievementMlcDTO> spMlcList = new LinkedList<SpecobjachievementMlcDTO>();
        for (final SpecobjachievementMlc item : specobjachievementMlcs) {
            spMlcList.add(this.createSpecobjachievementMlcDTO(item));
        }
        return spMlcList;
    }

    @Override
    public ActivitystatusDTO createActivitystatusDTO(final Activitystatus activitystatus) {
        final ActivitystatusDTO activitystatusDTO = new ActivitystatusDTO();
        activitystatusDTO.setId(activitystatus.getId());
        activitystatusDTO.setStatus(activitystatus.getStatus());
        return activitystatusDTO;
    }

    @Override
    public ApplicationCallAttachmentDTO createApplicationCallAttachmentDTO(final Applicationcallattachment entity, final Integer applicationcallattachmentId) {
        final ApplicationCallAttachmentDTO dto = new ApplicationCallAttachmentDTO();
        dto.setId(entity.getId());
        // A non-null id passed by the caller takes precedence over the entity's own application
        // call. When it is null, the entity's application call must be non-null.
        if (applicationcallattachmentId == null) {
            dto.setApplicationCallDTOId(entity.getApplicationcall().getId());
        } else {
            dto.setApplicationCallDTOId(applicationcallattachmentId);
        }
        dto.setDescription(entity.getDescription());
        dto.setFilename(entity.getFilename());
        dto.setFiletype(entity.getFiletype());
        dto.setPath(entity.getPath());
        dto.setUserId(entity.getUserId());
        dto.setUploaded(entity.getUploaded());

        // Keyed by language code in a HashMap, so iteration order is unspecified. A second entry
        // with the same language replaces the first.
        final Map<String, ApplicationCallAttachmentMlcDTO> mlcDTOMap = new HashMap<String, ApplicationCallAttachmentMlcDTO>();
        for (final ApplicationcallattachmentMlc mlcEntity : entity.getApplicationcallattachmentMlcs()) {
            final ApplicationCallAttachmentMlcDTO mlcDTO = new ApplicationCallAttachmentMlcDTO();
            mlcDTO.setApplicationCallAttachmentId(mlcEntity.getId().getApplicationcallattachmentId());
            mlcDTO.setLanguage(mlcEntity.getId().getLanguage());
            mlcDTO.setDescription(mlcEntity.getDescription());
            mlcDTOMap.put(mlcDTO.getLanguage(), mlcDTO);
        }
        dto.setApplicationcallattachmentMlcs(mlcDTOMap);
        return dto;
    }

    @Override
    public ProgressreporttargetgroupDTO createProgressreporttargetgroupDTO(final Progressreporttargetgroup progressreporttargetgroup) {
        final ProgressreporttargetgroupDTO progressreporttargetgroupDTO = new ProgressreporttargetgroupDTO();
        progressreporttargetgroupDTO.setId(progressreporttargetgroup.getId());
        progressreporttargetgroupDTO.setProgressreportId(progressreporttargetgroup.getProgressreport().getId());
        progressreporttargetgroupDTO.setProjecttargetgroupID(progressreporttargetgroup.getProjecttargetgroup().getId());
        // Three hops through the project target group: it and its target group must both be
        // non-null.
        progressreporttargetgroupDTO.setProjecttargetgroup(progressreporttargetgroup.getProjecttargetgroup().getTargetgroup().getTargetgroup());
        progressreporttargetgroupDTO.setProjecttargetgroupValue(progressreporttargetgroup.getProjecttargetgroup().getTargetvalue());
        progressreporttargetgroupDTO.setValue(progressreporttargetgroup.getValue());
        // A null reported value becomes zero, so consumers of the DTO never see a null value.
        if (progressreporttargetgroupDTO.getValue() == null) {
            progressreporttargetgroupDTO.setValue(BigDecimal.ZERO);
        }
        // The entity's running total so far is exposed on the DTO as the previous total reached.
        progressreporttargetgroupDTO.setTotalReachedPrevious(progressreporttargetgroup.getTotalReachedSoFar());
        progressreporttargetgroupDTO.setPercentage(progressreporttargetgroup.getPercentage());

        // Same language-keyed mapping as for attachments. Duplicate languages overwrite, and there
        // is no defined order.
        final Map<String, ProgressreportTargetgroupMlcDTO> mlcDTOMap = new HashMap<String, ProgressreportTargetgroupMlcDTO>();
        for (final ProgressreporttargetgroupMlc mlcEntity : progressreporttargetgroup.getProgressreporttargetgroupMlcs()) {
            final ProgressreportTargetgroupMlcDTO mlcDTO = new ProgressreportTargetgroupMlcDTO();
            mlcDTO.setInvolvement(mlcEntity.getInvolvement());
            mlcDTO.setVerificationsource(mlcEntity.getVerificationsource());
            mlcDTO.setLanguage(mlcEntity.getId().getLanguage());
            mlcDTO.setProgressreporttargetgroupID(mlcEntity.getId().getProgressreporttargetgroupId());
            mlcDTOMap.put(mlcDTO.getLanguage(), mlcDTO);
        }
        progressreporttargetgroupDTO.setProgressreportTargetgroupMlcDTOs(mlcDTOMap);
        return progressreporttargetgroupDTO;
    }

    /**
     * Maps involvement, language and verification source only. The parent progress report target
     * group id is not copied here, unlike the inline mapping in
     * createProgressreporttargetgroupDTO.
     */
    @Override
    public ProgressreportTargetgroupMlcDTO createProgressreporttargetgroupMlcDTO(final ProgressreporttargetgroupMlc progressreporttargetgroupMlc) {
        final ProgressreportTargetgroupMlcDTO progressreportTargetgroupMlcDTO = new ProgressreportTargetgroupMlcDTO();
        progressreportTargetgroupMlcDTO.setInvolvement(progressreporttargetgroupMlc.getInvolvement());
        progressreportTargetgroupMlcDTO.setLanguage(progressreporttargetgroupMlc.getId().getLanguage());
        progressreportTargetgroupMlcDTO.setVerificationsource(progressreporttargetgroupMlc.getVerificationsource());
        return progressreportTargetgroupMlcDTO;
    }

    @Override
    public TaExpenditureDTO createTaExpenditureDTO(final TaExpenditure taExpenditure) {
        final TaExpenditureDTO taExpenditureDTO = new TaExpenditureDTO();
        taExpenditureDTO.setId(taExpenditure.getId());
        taExpenditureDTO.setAmount(taExpenditure.getAmount());
        taExpenditureDTO.setMonth(taExpenditure.getMonth());
        taExpenditureDTO.setReportedToCa(taExpenditure.getReportedToCa());
        taExpenditureDTO.setYear(taExpenditure.getYear());
        // Budget line and institution are optional here. When they are absent, the DTO fields stay
        // unset.
        if (taExpenditure.getBudgetline() != null) {
            taExpenditureDTO.setBudgetline(this.createBudgetLineDTO(taExpenditure.getBudgetline()));
        }
        if (taExpenditure.getInstitutions() != null) {
            // Only the institution id is carried, as a stub, instead of a fully mapped
            // institution.
            final InstitutionDTO institutionDTO = new InstitutionDTO();
            institutionDTO.setId(taExpenditure.getInstitutions().getId());
            taExpenditureDTO.setInstitution(institutionDTO);
        }
        return taExpenditureDTO;
    }

    @Override
    public TaSpecificObjectiveDTO createTaSpecificObjectiveDTO(final TaSpecificObjective taSpecificObjective) {
        final TaSpecificObjectiveDTO taSpecificObjectiveDTO = new TaSpecificObjectiveDTO();
        taSpecificObjectiveDTO.setId(taSpecificObjective.getId());
        taSpecificObjectiveDTO.setSpecificObjective(taSpecificObjective.getSpecificObjective());
        // Unlike createTaExpenditureDTO, there is no null check here: the specific objective must
        // have an institution. Only its id is copied.
        final InstitutionDTO institutionDTO = new InstitutionDTO();
        institutionDTO.setId(taSpecificObjective.getInstitutions().getId());
        taSpecificObjectiveDTO.setInstitution(institutionDTO);
        final List<TaResultIndicatorDTO> taResultIndicatorDTOs = new ArrayList<>();
        // Each result indicator is fully mapped, including its output indicators. The indicators
        // in turn point back to this objective only by an id stub.
        for (final TaResultIndicator taResultIndicator : taSpecificObjective.getTaResultIndicators()) {
            taResultIndicatorDTOs.add(this.createTaResultIndicatorDTO(taResultIndicator));
        }
        taSpecificObjectiveDTO.setTaResultIndicators(taResultIndicatorDTOs);
        return taSpecificObjectiveDTO;
    }

    @Override
    public TaResultIndicatorDTO createTaResultIndicatorDTO(final TaResultIndicator taResultIndicator) {
        final TaResultIndicatorDTO taResultIndicatorDTO = new TaResultIndicatorDTO();
        taResultIndicatorDTO.setBaselineValue(taResultIndicator.getBaselineValue());
        taResultIndicatorDTO.setBaselineYear(taResultIndicator.getBaselineYear());
        taResultIndicatorDTO.setFrequencyOfReporting(taResultIndicator.getFrequencyOfReporting());
        taResultIndicatorDTO.setId(taResultIndicator.getId());
        taResultIndicatorDTO.setIndicator(taResultIndicator.getIndicator());
        taResultIndicatorDTO.setSourceOfData(taResultIndicator.getSourceOfData());
        taResultIndicatorDTO.setTargetValue(taResultIndicator.getTargetValue());
        if (taResultIndicator.getMeasurementUnit() != null) {
            taResultIndicatorDTO.setMeasurementUnit(this.createMeasurementUnitDTO(taResultIndicator.getMeasurementUnit()));
        }
        // The back-reference to the specific objective is an id-only stub. Mapping it fully would
        // call createTaSpecificObjectiveDTO, which maps result indicators again and would never
        // end.
        if (taResultIndicator.getTaSpecificObjective() != null) {
            final TaSpecificObjectiveDTO taSpecificObjective = new TaSpecificObjectiveDTO();
            taSpecificObjective.setId(taResultIndicator.getTaSpecificObjective().getId());
            taResultIndicatorDTO.setTaSpecificObjective(taSpecificObjective);
        }
        // Output indicators are fully mapped in set iteration order. Each one refers back to this
        // result indicator only by id.
        final List<TaOutputIndicatorDTO> taOutputIndicatorDTOs = new ArrayList<>();
        for (final TaOutputIndicators taOutputIndicator : taResultIndicator.getTaOutputIndicatorses()) {
            taOutputIndicatorDTOs.add(this.createTaOutputIndicatorDTO(taOutputIndicator));
        }
        taResultIndicatorDTO.setTaOutputIndicatorses(taOutputIndicatorDTOs);
        return taResultIndicatorDTO;
    }

    @Override
    public TaOutputIndicatorDTO createTaOutputIndicatorDTO(final TaOutputIndicators taOutputIndicator) {
        final TaOutputIndicatorDTO taOutputIndicatorDTO = new TaOutputIndicatorDTO();
        taOutputIndicatorDTO.setId(taOutputIndicator.getId());
        taOutputIndicatorDTO.setSourceOfData(taOutputIndicator.getSourceOfData());
        taOutputIndicatorDTO.setTargetValue(taOutputIndicator.getTargetValue());

        // The back-reference to the result indicator is an id-only stub. A full mapping would call
        // createTaResultIndicatorDTO, which maps its output indicators and loops back here.
        if (taOutputIndicator.getTaResultIndicator() != null) {
            final TaResultIndicatorDTO taResultIndicatorDTO = new TaResultIndicatorDTO();
            taResultIndicatorDTO.setId(taOutputIndicator.getTaResultIndicator().getId());
            taOutputIndicatorDTO.setTaResultIndicator(taResultIndicatorDTO);
        }

        if (taOutputIndicator.getMeasurementUnit() != null) {
            taOutputIndicatorDTO.setMeasurementUnit(this.createMeasurementUnitDTO(taOutputIndicator.getMeasurementUnit()));
        }
        return taOutputIndicatorDTO;
    }

    @Override
    public InstitutionsHasInterventionCategoryDTO createInstitutionsHasInterventionCategoryDTO(final InstitutionsHasInterventionCategory institutionsHasInterventionCategory) {
        final InstitutionsHasInterventionCategoryDTO institutionsHasInterventionCategoryDTO = new InstitutionsHasInterventionCategoryDTO();
        institutionsHasInterventionCategoryDTO.setAmount(institutionsHasInterventionCategory.getAmount());
        // The composite id is mapped into its own DTO with both key parts. Institution and
        // intervention category are mapped through their own creators.
        institutionsHasInterventionCategoryDTO.setId(this.createInstitutionsHasInterventionCategoryIdDTO(institutionsHasInterventionCategory.getId()));
        institutionsHasInterventionCategoryDTO.setInstitutions(this.createInstitutionDTO(institutionsHasInterventionCategory.getInstitutions()));
        institutionsHasInterventionCategoryDTO.setInterventionCategory(this.createInterventionCategoryDTO(institutionsHasInterventionCategory.getInterventionCategory()));
        return institutionsHasInterventionCategoryDTO;
    }

    @Override
    public InstitutionsHasInterventionCategoryIdDTO createInstitutionsHasInterventionCategoryIdDTO(final InstitutionsHasInterventionCategoryId institutionsHasInterventionCategoryId) {
        final InstitutionsHasInterventionCategoryIdDTO institutionsHasInterventionCategoryIdDTO = new InstitutionsHasInterventionCategoryIdDTO();

        institutionsHasInterventionCategoryIdDTO.setInstitutionsId(institutionsHasInterventionCategoryId.getInstitutionsId());

        institutionsHasInterventionCategoryIdDTO.setInterventionCategoryId(institutionsHasInterventionCategoryId.getInterventionCategoryId());
        return institutionsHasInterventionCategoryIdDTO;
    }

    @Override
    public UserprivilegeDTO createUserprivilegeDTO(final Userprivilege userprivilege) {
        final UserprivilegeDTO userprivilegeDTO = new UserprivilegeDTO();
        userprivilegeDTO.setId(userprivilege.getId());
        userprivilegeDTO.setDescription(userprivilege.getDescription());
        userprivilegeDTO.setLabel(userprivilege.getLabel());
        userprivilegeDTO.setPrivilegekey(userprivilege.getPrivilegekey());
        // A null type becomes the empty string, so the DTO's type is never null.
        if (userprivilege.getType() != null) {
            userprivilegeDTO.setType(userprivilege.getType());
        } else {
            userprivilegeDTO.setType("");
        }

        // The role links are added to the collection the DTO already holds, so that collection
        // must exist before this loop. Each link is mapped with a privilege stub that has only an
        // id.
        for (final RoleHasUserprivilege roleHasUserprivilege : userprivilege.getRoleHasUserprivileges()) {
            userprivilegeDTO.getRoleHasUserprivileges().add(this.createRoleHasUserprivilegeDTO(roleHasUserprivilege));
        }

        return userprivilegeDTO;
    }

    @Override
    public RoleHasUserprivilegeDTO createRoleHasUserprivilegeDTO(final RoleHasUserprivilege roleHasUserprivilege) {
        final RoleHasUserprivilegeDTO roleHasUserprivilegeDTO = new RoleHasUserprivilegeDTO();
        roleHasUserprivilegeDTO.setId(roleHasUserprivilege.getId());
        // Mode and role are optional, and a missing one leaves the DTO field unset.
        if (roleHasUserprivilege.getMode() != null) {
            roleHasUserprivilegeDTO.setMode(this.createModeDTO(roleHasUserprivilege.getMode()));
        }

        if (roleHasUserprivilege.getRole() != null) {
            roleHasUserprivilegeDTO.setRole(this.createRoleDTO(roleHasUserprivilege.getRole()));
        }

        // The privilege is mapped as an id-only stub. A full mapping would call
        // createUserprivilegeDTO, which maps its role links and would lead back here without end.
        if (roleHasUserprivilege.getUserprivilege() != null) {
            final UserprivilegeDTO userprivilegeDTO = new UserprivilegeDTO();
            userprivilegeDTO.setId(roleHasUserprivilege.getUserprivilege().getId());
            roleHasUserprivilegeDTO.setUserprivilege(userprivilegeDTO);
        }

        return roleHasUserprivilegeDTO;
    }

}
