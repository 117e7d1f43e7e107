package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.ChecklistDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectiveDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectiveMlcDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectivetypeDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectivetypeMlcDTO;
import at.plot.eMS.commons.dto.basic.HorizontalprinciplesDTO;
import at.plot.eMS.commons.dto.basic.HorizontalprinciplesMlcDTO;
import at.plot.eMS.commons.dto.basic.MacroregionalstrategyDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.commons.dto.basic.QuestionDTO;
import at.plot.eMS.commons.dto.basic.SpecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.SubprogrammDTO;
import at.plot.eMS.commons.dto.basic.WpCommunicationDTO;
import at.plot.eMS.commons.dto.basic.WpCommunicationHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpInvestmentDTO;
import at.plot.eMS.commons.dto.basic.WpInvestmentHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpInvestmentMlcDTO;
import at.plot.eMS.commons.dto.basic.WpInvestmentMlcIdDTO;
import at.plot.eMS.commons.dto.basic.WpManagementDTO;
import at.plot.eMS.commons.dto.basic.WpManagementHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpPreparationDTO;
import at.plot.eMS.db.entity.Answer;
import at.plot.eMS.db.entity.Checklist;
import at.plot.eMS.db.entity.Communicationobjective;
import at.plot.eMS.db.entity.CommunicationobjectiveMlc;
import at.plot.eMS.db.entity.Communicationobjectivetype;
import at.plot.eMS.db.entity.CommunicationobjectivetypeMlc;
import at.plot.eMS.db.entity.Horizontalprinciples;
import at.plot.eMS.db.entity.HorizontalprinciplesMlc;
import at.plot.eMS.db.entity.Macroregionalstrategy;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.PriorityAxis;
import at.plot.eMS.db.entity.Question;
import at.plot.eMS.db.entity.SpecificObjective;
import at.plot.eMS.db.entity.Subprogramme;
import at.plot.eMS.db.entity.Targetgroup;
import at.plot.eMS.db.entity.WpCommunication;
import at.plot.eMS.db.entity.WpCommunicationHasPartner;
import at.plot.eMS.db.entity.WpInvestment;
import at.plot.eMS.db.entity.WpInvestmentHasPartner;
import at.plot.eMS.db.entity.WpInvestmentMlc;
import at.plot.eMS.db.entity.WpInvestmentMlcId;
import at.plot.eMS.db.entity.WpManagement;
import at.plot.eMS.db.entity.WpManagementHasPartner;
import at.plot.eMS.db.entity.WpPreparation;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IDTOMapperService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.hibernate.Hibernate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service that copies JPA entities into DTOs. Comparators for ordering the results come
 * from the shared data cache. Every mapper dereferences its argument, so a null entity throws a
 * NullPointerException.
 */
@Service("dTOMapperService")
public class DTOMapperService implements IDTOMapperService, Serializable {

    /**
     * Provides the comparators used for language maps, checklists, partner links and communication
     * objectives.
     */
    @Autowired
    private IDataCache dataCache;

    @Override
    public HorizontalprinciplesDTO createHorizontalprinciplesDTO(Horizontalprinciples horizontalprinciples,
            Integer applicationcallId) {
        HorizontalprinciplesDTO horizontalprinciplesDTO = new HorizontalprinciplesDTO();
        horizontalprinciplesDTO.setId(horizontalprinciples.getId());
        horizontalprinciplesDTO.setCallspecific(horizontalprinciples.getCallspecific());
        // Keyed by language and ordered by the shared cache comparator. If two entries have the
        // same language, the later one from the set replaces the earlier one.
        Map<String, HorizontalprinciplesMlcDTO> horizontalprinciplesMlcDTOs = new TreeMap<>(dataCache
                .getTreemapcomparator());
        for (HorizontalprinciplesMlc mlc : horizontalprinciples.getHorizontalprinciplesMlcs()) {
            HorizontalprinciplesMlcDTO horizontalprinciplesMlcDTO = new HorizontalprinciplesMlcDTO();
            horizontalprinciplesMlcDTO.setLanguage(mlc.getId().getLanguage());
            horizontalprinciplesMlcDTO.setDescription(mlc.getDescription());
            horizontalprinciplesMlcDTO.setHorizontalprinciplesId(horizontalprinciples.getId());
            horizontalprinciplesMlcDTO.setTitle(mlc.getTitle());
            horizontalprinciplesMlcDTOs.put(mlc.getId().getLanguage(), horizontalprinciplesMlcDTO);
        }
        horizontalprinciplesDTO.setHorizontalprinciplesMlcDTOs(horizontalprinciplesMlcDTOs);
        return horizontalprinciplesDTO;
    }

    @Override
    public List<MacroregionalstrategyDTO> createMacroregionalstrategyDTOList(
            Set<Macroregionalstrategy> macroregionalstrategySet) {
        List<MacroregionalstrategyDTO> macroregionalstrategyDTOs = new ArrayList<>();
        // The list follows the iteration order of the given set, and an empty set gives an empty
        // list.
        for (Macroregionalstrategy macroregionalstrategyItem : macroregionalstrategySet) {
            macroregionalstrategyDTOs.add(createMacroregionalstrategyDTO(macroregionalstrategyItem));
        }
        return macroregionalstrategyDTOs;
    }

    @Override
    public MacroregionalstrategyDTO createMacroregionalstrategyDTO(Macroregionalstrategy macroregionalstrategy) {
        MacroregionalstrategyDTO macroregionalstrategyDTO = new MacroregionalstrategyDTO();
        macroregionalstrategyDTO.setId(macroregionalstrategy.getId());
        macroregionalstrategyDTO.setTitle(macroregionalstrategy.getTitle());
        macroregionalstrategyDTO.setAbbreviation(macroregionalstrategy.getAbbreviation());
        return macroregionalstrategyDTO;
    }

    @Override
    public SubprogrammDTO createSubProgrammeDTOForApplicationCallDTO(Subprogramme subprogramme) {
        SubprogrammDTO subprogrammeDTO = new SubprogrammDTO();
        subprogrammeDTO.setId(subprogramme.getId());
        subprogrammeDTO.setSubprogramme(subprogramme.getSubprogramme());
        // Requires the subprogramme to have a programme; only the programme id is copied.
        subprogrammeDTO.setProgrammId(subprogramme.getProgramme().getId());
        return subprogrammeDTO;
    }

    @Override
    public List<SubprogrammDTO> createSubprogrammDTOList(Set<Subprogramme> subprogrammeSet) {
        List<SubprogrammDTO> subprogrammDTOSet = new ArrayList<>();
        for (Subprogramme entity : subprogrammeSet) {
            SubprogrammDTO subprogrammDTO = createSubProgrammeDTOForApplicationCallDTO(entity);
            subprogrammDTOSet.add(subprogrammDTO);
        }
        return subprogrammDTOSet;
    }

    @Override
    public List<PriorityAxisDTO> createPriorityAxisDTOSetForApplicationCallDTO(Set<PriorityAxis> priorityAxisSet) {
        List<PriorityAxisDTO> priorityAxisDTOs = new ArrayList<>();
        for (PriorityAxis entity : priorityAxisSet) {
            PriorityAxisDTO dto = new PriorityAxisDTO();
            dto.setId(entity.getId());
            dto.setTitle(entity.getTitle());
            priorityAxisDTOs.add(dto);
        }
        return priorityAxisDTOs;
    }

    /**
     * Copies the title as well as the id.
     */
    @Override
    public PriorityAxisDTO createPriorityAxisDTOIdOnly(PriorityAxis priorityAxis) {
        PriorityAxisDTO dto = new PriorityAxisDTO();
        dto.setId(priorityAxis.getId());
        dto.setTitle(priorityAxis.getTitle());
        return dto;
    }

    @Override
    public SpecificObjectiveDTO createSpecificObjectiveDTO(SpecificObjective objective) {
        SpecificObjectiveDTO specificObjectiveDTO = new SpecificObjectiveDTO();
        specificObjectiveDTO.setId(objective.getId());
        specificObjectiveDTO.setName(objective.getName());
        // Investment priorities are optional; without them, both the priorities id and the name
        // stay unset.
        if (objective.getInvestmentPriorities() != null) {
            specificObjectiveDTO.setInvestmentPrioritiesId(objective.getInvestmentPriorities().getId());
            specificObjectiveDTO.setInvestmentPrioritiesname(objective.getInvestmentPriorities().getName());
        }
        // Only an already loaded targetgroups collection is read, so mapping never forces a lazy
        // load, which Hibernate would reject outside an open session. When it is not loaded, no
        // target groups are added and the DTO is returned without them.
        if (Hibernate.isInitialized(objective.getTargetgroups())) {
            for (Targetgroup target : objective.getTargetgroups()) {
                specificObjectiveDTO.getTargetgroups().add(createTargetgroupDTO(target));
            }
            return specificObjectiveDTO;
        } else {
            return specificObjectiveDTO;
        }
    }

    @Override
    public List<SpecificObjectiveDTO> createSpecificObjectiveDTOList(Set<SpecificObjective> objectiveSet) {
        List<SpecificObjectiveDTO> specificObjectiveDTOs = new ArrayList<>();
        for (SpecificObjective objective : objectiveSet) {
            specificObjectiveDTOs.add(createSpecificObjectiveDTO(objective));
        }
        return specificObjectiveDTOs;
    }

    @Override
    public List<ChecklistDTO> createChecklistDTOList(Set<Checklist> checklistSet) {
        List<ChecklistDTO> checklistDTOs = new ArrayList<>();
        for (Checklist checklist : checklistSet) {
            checklistDTOs.add(createChecklistDTO(checklist));
        }
        // The result is sorted by the cache's checklist comparator. createProjectChecklistDTOList
        // below does not sort, so its order follows the set's iteration order.
        Collections.sort(checklistDTOs, dataCache.getChecklistComparator());
        return checklistDTOs;
    }

    @Override
    public QuestionDTO createQuestionProjectDTO(Question question, List<Answer> answerList) {
        // Answers are appended in the order of answerList, after the base question fields are
        // copied.
        QuestionDTO questionDTO = this.createQuestionDTO(question);
        for (Answer item : answerList) {
            questionDTO.getAnswers().add(createAnswerDTO(item));
        }
        return questionDTO;
    }

    @Override
    public ChecklistDTO createChecklistProjectDTO(Checklist checklist, Map<Integer, List<Answer>> answerMap) {
        // Each question is mapped with only its own answers, looked up by question id.
        ChecklistDTO checklistDTO = this.createChecklistDTO(checklist);
        for (Question item : checklist.getQuestions()) {
            // A question is left out entirely when answerMap has no entry for its id. A question
            // whose entry is an empty list is still included, with no answers.
            if (answerMap.containsKey(item.getId())) {
                checklistDTO.getQuestions().add(createQuestionProjectDTO(item, answerMap.get(item.getId())));
            }
        }
        return checklistDTO;
    }

    @Override
    public List<ChecklistDTO> createProjectChecklistDTOList(Set<Checklist> checklistSet,
            Map<Integer, List<Answer>> answerMap) {
        List<ChecklistDTO> checklistDTOs = new ArrayList<>();
        // The same answerMap is shared by every checklist, so answers are matched by question id
        // alone.
        for (Checklist checklist : checklistSet) {
            checklistDTOs.add(createChecklistProjectDTO(checklist, answerMap));
        }
        return checklistDTOs;
    }

    @Override
    public CommunicationobjectivetypeMlcDTO createCommunicationobjectivetypeMlcDTO(
            CommunicationobjectivetypeMlc communicationobjectivetypeMlc) {
        CommunicationobjectivetypeMlcDTO communicationobjectivetypeMlcDTO = new CommunicationobjectivetypeMlcDTO();
        communicationobjectivetypeMlcDTO.setCommunicationobjectivetypeId(
                communicationobjectivetypeMlc.getId().getCommunicationobjectivetypeId());
        communicationobjectivetypeMlcDTO.setLanguage(communicationobjectivetypeMlc.getId().getLanguage());
        communicationobjectivetypeMlcDTO.setLabel(communicationobjectivetypeMlc.getLabel());
        return communicationobjectivetypeMlcDTO;
    }

    @Override
    public CommunicationobjectivetypeDTO createCommunicationobjectivetypeDTO(
            Communicationobjectivetype communicationobjectivetype) {
        CommunicationobjectivetypeDTO communicationobjectivetypeDTO = new CommunicationobjectivetypeDTO();
        communicationobjectivetypeDTO.setId(communicationobjectivetype.getId());
        communicationobjectivetypeDTO.setDescription(communicationobjectivetype.getDescription());
        // Unlike the language-keyed maps elsewhere, this list keeps the set's iteration order and
        // does not collapse duplicate languages.
        List<CommunicationobjectivetypeMlcDTO> communicationobjectivetypeMlcs = new ArrayList<>();
        for (CommunicationobjectivetypeMlc cotmlc : communicationobjectivetype.getCommunicationobjectivetypeMlcs()) {
            communicationobjectivetypeMlcs.add(createCommunicationobjectivetypeMlcDTO(cotmlc));
        }
        communicationobjectivetypeDTO.setCommunicationobjectivetypeMlcs(communicationobjectivetypeMlcs);
        return communicationobjectivetypeDTO;
    }

    @Override
    public CommunicationobjectiveMlcDTO createCommunicationobjectiveMlcDTO(
            CommunicationobjectiveMlc communicationobjectiveMlc) {
        CommunicationobjectiveMlcDTO communicationobjectiveMlcDTO = new CommunicationobjectiveMlcDTO();
        communicationobjectiveMlcDTO.setCommunicationobjectiveId(
                communicationobjectiveMlc.getId().getCommunicationobjectiveId());
        communicationobjectiveMlcDTO.setLanguage(communicationobjectiveMlc.getId().getLanguage());
        communicationobjectiveMlcDTO.setDescription(communicationobjectiveMlc.getDescription());
        return communicationobjectiveMlcDTO;
    }

    @Override
    public CommunicationobjectiveDTO createCommunicationobjectiveDTO(Communicationobjective communicationobjective) {
        CommunicationobjectiveDTO communicationobjectiveDTO = new CommunicationobjectiveDTO();
        communicationobjectiveDTO.setId(communicationobjective.getId());
        Map<String, CommunicationobjectiveMlcDTO> communicationobjectiveMlcs = new TreeMap<>(dataCache
                .getTreemapcomparator());
        for (CommunicationobjectiveMlc communicationobjectiveMlc : communicationobjective.getCommunicationobjectiveMlcs()) {
            // The same language key rule applies here: the last entry for a language wins.
            communicationobjectiveMlcs.put(communicationobjectiveMlc.getId().getLanguage(), this
                    .createCommunicationobjectiveMlcDTO(communicationobjectiveMlc));
        }
        communicationobjectiveDTO.setCommunicationobjectiveMlcs(communicationobjectiveMlcs);
        // The type, the parent communication work package and the project specific objective are
        // all dereferenced without checks. Any of them being null throws a NullPointerException.
        communicationobjectiveDTO.setCommunicationobjectivetype(createCommunicationobjectivetypeDTO(communicationobjective
                .getCommunicationobjectivetype()));
        // Stores the parent's workpackage id rather than mapping the whole communication work
        // package, which avoids recursing back into createWpCommunicationDTO.
        communicationobjectiveDTO.setWpCommunicationId(communicationobjective.getWpCommunication().getWorkpackageId());
        communicationobjectiveDTO.setProjectspecificObjectiveId(communicationobjective.getProjectspecificObjective()
                .getId());
        communicationobjectiveDTO.setNumber(communicationobjective.getNumber());
        return communicationobjectiveDTO;
    }

    @Override
    public WpCommunicationDTO createWpCommunicationDTO(WpCommunication wpCommunication) {
        WpCommunicationDTO wpCommunicationDTO = new WpCommunicationDTO();
        wpCommunicationDTO.setWorkpackageId(wpCommunication.getWorkpackageId());
        List<WpCommunicationHasPartnerDTO> wpCommunicationHasPartners = new LinkedList<>();
        for (WpCommunicationHasPartner wpcommpar : wpCommunication.getWpCommunicationHasPartners()) {
            wpCommunicationHasPartners.add(this.createWpCommunicationHasPartnerDTO(wpcommpar));
        }
        // The partner links are sorted so their order does not depend on the iteration order of
        // the entity set.
        Collections.sort(wpCommunicationHasPartners, dataCache.getWpComhPComparator());
        // Groups the objectives by the id of their project specific objective, with the groups in
        // ascending id order. For example, objectives pointing to ids 3, 1 and 3 give key 1 with
        // one entry and key 3 with two entries.
        Map<Integer, List<CommunicationobjectiveDTO>> communicationobjectives = new TreeMap<>();
        for (Communicationobjective cobj : wpCommunication.getCommunicationobjectives()) {
            // The id is unboxed to int here, so a null id, or a missing project specific
            // objective, throws a NullPointerException.
            int key = cobj.getProjectspecificObjective().getId();
            if (!communicationobjectives.containsKey(key)) {
                List<CommunicationobjectiveDTO> communicationobjectiveList = new LinkedList<>();
                communicationobjectiveList.add(this.createCommunicationobjectiveDTO(cobj));
                communicationobjectives.put(key, communicationobjectiveList);
            } else {
                communicationobjectives.get(key).add(this.createCommunicationobjectiveDTO(cobj));
            }
        }
        // Each group is sorted only after every objective has been added, so the insertion order
        // from the set does not matter.
        for (List<CommunicationobjectiveDTO> item : communicationobjectives.values()) {
            Collections.sort(item, dataCache.getCommobjcomparator());
        }
        wpCommunicationDTO.setWpCommunicationHasPartners(wpCommunicationHasPartners);
        wpCommunicationDTO.setCommunicationobjectives(communicationobjectives);
        return wpCommunicationDTO;
    }

    @Override
    public WpPreparationDTO createWpPreparationDTO(WpPreparation wpPreparation) {
        WpPreparationDTO wpPreparationDTO = new WpPreparationDTO();
        wpPreparationDTO.setWorkpackageId(wpPreparation.getWorkpackageId());
        // Only partner ids are copied, not the partner details.
        for (Partner item : wpPreparation.getPartners()) {
            wpPreparationDTO.getPartnerIds().add(item.getId());
        }
        return wpPreparationDTO;
    }

    @Override
    public WpInvestmentMlcIdDTO createWpInvestmentMlcIdDTO(WpInvestmentMlcId wpInvestmentMlcId) {
        WpInvestmentMlcIdDTO wpInvestmentMlcIdDTO = new WpInvestmentMlcIdDTO();
        wpInvestmentMlcIdDTO.setWpInvestmentWorkpackageId(wpInvestmentMlcId.getWpInvestmentWorkpackageId());
        wpInvestmentMlcIdDTO.setLanguage(wpInvestmentMlcId.getLanguage());
        return wpInvestmentMlcIdDTO;
    }

    @Override
    public WpInvestmentMlcDTO createWpInvestmentMlcDTO(WpInvestmentMlc wpInvestmentMlc) {
        WpInvestmentMlcDTO wpInvestmentMlcDTO = new WpInvestmentMlcDTO();
        wpInvestmentMlcDTO.setWpInvestmentWorkpackageId(wpInvestmentMlc.getId().getWpInvestmentWorkpackageId());
        wpInvestmentMlcDTO.setLanguage(wpInvestmentMlc.getId().getLanguage());
	   wpInvestmentMlcDTO.setReuse(wpInvestmentMlc.getReuse());
	   wpInvestmentMlcDTO.setDocumentation(wpInvestmentMlc.getDocumentation());
	   wpInvestmentMlcDTO.setRisk(wpInvestmentMlc.getRisk());
	   wpInvestmentMlcDTO.setLocation(wpInvestmentMlc.getLocation());
	   wpInvestmentMlcDTO.setOwnership(wpInvestmentMlc.getOwnership());
	   wpInvestmentMlcDTO.setExternalreuse(wpInvestmentMlc.getExternalreuse());
	   wpInvestmentMlcDTO.setTargetgroupinvolvement(wpInvestmentMlc.getTargetgroupinvolvement());
	   wpInvestmentMlcDTO.setJustification(wpInvestmentMlc.getJustification());
        return wpInvestmentMlcDTO;
    }

    @Override
    public WpInvestmentDTO createWpInvestmentDTO(WpInvestment wpInvestment) {
        WpInvestmentDTO wpInvestmentDTO = new WpInvestmentDTO();
        wpInvestmentDTO.setWorkpackageId(wpInvestment.getWorkpackageId());
        List<WpInvestmentHasPartnerDTO> wpInvestmentHasPartners = new LinkedList<>();
        for (WpInvestmentHasPartner wpinvpar : wpInvestment.getWpInvestmentHasPartners()) {
            wpInvestmentHasPartners.add(this.createWpInvestmentHasPartnerDTO(wpinvpar));
        }
        // The partner links are sorted by the cache comparator so their order is stable across
        // loads.
        Collections.sort(wpInvestmentHasPartners, dataCache.getWpInvhPComparator());
        Map<String, WpInvestmentMlcDTO> wpInvestmentMlcs = new TreeMap<>(dataCache.getTreemapcomparator());
        for (WpInvestmentMlc winvmlc : wpInvestment.getWpInvestmentMlcs()) {
            // Keyed by the language from the composite id, which decides the order of the list set
            // below.
            wpInvestmentMlcs.put(winvmlc.getId().getLanguage(), this.createWpInvestmentMlcDTO(winvmlc));
        }
        wpInvestmentDTO.setWpInvestmentHasPartners(wpInvestmentHasPartners);
        // Only the map values are kept, in comparator order by language. The language keys are
        // dropped, and duplicate languages have already collapsed to one entry.
        wpInvestmentDTO.setWpInvestmentMlcs(new LinkedList<>(wpInvestmentMlcs.values()));
        // A missing outside flag is reported as true, not as null.
        if(wpInvestment.getOutside() != null){
            wpInvestmentDTO.setOutside(wpInvestment.getOutside());
        } else {
            wpInvestmentDTO.setOutside(true);
        }
        // A missing NUTS region gives a null nutsId rather than an exception.
        if(wpInvestment.getNuts() != null){
            wpInvestmentDTO.setNutsId(wpInvestment.getNuts().getId());
        } else {
            wpInvestmentDTO.setNutsId(null);
        }
        return wpInvestmentDTO;
    }

    @Override
    public WpManagementDTO createWpManagementDTO(WpManagement wpManagement) {
        WpManagementDTO wpManagementDTO = new WpManagementDTO();
        wpManagementDTO.setWorkpackageId(wpManagement.getWorkpackageId());
        List<WpManagementHasPartnerDTO> wpManagementHasPartners = new LinkedList<>();
        for (WpManagementHasPartner wpmanpar : wpManagement.getWpManagementHasPartners()) {
            wpManagementHasPartners.add(this.createWpManagementHasPartnerDTO(wpmanpar));
        }
        // The partner links are sorted by the cache comparator; the sorted list is attached below.
        Collections.sort(wpManagementHasPartners, dataCache.getWpManhPComparator());
        // The final workpackageId comes from the associated workpackage and replaces the value set
        // above; it is 0 when no workpackage is attached, so callers see 0 rather than null for
        // that case.
        if (wpManagement.getWorkpackage() != null) {
            wpManagementDTO.setWorkpackageId(wpManagement.getWorkpackage().getId());
        } else {
            wpManagementDTO.setWorkpackageId(0);
        }
        wpManagementDTO.setWpManagementHasPartners(wpManagementHasPartners);
        return wpManagementDTO;
    }

}
