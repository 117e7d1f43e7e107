package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.ChangerequestDTO;
import at.plot.eMS.commons.dto.basic.FundMlcDTO;
import at.plot.eMS.commons.dto.basic.InterventionCategoryDTO;
import at.plot.eMS.commons.dto.basic.OutputDTO;
import at.plot.eMS.commons.dto.basic.OutputHasOutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.OutputattachmentsDTO;
import at.plot.eMS.commons.dto.basic.OutputtypeDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.RiskDTO;
import at.plot.eMS.commons.dto.basic.RiskMlcDTO;
import at.plot.eMS.commons.dto.basic.StartupdataDTO;
import at.plot.eMS.commons.dto.basic.StartupdataattachmentDTO;
import at.plot.eMS.commons.dto.basic.StateaidAttachmentDTO;
import at.plot.eMS.commons.dto.basic.StateaidDTO;
import at.plot.eMS.commons.dto.basic.StrategicpartnershipMlcDTO;
import at.plot.eMS.db.entity.Changerequest;
import at.plot.eMS.db.entity.Fund;
import at.plot.eMS.db.entity.FundMlc;
import at.plot.eMS.db.entity.InterventionCategory;
import at.plot.eMS.db.entity.Language;
import at.plot.eMS.db.entity.Output;
import at.plot.eMS.db.entity.OutputHasOutputIndicator;
import at.plot.eMS.db.entity.OutputIndicator;
import at.plot.eMS.db.entity.Outputattachments;
import at.plot.eMS.db.entity.Outputtype;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.Startupdata;
import at.plot.eMS.db.entity.Startupdataattachment;
import at.plot.eMS.db.entity.Stateaid;
import at.plot.eMS.db.entity.StateaidAttachment;
import at.plot.eMS.db.entity.StrategicpartnershipMlc;
import at.plot.eMS.services.interfaces.IProjectService;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Maps project data between entities and DTOs. The risk and strategic-partnership writes log an
 * audit entry only when a user id is supplied, so system calls pass null to skip it.
 */
@SuppressWarnings({"unchecked"})
@Service("projectService")
public class ProjectService extends EMSGlobalService implements IProjectService {

    @Override
    @Transactional
    public void deleteRisk(RiskDTO riskDTO, Integer projectID, String projectTitle, Integer byUserId, String byUserName) {
        // The language rows are deleted before the risk they belong to, so the risk row is never
        // removed while its children still point at it.
        for (RiskMlcDTO riskMlcDTO : riskDTO.getRiskMlcs()) {
            riskMlcDAO.delete(entityMapperService.createRiskMlcEntity(riskMlcDTO));
        }
        riskDAO.delete(entityMapperService.createRiskEntity(riskDTO));

        // A null user id means no audit entry; the delete itself still happens.
        if (byUserId != null) {
            logAudit(byUserName, byUserId, projectTitle, projectID, null, null, "REMOVE", "PROJECTRISK - " + riskDTO.getId());
        }
    }

    @Override
    @Transactional(readOnly = true)
    public List<StrategicpartnershipMlcDTO> getStrategicpartnershipMlcs(ProjectDTO projectDTO) {
        List<StrategicpartnershipMlcDTO> strategicpartnershipMlcDTOs = new ArrayList<>();
        List<StrategicpartnershipMlc> strategicpartnershipMlcs = strategicpartnershipMlcDAO.getStrategicpartnershipMlcs(projectDTO.getId());
        for (StrategicpartnershipMlc strategicpartnershipMlc : strategicpartnershipMlcs) {
            strategicpartnershipMlcDTOs.add(dTOMapperService.createStrategicpartnershipMlcDTO(strategicpartnershipMlc));
        }
        return strategicpartnershipMlcDTOs;
    }

    @Override
    @Transactional
    public StrategicpartnershipMlcDTO saveStrategicpartnershipMlc(StrategicpartnershipMlcDTO strategicpartnershipMlcDTO, Integer projectId, String projectTitle, Integer byUserId, String byUserName) {
        StrategicpartnershipMlc strategicpartnershipMlc = entityMapperService.createStrategicpartnershipMlcEntity(strategicpartnershipMlcDTO);
        // The DTO is rebuilt from the saved entity below, so it carries any values that saving set
        // rather than the caller's input.
        strategicpartnershipMlcDAO.save(strategicpartnershipMlc);

        if (byUserId != null) {
            logAudit(byUserName, byUserId, projectTitle, projectId, null, null, "SAVE", "STRATEGICPARTNERSHIP");
        }

        return dTOMapperService.createStrategicpartnershipMlcDTO(strategicpartnershipMlc);
    }

    /**
     * Saves the stateaids of each supplied partner and stores the new ids in the DTOs
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Map<Integer, List<StateaidDTO>> saveStateaids(
            Map<Integer, List<StateaidDTO>> stateaidDTOs,
            List<PartnerDTO> partners, Integer startupId) {

        // Only the id is set. This placeholder is enough to link each state aid to its startup
        // data without loading it.
        Startupdata startupdata = new Startupdata();
        startupdata.setId(startupId);


        Partner partner;
        // Partners with no entry in the map are skipped. Map entries whose key matches no supplied
        // partner are returned untouched and are never saved.
        for (PartnerDTO partnerDTO : partners) {

            partner = new Partner();
            partner.setId(partnerDTO.getId());
            // The version is copied along with the id so the placeholder partner matches the
            // stored row's version.
            partner.setVersion(partnerDTO.getVersion());

            if (stateaidDTOs.containsKey(partnerDTO.getId())) {
                for (StateaidDTO stateaidDTO : stateaidDTOs.get(partnerDTO.getId())) {
                    // The DTOs in the caller's map are changed in place. The returned map is the
                    // same object, now holding the new ids.
                    stateaidDTO.setPartner(partnerDTO);
                    stateaidDTO.setStartupdataId(startupId);

                    Stateaid stateaid = entityMapperService.createStateaidEntity(
                            stateaidDTO, partner, startupdata);

                    // Because the transaction rolls back on any exception, one failing save undoes
                    // every state aid already saved in this call.
                    stateaidDAO.save(stateaid);

                    stateaidDTO.setId(stateaid.getId());
                }

            }
        }
        return stateaidDTOs;

    }

    @Override
    @Transactional(readOnly = true)
    public List<InterventionCategoryDTO> getInterventionCategories() {
        List<InterventionCategoryDTO> interventionCategoryDTOs = new ArrayList<>();
        for (InterventionCategory interventionCategory : interventionCategoryDAO.findAll(InterventionCategory.class)) {
            interventionCategoryDTOs.add(dTOMapperService.createInterventionCategoryDTO(interventionCategory));
        }
        return interventionCategoryDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public List<InterventionCategoryDTO> getInterventionCategoriesFromStartupdata(StartupdataDTO startupdataDTO) {
        List<InterventionCategoryDTO> interventionCategoryDTOs = new ArrayList<>();
        for (InterventionCategory interventionCategory : interventionCategoryDAO.getInterventionCategoriesFromStartupdata(startupdataDTO.getId())) {
            interventionCategoryDTOs.add(dTOMapperService.createInterventionCategoryDTO(interventionCategory));
        }
        return interventionCategoryDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public List<InterventionCategoryDTO> getInterventionCategoriesFromProjectAxis(int priorityAxisId) {
        List<InterventionCategoryDTO> interventionCategoryDTOs = new ArrayList<>();
        for (InterventionCategory interventionCategory : interventionCategoryDAO.getInterventionCategoriesFromPriorityAxis(priorityAxisId)) {
            interventionCategoryDTOs.add(dTOMapperService.createInterventionCategoryDTO(interventionCategory));
        }
        return interventionCategoryDTOs;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public StateaidAttachmentDTO saveStateaidAttachment(StateaidAttachmentDTO saAttachmentDTO) {
        // A null DTO, or one without a state aid id, is handed back unchanged and nothing is
        // stored.
        if (saAttachmentDTO != null) {

            if (saAttachmentDTO.getStateaidId() != null) {

                Stateaid stateaid = stateaidDAO.findByID(Stateaid.class, saAttachmentDTO.getStateaidId());
                StateaidAttachment saAttachment = entityMapperService.createStateaidAttachmentEntity(saAttachmentDTO, stateaid);

                stateaidAttachmenDAO.save(saAttachment);
                saAttachmentDTO.setId(saAttachment.getId());

                return saAttachmentDTO;
            }
        }

        return saAttachmentDTO;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteStateaidAttachment(StateaidAttachmentDTO dto) {

        if (dto != null) {
            if (dto.getId() != null) {

                StateaidAttachment stateaidAttachment = stateaidAttachmenDAO.findByID(StateaidAttachment.class, dto.getId());
                stateaidAttachmenDAO.delete(stateaidAttachment);
            }
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public OutputattachmentsDTO saveOutputattachment(OutputattachmentsDTO outputattachmentsDTO) {

        if (outputattachmentsDTO != null) {
            // Without an indicator link id nothing is saved, and the DTO comes back without an id.
            if (outputattachmentsDTO.getOutputHasOutputIndicatorId() != null)

            {

                OutputHasOutputIndicator outputHasOutputIndicator = outputHasOutputIndicatorDAO.findByID(OutputHasOutputIndicator.class, outputattachmentsDTO.getOutputHasOutputIndicatorId());
                Outputattachments outAttachment = entityMapperService.createOutputattachments(outputattachmentsDTO, outputHasOutputIndicator);

                outputattachmentsDAO.save(outAttachment);
                outputattachmentsDTO.setId(outAttachment.getId());

            }
        }

        return outputattachmentsDTO;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteOutputattachment(OutputattachmentsDTO dto) {

        if (dto != null) {
            if (dto.getId() != null) {

                Outputattachments outputattachments = outputattachmentsDAO.findByID(Outputattachments.class, dto.getId());
                outputattachmentsDAO.delete(outputattachments);
            }
        }

    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public StartupdataattachmentDTO saveStartupAttachment(StartupdataattachmentDTO suAttachmentDTO) {

        if (suAttachmentDTO != null) {
            // Without a startup data id nothing is saved, and the DTO comes back unchanged.
            if (suAttachmentDTO.getStartupdataId() != null)

            {

                Startupdata startupdata = startupdataDAO.findByID(Startupdata.class, suAttachmentDTO.getStartupdataId());

                Startupdataattachment suAttachment = entityMapperService.createStartupdataattachmentEntity(suAttachmentDTO, startupdata);

                startupdataattachmentDAO.save(suAttachment);
                suAttachmentDTO.setId(suAttachment.getId());

                return suAttachmentDTO;

            }

        }

        return suAttachmentDTO;

    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteStartupAttachment(StartupdataattachmentDTO dto) {

        // A null DTO or a DTO without an id is ignored, so deleting an unsaved attachment does
        // nothing.
        if (dto != null) {
            if (dto.getId() != null) {
                Startupdataattachment startupdataattachment = startupdataattachmentDAO.findByID(Startupdataattachment.class, dto.getId());
                startupdataattachmentDAO.delete(startupdataattachment);
            }
        }

    }

    // Fills the caller's collections instead of returning values. Outputs are keyed by id, so an
    // entry already present for the same id is replaced.
    @Override
    @Transactional(readOnly = true)
    public void fillOutputs(Integer id, Map<Integer, OutputDTO> outputMap,
                            List<OutputHasOutputIndicatorDTO> outputHasOutputIndicators) {
        final List<Output> outputList = outputDAO.findByProjectID(id);

        // A null or empty result leaves both collections exactly as the caller passed them.
        if (outputList != null && outputList.size() >= 1) {

            for (final Output output : outputList) {
                outputMap.put(output.getId(), dTOMapperService
                        .createOutputDTO(output));
            }
            // collect the indicators of all outputs
            for (OutputDTO item : outputMap.values()) {

                for (OutputHasOutputIndicatorDTO oi : item.getOutputHasOutputIndicators()) {
                    outputHasOutputIndicators.add((oi));
                }
            }
        }

    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public List<OutputHasOutputIndicatorDTO> saveOutputHasOutputIndicators(
            List<OutputHasOutputIndicatorDTO> outputHasOutputIndicators) {

        // One placeholder per id is kept, so all links that share an output or indicator id point
        // at the same instance within this transaction.
        Map<Integer, Output> outputMap = new LinkedHashMap<>();
        Map<Integer, OutputIndicator> oIMap = new LinkedHashMap<>();

        for (OutputHasOutputIndicatorDTO item : outputHasOutputIndicators) {
            OutputIndicator oi;
            if (oIMap.containsKey(item.getOutputIndicatorId())) {
                oi = oIMap.get(item.getOutputIndicatorId());
            } else {
                oi = new OutputIndicator();
                oi.setId(item.getOutputIndicatorId());
                oIMap.put(item.getOutputIndicatorId(), oi);
            }

            Output output;
            if (outputMap.containsKey(item.getOutputId())) {
                output = outputMap.get(item.getOutputId());
            } else {
                output = new Output();
                output.setId(item.getOutputId());
                outputMap.put(item.getOutputId(), output);
            }

            OutputHasOutputIndicator ohoi = entityMapperService
                    .createOutputHasOutputIndicatorEntity(item, output, oi);
            outputHasOutputIndicatorDAO.save(ohoi);

            // The caller's DTOs receive the generated ids, and the same list is returned.
            item.setId(ohoi.getId());
        }

        return outputHasOutputIndicators;

    }

    @Override
    @Transactional(readOnly = true)
    public List<OutputtypeDTO> getOutputTypes() {
        List<OutputtypeDTO> outputTypeDTOs = new LinkedList<>();
        List<Outputtype> outputtypes = outputtypeDAO.findAll(Outputtype.class);

        // A null result from the lookup still yields an empty list, never null.
        if (outputtypes != null) {
            for (Outputtype item : outputtypes) {
                outputTypeDTOs.add(dTOMapperService.createOutputtypeDTO(item));
            }
            return outputTypeDTOs;
        }
        return outputTypeDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ProjectDTO> getProjectsWithProjectId(int projectId) {

        List<ProjectDTO> projectDTOs = new ArrayList<>();
        for (Project project : projectDAO.getProjectsWithProjectId(projectId)) {
            // This uses the history mapping, so each entry describes one stored version of the
            // project.
            projectDTOs.add(dTOMapperService.createProjectDTOforProjectHistory(project));
        }
        return projectDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ChangerequestDTO> getChangeRequestsForIds(List<Integer> ids) {
        List<ChangerequestDTO> changeRequestDTOs = new ArrayList<>();
        for (Changerequest changeRequest : changerequestDAO.getChangeRequestsForIds(ids)) {
            changeRequestDTOs.add(dTOMapperService.createChangerequestDTO(changeRequest));
        }
        return changeRequestDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public Map<String, Map<String, FundMlcDTO>> loadFundMlcMap() {
        List<Language> languages = languageDAO.findAll(Language.class);
        List<Fund> funds = fundDAO.findAll(Fund.class);
        final Map<String, Map<String, FundMlcDTO>> fundMlcMap = new LinkedHashMap<>();

        for (Fund fund : funds) {
            if (!fundMlcMap.containsKey(fund.getName())) {
                fundMlcMap.put(fund.getName(), new LinkedHashMap<String, FundMlcDTO>());
            }

            // for existing fundmlcs
            for (FundMlc item : fund.getFundMlcs()) {
                fundMlcMap.get(fund.getName()).put(item.getId().getLanguage(),
                        dTOMapperService.createFundMlcDTO(item));
            }
            // new fundmlcs
            for (Language item : languages) {
                if (!fundMlcMap.get(fund.getName()).containsKey(item.getLanguageId())) {
                    fundMlcMap.get(fund.getName()).put(item.getLanguageId(),
                            new FundMlcDTO(fund.getId(), item.getLanguageId(), fund.getName()));
                }
            }
        }

        return fundMlcMap;

    }

    @Override
    @Transactional(readOnly = true)
    public boolean reportsExist(Integer projectId) {
        return projectDAO.reportsExist(projectId);
    }

}
