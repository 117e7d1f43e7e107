package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.AttachmentDTO;
import at.plot.eMS.commons.dto.basic.AttachmentMlcDTO;
import at.plot.eMS.commons.dto.basic.ChangecategoryDTO;
import at.plot.eMS.commons.dto.basic.ChangerequestDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectiveDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectiveMlcDTO;
import at.plot.eMS.commons.dto.basic.FlcinstitutionDTO;
import at.plot.eMS.commons.dto.basic.InstitutionDTO;
import at.plot.eMS.commons.dto.basic.InstitutionsHasInterventionCategoryDTO;
import at.plot.eMS.commons.dto.basic.InvestmentPrioritiesDTO;
import at.plot.eMS.commons.dto.basic.IpcodeDTO;
import at.plot.eMS.commons.dto.basic.MailattachmentDTO;
import at.plot.eMS.commons.dto.basic.PrivateContributionDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ResultIndicatorDTO;
import at.plot.eMS.commons.dto.basic.ResultIndicatorQualitativeDTO;
import at.plot.eMS.commons.dto.basic.ResultIndicatorQuantitativeDTO;
import at.plot.eMS.commons.dto.basic.SpecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.TaBudgetDTO;
import at.plot.eMS.commons.dto.basic.TaExpenditureDTO;
import at.plot.eMS.commons.dto.basic.TaSpecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.ThemativeObjectiveDTO;
import at.plot.eMS.commons.dto.basic.TocodeDTO;
import at.plot.eMS.db.dao.interfaces.ICommunicationobjectivetypeDAO;
import at.plot.eMS.db.dao.interfaces.IPcStatusDAO;
import at.plot.eMS.db.dao.interfaces.IProjectspecificObjectiveDAO;
import at.plot.eMS.db.dao.interfaces.ITypeOfFinancingDAO;
import at.plot.eMS.db.entity.Attachment;
import at.plot.eMS.db.entity.AttachmentMlc;
import at.plot.eMS.db.entity.AttachmentMlcId;
import at.plot.eMS.db.entity.Changecategory;
import at.plot.eMS.db.entity.Changerequest;
import at.plot.eMS.db.entity.Communicationobjective;
import at.plot.eMS.db.entity.CommunicationobjectiveMlc;
import at.plot.eMS.db.entity.CommunicationobjectiveMlcId;
import at.plot.eMS.db.entity.Communicationobjectivetype;
import at.plot.eMS.db.entity.Flcinstitution;
import at.plot.eMS.db.entity.Fund;
import at.plot.eMS.db.entity.Institutions;
import at.plot.eMS.db.entity.InstitutionsHasInterventionCategory;
import at.plot.eMS.db.entity.InvestmentPriorities;
import at.plot.eMS.db.entity.Ipcode;
import at.plot.eMS.db.entity.Legalstatus;
import at.plot.eMS.db.entity.Mailattachment;
import at.plot.eMS.db.entity.MeasurementUnit;
import at.plot.eMS.db.entity.Message;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.PcStatus;
import at.plot.eMS.db.entity.PriorityAxis;
import at.plot.eMS.db.entity.Privatecontribution;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.ProjectspecificObjective;
import at.plot.eMS.db.entity.ResultIndicator;
import at.plot.eMS.db.entity.ResultIndicatorQualitative;
import at.plot.eMS.db.entity.ResultIndicatorQuantitative;
import at.plot.eMS.db.entity.SpecificObjective;
import at.plot.eMS.db.entity.TaBudget;
import at.plot.eMS.db.entity.TaExpenditure;
import at.plot.eMS.db.entity.TaSpecificObjective;
import at.plot.eMS.db.entity.ThemativeObjective;
import at.plot.eMS.db.entity.Tocode;
import at.plot.eMS.db.entity.TypeOfFinancing;
import at.plot.eMS.db.entity.User;
import at.plot.eMS.db.entity.WpCommunication;
import at.plot.eMS.services.interfaces.IEntityMapperService;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Builds entity objects from DTOs. Most associations are id-only stubs that link to existing rows
 * by key. Some (communication-objective type, project-specific objective, type of financing, pc
 * status) are loaded through DAOs instead. Parents passed in by the caller are attached as they
 * are.
 */
@Service("entityMapperService")
public class EntityMapperService implements IEntityMapperService, Serializable {

    @Autowired
    private IProjectspecificObjectiveDAO projectspecificobjectiveDAO;

    @Autowired
    private ICommunicationobjectivetypeDAO communicationobjectivetypeDAO;

    @Autowired
    private ITypeOfFinancingDAO typeOfFinancingDAO;

    @Autowired
    private IPcStatusDAO pcStatusDAO;

    @Override
    public Mailattachment createMailattachmentEntity(MailattachmentDTO mailattachmentDTO) {
        Mailattachment mailattachment = new Mailattachment();

        mailattachment.setId(mailattachmentDTO.getId());
        mailattachment.setDescription(mailattachmentDTO.getDescription());
        mailattachment.setFilename(mailattachmentDTO.getFilename());
        mailattachment.setFiletype(mailattachmentDTO.getFiletype());
        mailattachment.setUploaded(mailattachmentDTO.getUploaded());
        mailattachment.setUserId(mailattachmentDTO.getUserId());

        // The message is an id-only stub built from messageId, so it links to an existing row by
        // key and carries no message content.
        Message message = new Message();
        message.setId(mailattachmentDTO.getMessageId());
        mailattachment.setMessage(message);

        return mailattachment;
    }

    @Override
    public Attachment createAttachmentEntity(AttachmentDTO attachmentDTO, ProjectDTO projectDTO) {
        Attachment attachment = new Attachment();

        attachment.setId(attachmentDTO.getId());
        attachment.setFiletype(attachmentDTO.getFiletype());
        attachment.setPath(attachmentDTO.getPath());
        // The project stub takes its id and version from projectDTO, not from the attachment DTO.
        // Only these two fields are set.
        Project project = new Project();
        project.setId(projectDTO.getId());
        project.setVersion(projectDTO.getVersion());
        attachment.setProject(project);
        attachment.setUploaded(attachmentDTO.getUploaded());

        // The user is an id-only stub that links to an existing row by key. No other user fields
        // are copied.
        User user = new User();
        user.setId(attachmentDTO.getUserId());
        attachment.setUser(user);

        attachment.setNumber(attachmentDTO.getNumber());
        attachment.setJtsinternal(attachmentDTO.getJtsinternal());
        // A null MLC list in the DTO becomes an empty set, so the entity never holds a null
        // collection.
        Set<AttachmentMlc> attachmentMlcs = new HashSet<AttachmentMlc>();
        if (attachmentDTO.getAttachmentMlcs() != null) {
            for (AttachmentMlcDTO attachmentMlcDTO : attachmentDTO.getAttachmentMlcs()) {
                attachmentMlcs.add(createAttachmentMlcEntity(attachmentMlcDTO));
            }
        }
        attachment.setAttachmentMlcs(attachmentMlcs);
        attachment.setFilename(attachmentDTO.getFilename());
        // Both null and 0 mean "no reference" and are stored as null, so a DTO default of 0 never
        // ends up as a real refId.
        if (attachmentDTO.getRefId() != null && attachmentDTO.getRefId() != 0) {
            attachment.setRefId(attachmentDTO.getRefId());
        } else {
            attachment.setRefId(null);
        }
        attachment.setUploadtype(attachmentDTO.getUploadtype());

        return attachment;
    }

    @Override
    public AttachmentMlc createAttachmentMlcEntity(AttachmentMlcDTO attachmentMlcDTO) {
        AttachmentMlc attachmentMlc = new AttachmentMlc();
        AttachmentMlcId attachmentMlcId = new AttachmentMlcId();
        attachmentMlcId.setAttachmentId(attachmentMlcDTO.getAttachmentId());
        attachmentMlcId.setLanguage(attachmentMlcDTO.getLanguage());
        attachmentMlc.setId(attachmentMlcId);
        attachmentMlc.setDescription(attachmentMlcDTO.getDescription());
        // The attachment reference is a fresh, empty Attachment, not the one being built in
        // createAttachmentEntity. The link to the parent comes only from attachmentId in the
        // composite key.
        attachmentMlc.setAttachment(new Attachment());
        return attachmentMlc;
    }

    /**
     * The caller supplies wpCommunication, which is attached as it is. The returned objective's
     * MLC entries point back to it.
     */
    public Communicationobjective createCommunicationobjectiveEntity(CommunicationobjectiveDTO communicationobjectiveDTO,
            WpCommunication wpCommunication) {
        Communicationobjective communicationobjective = new Communicationobjective();

        Set<CommunicationobjectiveMlc> communicationobjectiveMlcs = new HashSet<CommunicationobjectiveMlc>();

        // MLC entries are mapped only for an objective that already has a positive id. A new
        // objective (id 0 or less) is given a null id and always an empty MLC set, even if the DTO
        // carries descriptions.
        if (communicationobjectiveDTO.getId() > 0) {
            communicationobjective.setId(communicationobjectiveDTO.getId());

            for (CommunicationobjectiveMlcDTO communicationobjectiveMlcDTO : communicationobjectiveDTO
                    .getCommunicationobjectiveMlcs()) {
                communicationobjectiveMlcs.add(
                        createCommunicationobjectiveMlcEntity(communicationobjectiveMlcDTO, communicationobjective));
            }

        } else {
            communicationobjective.setId(null);
        }

        communicationobjective.setCommunicationobjectiveMlcs(communicationobjectiveMlcs);

        // Type and project-specific objective are loaded by id through the DAOs, not stubbed.
        // getCommunicationobjectivetype() must therefore be non-null even for a new objective.
        communicationobjective.setCommunicationobjectivetype(
                communicationobjectivetypeDAO.findByID(Communicationobjectivetype.class,
                        communicationobjectiveDTO.getCommunicationobjectivetype().getId()));
        communicationobjective.setProjectspecificObjective(projectspecificobjectiveDAO.findByID(
                ProjectspecificObjective.class, communicationobjectiveDTO.getProjectspecificObjectiveId()));
        communicationobjective.setWpCommunication(wpCommunication);

        return communicationobjective;
    }

    @Override
    public CommunicationobjectiveMlc createCommunicationobjectiveMlcEntity(
            CommunicationobjectiveMlcDTO communicationobjectiveMlcDTO, Communicationobjective communicationobjective) {
        CommunicationobjectiveMlc communicationobjectiveMlc = new CommunicationobjectiveMlc();
        // The parent is set before the key, and the key's objective id comes from the MLC DTO, not
        // from the parent. For a new parent with a null id, the two can differ.
        communicationobjectiveMlc.setCommunicationobjective(communicationobjective);

        communicationobjectiveMlc.setDescription(communicationobjectiveMlcDTO.getDescription());
        // The key pairs the objective id with the language, so there is one description per
        // objective and language.
        communicationobjectiveMlc.setId(new CommunicationobjectiveMlcId(
                communicationobjectiveMlcDTO.getCommunicationobjectiveId(), communicationobjectiveMlcDTO.getLanguage()));

        return communicationobjectiveMlc;
    }

    @Override
    public Institutions createInstitutionEntity(InstitutionDTO institutionDTO) {
        Institutions institution = new Institutions();
        institution.setId(institutionDTO.getId());
        institution.setCofinancingrate(institutionDTO.getCofinancingrate());
        // The fund is an id-only stub built from fundId, linking to an existing row by key.
        Fund fund = new Fund();
        fund.setId(institutionDTO.getFundId());
        institution.setFund(fund);

        institution.setName(institutionDTO.getName());
        institution.setSubtotalPrivate(institutionDTO.getSubtotalPrivate());
        institution.setSubtotalPublic(institutionDTO.getSubtotalPublic());
        institution.setPostalcode(institutionDTO.getPostalcode());
        institution.setCity(institutionDTO.getCity());
        institution.setStreet(institutionDTO.getStreet());
        institution.setHousenumber(institutionDTO.getHousenumber());

        institution.setContactEmail(institutionDTO.getContactEmail());
        institution.setContactFunction(institutionDTO.getContactFunction());
        institution.setContactLastname(institutionDTO.getContactLastname());
        institution.setContactFirstname(institutionDTO.getContactFirstname());
        institution.setContactTelephone(institutionDTO.getContactTelephone());

        institution.setCalculationbasis(institutionDTO.getCalculationbasis());
        institution.setCountryNuts(institutionDTO.getCountryNuts());

        Set<TaBudget> taBudgets = new HashSet<TaBudget>();
        // These loops have no null check, unlike the ones in the attachment and result-indicator
        // mappings. All five DTO collections must be non-null. An empty list gives an empty set.
        for (TaBudgetDTO taBudgetDTO : institutionDTO.getTaBudgets()) {
            taBudgets.add(createTaBudgetEntity(taBudgetDTO));
        }

        institution.setTaBudgets(taBudgets);

        Set<TaExpenditure> taExpenditures = new HashSet<TaExpenditure>();
        for (TaExpenditureDTO taExpenditureDTO : institutionDTO.getTaExpenditures()) {
            taExpenditures.add(createTaExpenditureEntity(taExpenditureDTO));
        }

        institution.setTaExpenditures(taExpenditures);

        Set<Flcinstitution> flcInstitutions = new HashSet<Flcinstitution>();
        for (FlcinstitutionDTO flcInstitutionDTO : institutionDTO.getFlcInstitutions()) {
            flcInstitutions.add(createFlcinstitutionEntity(flcInstitutionDTO));
        }

        institution.setFlcinstitutions(flcInstitutions);

        Set<TaSpecificObjective> taSpecificObjectives = new HashSet<TaSpecificObjective>();
        for (TaSpecificObjectiveDTO taCodeDTO : institutionDTO.getTaSpecificObjectives()) {
            taSpecificObjectives.add(createTaSpecificObjectiveEntity(taCodeDTO));
        }

        institution.setTaSpecificObjectives(taSpecificObjectives);

        Set<InstitutionsHasInterventionCategory> institutionsHasInterventionCategories = new HashSet<>();
        for (InstitutionsHasInterventionCategoryDTO interventionCategoryDTO : institutionDTO
                .getInstitutionsHasInterventionCategories()) {
            institutionsHasInterventionCategories
                    .add(createInstitutionsHasInterventionCategoryEntity(interventionCategoryDTO));
        }

        institution.setInstitutionsHasInterventionCategories(institutionsHasInterventionCategories);

        return institution;
    }

    @Override
    public ThemativeObjective createThemativeObjectiveEntity(ThemativeObjectiveDTO themativeObjectiveDTO,
            PriorityAxis priorityAxis) {
        ThemativeObjective themativeObjective = new ThemativeObjective();
        themativeObjective.setId(themativeObjectiveDTO.getId());
        themativeObjective.setName(themativeObjectiveDTO.getName());
        themativeObjective.setPriorityAxis(priorityAxis);
        themativeObjective.setTocode(createTocodeEntity(themativeObjectiveDTO.getTocode()));

        return themativeObjective;
    }

    @Override
    public Tocode createTocodeEntity(TocodeDTO tocodeDTO) {
        Tocode tocode = new Tocode();
        tocode.setId(tocodeDTO.getId());
        tocode.setThematicObjective(tocodeDTO.getThematicObjective());
        // The reverse collection starts empty. This mapping fills only the forward link from the
        // objective to its code, not the code's list of objectives.
        tocode.setThemativeObjectives(new HashSet<ThemativeObjective>());

        return tocode;
    }

    @Override
    public InvestmentPriorities createInvestmentPriorities(InvestmentPrioritiesDTO investmentPrioritiesDTO,
            ThemativeObjective themativeObjective) {
        InvestmentPriorities investmentPriorities = new InvestmentPriorities();
        investmentPriorities.setId(investmentPrioritiesDTO.getId());
        investmentPriorities.setDescription(investmentPrioritiesDTO.getDescription());
        investmentPriorities.setName(investmentPrioritiesDTO.getName());
        investmentPriorities.setNotes(investmentPrioritiesDTO.getNotes());
        investmentPriorities.setThemativeObjective(themativeObjective);
        // The DTO's ipcode must be non-null. It is rebuilt as a new Ipcode rather than looked up.
        investmentPriorities.setIpcode(createIpcodeEntity(investmentPrioritiesDTO.getIpcode()));

        return investmentPriorities;
    }

    @Override
    public Ipcode createIpcodeEntity(IpcodeDTO ipcodeDTO) {
        Ipcode ipcode = new Ipcode();
        ipcode.setCode(ipcodeDTO.getCode());
        ipcode.setInvestmentPriority(ipcodeDTO.getInvestmentPriority());
        // The back-collection starts empty, the same as in createTocodeEntity. No id is set here;
        // the Ipcode carries only code and investment priority.
        ipcode.setInvestmentPrioritieses(new HashSet<InvestmentPriorities>());

        return ipcode;
    }

    @Override
    public SpecificObjective createSpecificObjectiveEntity(SpecificObjectiveDTO specificObjectiveDTO,
            InvestmentPriorities investmentPriorities) {
        SpecificObjective specificObjective = new SpecificObjective();
        specificObjective.setId(specificObjectiveDTO.getId());
        specificObjective.setName(specificObjectiveDTO.getName());
        specificObjective.setInvestmentPriorities(investmentPriorities);

        return specificObjective;
    }

    @Override
    public Privatecontribution createPrivatecontributionEntity(PrivateContributionDTO dto,
            Partner partner) {
        Privatecontribution entity = new Privatecontribution();
        entity.setPrivatecontributionId(dto.getPrivatecontributionId());
        entity.setAmount(dto.getAmount());
        entity.setIspartner(dto.getIspartner());
        entity.setSource(dto.getSource());
        entity.setPercentage(dto.getPercentageContribution());
        // Unlike the two lookups below, the legal status is an id-only stub rather than a loaded
        // entity. It is set only for a non-null id, and 0 is not filtered out here.
        if (dto.getLegalstatusId() != null) {
            Legalstatus legalStatus = new Legalstatus();
            legalStatus.setId(dto.getLegalstatusId());
            entity.setLegalstatus(legalStatus);
        }

        entity.setReportCreated(dto.getReportCreated());
        entity.setPartner(partner);

        // Type of financing and status are loaded through their DAOs only for a positive id. Null,
        // 0 or a negative id leaves the field as the new entity has it, so a stored value is not
        // carried over by this mapping.
        if (dto.getTypeOfFinancingId() != null && dto.getTypeOfFinancingId() > 0) {
            entity.setTypeOfFinancing(
                    typeOfFinancingDAO.findByID(TypeOfFinancing.class, dto.getTypeOfFinancingId()));
        }

        if (dto.getPcStatusId() != null && dto.getPcStatusId() > 0) {
            entity.setPcStatus(
                    pcStatusDAO.findByID(PcStatus.class, dto.getPcStatusId()));
        }

        return entity;
    }

    @Override
    public ResultIndicator createResultIndicatorEntity(ResultIndicatorDTO resultIndicatorDTO,
            SpecificObjective specificObjective, MeasurementUnit measurementUnit) {
        ResultIndicator resultIndicator = new ResultIndicator();
        resultIndicator.setId(resultIndicatorDTO.getId());
        resultIndicator.setBaselineYear(resultIndicatorDTO.getBaselineYear());
        resultIndicator.setFrequencyOfReporting(resultIndicatorDTO.getFrequencyOfReporting());
        resultIndicator.setName(resultIndicatorDTO.getName());
        resultIndicator.setSourceOfData(resultIndicatorDTO.getSourceOfData());
        resultIndicator.setSpecificObjective(specificObjective);
        resultIndicator.setMeasurementUnit(measurementUnit);

        // Each child gets a back-reference to the indicator built here, so the indicator is
        // created before its children. A null DTO collection becomes an empty set, never null.
        Set<ResultIndicatorQualitative> resultIndicatorQualitatives = new HashSet<ResultIndicatorQualitative>();
        if (resultIndicatorDTO.getResultIndicatorQualitatives() != null) {
            for (ResultIndicatorQualitativeDTO resultIndicatorQualitativeDTO : resultIndicatorDTO
                    .getResultIndicatorQualitatives()) {
                resultIndicatorQualitatives
                        .add(createResultIndicatorQualitativeEntity(resultIndicatorQualitativeDTO, resultIndicator));
            }
        }
        resultIndicator.setResultIndicatorQualitatives(resultIndicatorQualitatives);

        Set<ResultIndicatorQuantitative> resultIndicatorQuantitatives = new HashSet<ResultIndicatorQuantitative>();
        if (resultIndicatorDTO.getResultIndicatorQuantitatives() != null) {
            for (ResultIndicatorQuantitativeDTO resultIndicatorQuantitativeDTO : resultIndicatorDTO
                    .getResultIndicatorQuantitatives()) {
                resultIndicatorQuantitatives.add(
                        createResultIndicatorQuantitativeEntity(resultIndicatorQuantitativeDTO, resultIndicator));
            }
        }
        resultIndicator.setResultIndicatorQuantitatives(resultIndicatorQuantitatives);

        return resultIndicator;
    }

    @Override
    public ResultIndicatorQualitative createResultIndicatorQualitativeEntity(
            ResultIndicatorQualitativeDTO resultIndicatorQualitativeDTO, ResultIndicator resultIndicator) {
        ResultIndicatorQualitative resultIndicatorQualitative = new ResultIndicatorQualitative();
        resultIndicatorQualitative.setId(resultIndicatorQualitativeDTO.getId());
        resultIndicatorQualitative.setBaselineValue(resultIndicatorQualitativeDTO.getBaselineValue());
        resultIndicatorQualitative.setTargetValue(resultIndicatorQualitativeDTO.getTargetValue());
        resultIndicatorQualitative.setResultIndicator(resultIndicator);

        return resultIndicatorQualitative;
    }

    @Override
    public Changerequest createChangerequestEntity(ChangerequestDTO changerequestDTO) {
        Changerequest changerequest = new Changerequest();
        changerequest.setId(changerequestDTO.getId());
        // createProjectForChildren is called only for a non-null new-project DTO.
        if (changerequestDTO.getProjectByProjectNew() != null)
            changerequest.setProjectByProjectNewId(createProjectForChildren(changerequestDTO.getProjectByProjectNew()));
        else
            changerequest.setProjectByProjectNewId(null);

        // The old project is required and is passed on without a null check. The new project is
        // optional and is explicitly null when absent.
        changerequest.setProjectByProjectOldId(createProjectForChildren(changerequestDTO.getProjectByProjectOld()));

        if (changerequestDTO.getUserByDecidedByUserId() != null) {
            User userByDecidetByUserId = new User();
            userByDecidetByUserId.setId(changerequestDTO.getUserByDecidedByUserId());
            changerequest.setUserByDecidedByUserId(userByDecidetByUserId);
        } else {
            changerequest.setUserByDecidedByUserId(null);
        }

        // The requesting user is always set, even when its id is null. The deciding and approving
        // users are set only when an id is present.
        User userByRequestedByUserId = new User();
        userByRequestedByUserId.setId(changerequestDTO.getUserByRequestedByUserId());
        changerequest.setUserByRequestedByUserId(userByRequestedByUserId);

        changerequest.setStatusCrAccepted(changerequestDTO.getStatusCrAccepted());
        changerequest.setStatusCrDeclined(changerequestDTO.getStatusCrDeclined());
        changerequest.setDecisionMessage(changerequestDTO.getDecisionMessage());
        changerequest.setDecisionState(changerequestDTO.getDecisionState());
        changerequest.setMessage(changerequestDTO.getMessage());
        changerequest.setTimestampDecision(changerequestDTO.getTimestampDecision());
        changerequest.setTimestampRequest(changerequestDTO.getTimestampRequest());

        changerequest.setApprovalMessage(changerequestDTO.getApprovalMessage());
        changerequest.setApprovalTimestamp(changerequestDTO.getApprovalTimestamp());
        changerequest.setHistApprovaldate(changerequestDTO.getHistApprovaldate());

        if (changerequestDTO.getUserByApprovalUserId() != null) {
            User userByApprovalUserId = new User();
            userByApprovalUserId.setId(changerequestDTO.getUserByApprovalUserId());
            changerequest.setUserByApprovalUserId(userByApprovalUserId);
        } else {
            changerequest.setUserByApprovalUserId(null);
        }

        Set<Changecategory> changeCategories = new HashSet<>();
        // Each change category becomes an id-only stub, so categories link to existing rows by
        // key. The DTO list must be non-null.
        for (ChangecategoryDTO item : changerequestDTO.getChangecategories()) {
            Changecategory cc = new Changecategory();
            cc.setId(item.getId());
            changeCategories.add(cc);
        }
        changerequest.setChangecategories(changeCategories);

        return changerequest;
    }

}
