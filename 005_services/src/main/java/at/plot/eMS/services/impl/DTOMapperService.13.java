package at.plot.eMS.services.impl;

import at.plot.eMS.commons.dto.basic.ActivitiesoutsideDTO;
import at.plot.eMS.commons.dto.basic.ActivitiesoutsideMlcDTO;
import at.plot.eMS.commons.dto.basic.AnswerDTO;
import at.plot.eMS.commons.dto.basic.ConversionrateDTO;
import at.plot.eMS.commons.dto.basic.MdxReportDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasActivityDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasDeliverableDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasOutputDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasProjecttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.PprDeliverableattachmentDTO;
import at.plot.eMS.commons.dto.basic.PprOutputattachmentDTO;
import at.plot.eMS.commons.dto.basic.ProjectcontextMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectfocusDTO;
import at.plot.eMS.commons.dto.basic.ProjectfocusMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectrelevanceDTO;
import at.plot.eMS.commons.dto.basic.ProjectrelevanceMlcDTO;
import at.plot.eMS.commons.dto.basic.QuestionDTO;
import at.plot.eMS.commons.dto.basic.ResultIndicatorDTO;
import at.plot.eMS.db.entity.Activitiesoutside;
import at.plot.eMS.db.entity.ActivitiesoutsideMlc;
import at.plot.eMS.db.entity.Answer;
import at.plot.eMS.db.entity.Conversionrate;
import at.plot.eMS.db.entity.Mdxreport;
import at.plot.eMS.db.entity.PartnerprogressreportHasActivity;
import at.plot.eMS.db.entity.PartnerprogressreportHasDeliverable;
import at.plot.eMS.db.entity.PartnerprogressreportHasOutput;
import at.plot.eMS.db.entity.PartnerprogressreportHasProjecttargetgroup;
import at.plot.eMS.db.entity.PprDeliverableattachment;
import at.plot.eMS.db.entity.PprOutputattachment;
import at.plot.eMS.db.entity.ProjectcontextMlc;
import at.plot.eMS.db.entity.Projectfocus;
import at.plot.eMS.db.entity.ProjectfocusMlc;
import at.plot.eMS.db.entity.Projectrelevance;
import at.plot.eMS.db.entity.ProjectrelevanceMlc;
import at.plot.eMS.db.entity.Question;
import at.plot.eMS.db.entity.QuestionMlc;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IDTOMapperService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring bean under the name "dTOMapperService". It turns entities into DTOs, sorting lists and
 * ordering language maps with the comparators the data cache supplies.
 */
@Service("dTOMapperService")
public class DTOMapperService implements IDTOMapperService, Serializable {

    /**
     * Supplies every comparator used below for sorting lists and for ordering the language-keyed
     * TreeMaps.
     */
    @Autowired
    private IDataCache dataCache;

    @Override
    public List<PartnerprogressreportHasProjecttargetgroupDTO> createPartnerprogressreportHasProjecttargetgroupsList(Set<PartnerprogressreportHasProjecttargetgroup> partnerprogressreportHasProjecttargetgroups) {
        List<PartnerprogressreportHasProjecttargetgroupDTO> ptgList = new LinkedList<PartnerprogressreportHasProjecttargetgroupDTO>();
        for (PartnerprogressreportHasProjecttargetgroup item : partnerprogressreportHasProjecttargetgroups) {
            ptgList.add(createPartnerprogressreportHasProjecttargetgroupDTO(item));
        }
        // The set comes in no fixed order, so the result's order comes only from this comparator.
        // Collections.sort is stable, so elements the comparator rates equal keep the set's
        // iteration order. A null set throws, and an empty set gives an empty list.
        Collections.sort(ptgList, dataCache.getPartnerprogressreportHasProjecttargetgroup());
        return ptgList;
    }

    @Override
    public PartnerprogressreportHasProjecttargetgroupDTO createPartnerprogressreportHasProjecttargetgroupDTO(PartnerprogressreportHasProjecttargetgroup partnerprogressreportHasProjecttargetgroup) {
        PartnerprogressreportHasProjecttargetgroupDTO ppRep = new PartnerprogressreportHasProjecttargetgroupDTO();
        ppRep.setId(partnerprogressreportHasProjecttargetgroup.getId());
        ppRep.setDescriptionTargetgroupinvolvement(partnerprogressreportHasProjecttargetgroup.getDescriptionTargetgroupinvolvement());
        // Only ids of the linked entities are copied, not the entities themselves.
        ppRep.setPartnerprogressreportId(partnerprogressreportHasProjecttargetgroup.getPartnerprogressreport().getId());
        ppRep.setProjecttargetgroupId(partnerprogressreportHasProjecttargetgroup.getProjecttargetgroup().getId());
        ppRep.setProjecttargetgroupVersion(partnerprogressreportHasProjecttargetgroup.getProjecttargetgroup().getVersion());
        ppRep.setValue(partnerprogressreportHasProjecttargetgroup.getValue());
        return ppRep;
    }

    @Override
    public List<PartnerprogressreportHasOutputDTO> createPartnerprogressreportHasOutputsList(Set<PartnerprogressreportHasOutput> partnerprogressreportHasOutputs) {
        List<PartnerprogressreportHasOutputDTO> poutList = new LinkedList<PartnerprogressreportHasOutputDTO>();
        for (PartnerprogressreportHasOutput item : partnerprogressreportHasOutputs) {
            poutList.add(createPartnerprogressreportHasOutputDTO(item));
        }
        // Same as above: the comparator from the data cache alone decides the order.
        Collections.sort(poutList, dataCache.getPartnerprogressreportHasOutput());
        return poutList;
    }

    @Override
    public PartnerprogressreportHasOutputDTO createPartnerprogressreportHasOutputDTO(PartnerprogressreportHasOutput partnerprogressreportHasOutput) {
        PartnerprogressreportHasOutputDTO ppRep = new PartnerprogressreportHasOutputDTO();
        ppRep.setId(partnerprogressreportHasOutput.getId());
        ppRep.setExplaination(partnerprogressreportHasOutput.getExplaination());
        // The output and progress report links must be non-null. Only their ids are copied.
        ppRep.setOutputId(partnerprogressreportHasOutput.getOutput().getId());
        ppRep.setPartnerprogressreportId(partnerprogressreportHasOutput.getPartnerprogressreport().getId());

        // A null attachment set gives a null list on the DTO, not an empty one, so readers of the
        // DTO must handle both. Otherwise items are added to the list the DTO getter returns, so
        // that getter must give a list that accepts adds.
        if (partnerprogressreportHasOutput.getPprOutputattachments() != null) {
            for (PprOutputattachment item : partnerprogressreportHasOutput.getPprOutputattachments()) {
                ppRep.getPprOutputattachments().add(createPprOutputattachmentDTO(item));
            }
        } else {
            ppRep.setPprOutputattachments(null);
        }
        return ppRep;
    }

    @Override
    public PprOutputattachmentDTO createPprOutputattachmentDTO(PprOutputattachment pprOutputattachment) {
        // Returns null for a null attachment. The callers' loops add that null to the DTO list as
        // it is.
        if (pprOutputattachment == null) {
            return null;
        } else {
            PprOutputattachmentDTO pprOutputattachmentDTO = new PprOutputattachmentDTO();

            pprOutputattachmentDTO.setId(pprOutputattachment.getId());
            // The parent link must be set, since its id is read without a check.
            pprOutputattachmentDTO.setPartnerprogressreportHasOutputId(pprOutputattachment.getPartnerprogressreportHasOutput().getId());
            pprOutputattachmentDTO.setPath(pprOutputattachment.getPath());
            pprOutputattachmentDTO.setUploaded(pprOutputattachment.getUploaded());
            pprOutputattachmentDTO.setFilename(pprOutputattachment.getFilename());
            pprOutputattachmentDTO.setFiletype(pprOutputattachment.getFiletype());
            pprOutputattachmentDTO.setUserId(pprOutputattachment.getUserId());

            return pprOutputattachmentDTO;
        }
    }

    @Override
    public List<PartnerprogressreportHasActivityDTO> createPartnerprogressreportHasActivityList(Set<PartnerprogressreportHasActivity> partnerprogressreportHasActivities) {
        List<PartnerprogressreportHasActivityDTO> pactList = new LinkedList<PartnerprogressreportHasActivityDTO>();
        for (PartnerprogressreportHasActivity item : partnerprogressreportHasActivities) {
            pactList.add(createPartnerprogressreportHasActivityDTO(item));
        }
        // The activity comparator from the data cache decides the order, whatever the set's
        // iteration order was.
        Collections.sort(pactList, dataCache.getPartnerprogressreportHasActivityComparator());
        return pactList;
    }

    @Override
    public List<PartnerprogressreportHasDeliverableDTO> createPartnerprogressreportHasDeliverablesList(Set<PartnerprogressreportHasDeliverable> partnerprogressreportHasDeliverables) {
        List<PartnerprogressreportHasDeliverableDTO> pdelList = new LinkedList<PartnerprogressreportHasDeliverableDTO>();

        for (PartnerprogressreportHasDeliverable item : partnerprogressreportHasDeliverables) {
            pdelList.add(createPartnerprogressreportHasDeliverablesDTO(item));
        }
        // The deliverable comparator from the data cache decides the order.
        Collections.sort(pdelList, dataCache.getPartnerprogressreportHasDeliverableComparator());
        return pdelList;
    }

    @Override
    public PartnerprogressreportHasActivityDTO createPartnerprogressreportHasActivityDTO(PartnerprogressreportHasActivity partnerprogressreportHasActivity) {
        PartnerprogressreportHasActivityDTO pactDTO = new PartnerprogressreportHasActivityDTO();
        pactDTO.setId(partnerprogressreportHasActivity.getId());
        pactDTO.setComment(partnerprogressreportHasActivity.getComment());
        // Both the progress report and activity links must be set. Only their ids are copied.
        pactDTO.setPartnerprogressreportId(partnerprogressreportHasActivity.getPartnerprogressreport().getId());
        pactDTO.setActivityId(partnerprogressreportHasActivity.getActivity().getId());

        return pactDTO;
    }

    @Override
    public PartnerprogressreportHasDeliverableDTO createPartnerprogressreportHasDeliverablesDTO(PartnerprogressreportHasDeliverable partnerprogressreportHasDeliverable) {
        PartnerprogressreportHasDeliverableDTO ppRep = new PartnerprogressreportHasDeliverableDTO();
        ppRep.setId(partnerprogressreportHasDeliverable.getId());
        // The deliverable and progress report links must be set. Only their ids go to the DTO.
        ppRep.setDeliverableId(partnerprogressreportHasDeliverable.getDeliverable().getId());
        ppRep.setDescription(partnerprogressreportHasDeliverable.getDescription());
        ppRep.setPartnerprogressreportId(partnerprogressreportHasDeliverable.getPartnerprogressreport().getId());
        // Same rule as for output attachments: a null source gives a null DTO list, and otherwise
        // items are added to the list the DTO getter returns.
        if (partnerprogressreportHasDeliverable.getPprDeliverableattachments() != null) {
            for (PprDeliverableattachment item : partnerprogressreportHasDeliverable.getPprDeliverableattachments()) {
                ppRep.getPprDeliverableattachment().add(createPprDeliverableattachmentDTO(item));
            }
        } else {
            ppRep.setPprDeliverableattachment(null);
        }

        return ppRep;
    }

    @Override
    public PprDeliverableattachmentDTO createPprDeliverableattachmentDTO(PprDeliverableattachment pprDeliverableattachment) {
        if (pprDeliverableattachment == null) {
            return null;
        } else {
            PprDeliverableattachmentDTO pprDeliverableattachmentDTO = new PprDeliverableattachmentDTO();

            pprDeliverableattachmentDTO.setId(pprDeliverableattachment.getId());
            // The parent link must be set, since its id is read without a check.
            pprDeliverableattachmentDTO.setPartnerprogressreportHasDeliverableId(pprDeliverableattachment.getPartnerprogressreportHasDeliverable().getId());
            pprDeliverableattachmentDTO.setPath(pprDeliverableattachment.getPath());
            pprDeliverableattachmentDTO.setFilename(pprDeliverableattachment.getFilename());
            pprDeliverableattachmentDTO.setFiletype(pprDeliverableattachment.getFiletype());
            pprDeliverableattachmentDTO.setUploaded(pprDeliverableattachment.getUploaded());
            pprDeliverableattachmentDTO.setUserId(pprDeliverableattachment.getUserId());
            return pprDeliverableattachmentDTO;
        }
    }

    @Override
    public QuestionDTO createQuestionDTO(Question question) {
        QuestionDTO questionDTO = new QuestionDTO();
        questionDTO.setId(question.getId());
        questionDTO.setQuestion(question.getQuestion());
        questionDTO.setType(question.getType());
        questionDTO.setSection(question.getSection());
        questionDTO.setOrderid(question.getOrderid());
        questionDTO.setWeight(question.getWeight());
        questionDTO.setBlocker(question.getBlocker());
        questionDTO.setMin(question.getMin());
        questionDTO.setMax(question.getMax());
        questionDTO.setSteps(question.getSteps());
        questionDTO.setEyes(question.getEyes());
        // The checklist link is read without a check, so each question must have a checklist.
        questionDTO.setChecklistID(question.getChecklist().getId());
        questionDTO.setIndividual(question.getIndividual());
        questionDTO.setComment(question.getComment());
        // A null oddRating is sent as false, so the DTO always carries a definite flag.
        if (question.getOddRating() != null) {
            questionDTO.setOddRating(question.getOddRating());
        } else {
            questionDTO.setOddRating(false);
        }
        // Entries go into the DTO's own map, keyed by language. A second MLC with the same
        // language replaces the first.
        for (QuestionMlc mlc : question.getQuestionMlcs()) {
            questionDTO.getQuestionMlcs().put(mlc.getId().getLanguage(), createQuestionMlcDTO(mlc));
        }
        return questionDTO;
    }

    @Override
    public AnswerDTO createAnswerDTO(Answer answer) {
        AnswerDTO answerDTO = new AnswerDTO();
        answerDTO.setId(answer.getId());
        answerDTO.setComment(answer.getComment());

        answerDTO.setValue(answer.getValue());
        answerDTO.setConfirmed(answer.getConfirmed());
        answerDTO.setConsolidated(answer.getConsolidated());
        // Each conversion sits in its own try block, so a value that fails one parse still gets
        // the others. For example "3" gives valueInt 3, valueboolean true and valueDouble 3.0, "0"
        // gives valueboolean false, "2.5" sets only valueDouble 2.5, and "abc" sets none of them.
        // The catches take any Exception, so a null value (NumberFormatException from parseInt,
        // NullPointerException from parseDouble) is also skipped and leaves those fields as the
        // DTO already holds them.
        try {
            answerDTO.setValueInt(Integer.parseInt(answer.getValue()));
        } catch (Exception ignored) {

        }
        try {
            int intbool = Integer.parseInt(answer.getValue());
            boolean myboolean = intbool != 0;
            answerDTO.setValueboolean(myboolean);
        } catch (Exception ignored) {

        }
        // This has its own try as well, so an exception from setValueTri cannot stop the double
        // conversion and the reference copies below.
        try {
            answerDTO.setValueTri(answer.getValue());
        } catch (Exception e) {
        }
        try {
            answerDTO.setValueDouble(Double.parseDouble(answer.getValue()));
        } catch (Exception e) {
        }
        // The question link is read without a check, so every answer must have a question. The
        // links below are optional and stay unset on the DTO when absent.
        answerDTO.setQuestionID(answer.getQuestion().getId());
        if (answer.getProject() != null) {
            answerDTO.setProjectID(answer.getProject().getId());
        }
        if (answer.getUser() != null) {
            answerDTO.setUserID(answer.getUser().getId());
        }
        if (answer.getCertificate() != null) {
            answerDTO.setCertificateID(answer.getCertificate().getId());
        }
        if (answer.getPartnerprogressreport() != null) {
            answerDTO.setPartnerprogressreportID(answer.getPartnerprogressreport().getId());
        }
        if (answer.getProgressreport() != null) {
            answerDTO.setProgressreportID(answer.getProgressreport().getId());
        }
        if (answer.getFinanceReport() != null) {
            answerDTO.setFinanceReportId(answer.getFinanceReport().getId());
        }
        return answerDTO;
    }

    @Override
    public ProjectcontextMlcDTO createProjectcontextDTO(ProjectcontextMlc projectcontext) {
        ProjectcontextMlcDTO projectcontextDTO = new ProjectcontextMlcDTO();
        // Project id and language come from the composite id. The version comes from the entity
        // itself.
        projectcontextDTO.setProjectId(projectcontext.getId().getProjectId());
        projectcontextDTO.setVersion(projectcontext.getVersion());
        projectcontextDTO.setLanguage(projectcontext.getId().getLanguage());
        projectcontextDTO.setKnowledge(projectcontext.getKnowledge());
        projectcontextDTO.setProjectContext(projectcontext.getProjectContext());
        projectcontextDTO.setSynergies(projectcontext.getSynergies());

        return projectcontextDTO;
    }

    // ActivitiesoutsideMlcDTO
    @Override
    public ActivitiesoutsideMlcDTO createActivitiesoutsideMlcDTO(ActivitiesoutsideMlc activitiesoutside) {
        ActivitiesoutsideMlcDTO activitiesoutsideDTO = new ActivitiesoutsideMlcDTO();
        // Parent id and language both come from the composite id.
        activitiesoutsideDTO.setActivitiesoutsideId(activitiesoutside.getId().getActivitiesoutsideId());
        activitiesoutsideDTO.setLanguage(activitiesoutside.getId().getLanguage());
        activitiesoutsideDTO.setActivitiesOutside(activitiesoutside.getActivitiesOutside());
        activitiesoutsideDTO.setSphereComment(activitiesoutside.getSphereComment());

        return activitiesoutsideDTO;
    }

    @Override
    public MdxReportDTO createMdxReportDTO(Mdxreport mdxreport) {
        MdxReportDTO mdxReportDTO = new MdxReportDTO();

        mdxReportDTO.setCharttype(mdxreport.getCharttype());
        mdxReportDTO.setColumns(mdxreport.getColumns());
        mdxReportDTO.setCreated(mdxreport.getCreated());
        mdxReportDTO.setCube(mdxreport.getCube());
        mdxReportDTO.setDrillmode(mdxreport.getDrillmode());
        mdxReportDTO.setFilter(mdxreport.getFilter());
        mdxReportDTO.setHidespans(mdxreport.getHidespans());
        mdxReportDTO.setId(mdxreport.getId());
        mdxReportDTO.setMdx(mdxreport.getMdx());
        mdxReportDTO.setName(mdxreport.getName());
        mdxReportDTO.setNonempty(mdxreport.getNonempty());
        mdxReportDTO.setRows(mdxreport.getRows());
        mdxReportDTO.setSwapaxis(mdxreport.getSwapaxis());
        // The user link is read without a check, so every report must have a user.
        mdxReportDTO.setUserId(mdxreport.getUser().getId());
        return mdxReportDTO;
    }

    @Override
    public ActivitiesoutsideDTO createActivitiesoutsideDTO(Activitiesoutside activitiesoutside) {

        ActivitiesoutsideDTO activitiesoutsideDTO = new ActivitiesoutsideDTO();

        // A null amount becomes BigDecimal.ZERO, so the DTO always holds a number. For example a
        // null amount and an ERDF amount of 1500 give 0 and 1500.
        if (activitiesoutside.getActivitiesOutsideAmount() != null) {
            activitiesoutsideDTO.setActivitiesOutsideAmount(activitiesoutside.getActivitiesOutsideAmount());
        } else {
            activitiesoutsideDTO.setActivitiesOutsideAmount(BigDecimal.ZERO);
        }

        if (activitiesoutside.getOutsideUnionErdfAmount() != null) {
            activitiesoutsideDTO.setOutsideUnionErdfAmount(activitiesoutside.getOutsideUnionErdfAmount());
        } else {
            activitiesoutsideDTO.setOutsideUnionErdfAmount(BigDecimal.ZERO);
        }

        activitiesoutsideDTO.setId(activitiesoutside.getId());
        activitiesoutsideDTO.setVersion(activitiesoutside.getVersion());

        // Null marketing cost is turned into zero, the same as the two amounts above.
        if (activitiesoutside.getMarketingCost() != null) {
            activitiesoutsideDTO.setMarketingCost(activitiesoutside.getMarketingCost());
        } else {
            activitiesoutsideDTO.setMarketingCost(BigDecimal.ZERO);
        }


        // The TreeMap uses the data cache comparator, so language keys are ordered by it, not by
        // String order. Two MLC rows with keys it rates equal leave only the one put last.
        Map<String, ActivitiesoutsideMlcDTO> activitiesoutsideMlcDTO = new TreeMap<String, ActivitiesoutsideMlcDTO>(dataCache.getTreemapcomparator());
        for (ActivitiesoutsideMlc mlc : activitiesoutside.getActivitiesoutsideMlcs()) {
            activitiesoutsideMlcDTO.put(mlc.getId().getLanguage(), createActivitiesoutsideMlcDTO(mlc));
        }
        activitiesoutsideDTO.setActivitiesoutsidesMlc(activitiesoutsideMlcDTO);

        return activitiesoutsideDTO;
    }

    @Override
    public ProjectrelevanceDTO createProjectrelevanceDTO(Projectrelevance projectrelevance) {
        ProjectrelevanceDTO projectrelevanceDTO = new ProjectrelevanceDTO();

        projectrelevanceDTO.setCoopcritDevelopment(projectrelevance.getCoopcritDevelopment());
        projectrelevanceDTO.setCoopcritFinance(projectrelevance.getCoopcritFinance());
        projectrelevanceDTO.setCoopcritImplementation(projectrelevance.getCoopcritImplementation());
        projectrelevanceDTO.setCoopcritStaffing(projectrelevance.getCoopcritStaffing());
        projectrelevanceDTO.setCoopcritCommunication(projectrelevance.getCoopcritCommunication());
        projectrelevanceDTO.setCoopcritDecisionmaking(projectrelevance.getCoopcritDecisionmaking());
        projectrelevanceDTO.setCoopcritLongtermeffects(projectrelevance.getCoopcritLongtermeffects());
        projectrelevanceDTO.setCoopcritKnowledge(projectrelevance.getCoopcritKnowledge());
        projectrelevanceDTO.setId(projectrelevance.getId());
        Integer version = projectrelevance.getVersion();
        projectrelevanceDTO.setVersion(version);

        // Ordered by the cache comparator, like the activities-outside map. If keys compare equal,
        // the one put last wins.
        Map<String, ProjectrelevanceMlcDTO> projectrelevanceMlcDTO = new TreeMap<String, ProjectrelevanceMlcDTO>(dataCache.getTreemapcomparator());
        for (ProjectrelevanceMlc mlc : projectrelevance.getProjectrelevanceMlcs()) {
            projectrelevanceMlcDTO.put(mlc.getId().getLanguage(), createProjectrelevanceMlcDTO(mlc));
        }

        projectrelevanceDTO.setProjectrelevanceMlcs(projectrelevanceMlcDTO);

        return projectrelevanceDTO;
    }

    @Override
    public ProjectfocusDTO createProjectfocusDTO(Projectfocus projectfocus) {
        ProjectfocusDTO projectfocusDTO = new ProjectfocusDTO();

        projectfocusDTO.setId(projectfocus.getId());
        Integer version = projectfocus.getVersion();
        projectfocusDTO.setVersion(version);
        // With no result indicator the DTO gets an empty ResultIndicatorDTO, never null, so
        // callers can read it without a null check.
        if (projectfocus.getResultIndicator() != null) {
            projectfocusDTO.setResultIndicator(createResultIndicatorDTO(projectfocus.getResultIndicator()));
        } else {
            projectfocusDTO.setResultIndicator(new ResultIndicatorDTO());
        }


        // Key is the language from the MLC composite id. The comparator decides key order and
        // merges keys it rates equal.
        Map<String, ProjectfocusMlcDTO> projectfocusMlcDTO = new TreeMap<String, ProjectfocusMlcDTO>(dataCache.getTreemapcomparator());
        // for every ProjectfocusMlc add to Map "key = language" DTO
        for (ProjectfocusMlc mlc : projectfocus.getProjectfocusMlcs()) {
            projectfocusMlcDTO.put(mlc.getId().getLanguage(), createProjectfocusMlcDTO(mlc));
        }
        projectfocusDTO.setProjectfocusMlcs(projectfocusMlcDTO);

        return projectfocusDTO;
    }

    @Override
    public ConversionrateDTO createConversionrateDTO(Conversionrate conversionrate) {
        ConversionrateDTO conversionrateDTO = new ConversionrateDTO();

        // Month and currency id come from the composite key. Only the rate is a plain column.
        conversionrateDTO.setMonth(conversionrate.getId().getMonth());
        conversionrateDTO.setRate(conversionrate.getRate());
        conversionrateDTO.setCurrencyId(conversionrate.getId().getCurrencyId());

        return conversionrateDTO;
    }

}
