package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.AttachmentDTO;
import at.plot.eMS.commons.dto.basic.AttachmentMlcDTO;
import at.plot.eMS.commons.dto.basic.CofinancingsourceDTO;
import at.plot.eMS.commons.dto.basic.CostOverviewDTO;
import at.plot.eMS.commons.dto.basic.FolderDTO;
import at.plot.eMS.commons.dto.basic.MailattachmentDTO;
import at.plot.eMS.commons.dto.basic.MeasurementUnitDTO;
import at.plot.eMS.commons.dto.basic.MessageDTO;
import at.plot.eMS.commons.dto.basic.MessageToUserDTO;
import at.plot.eMS.commons.dto.basic.MessagegroupDTO;
import at.plot.eMS.commons.dto.basic.OutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PhasesDTO;
import at.plot.eMS.commons.dto.basic.PhasesMlcDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.commons.dto.basic.ProjectHasUserDTO;
import at.plot.eMS.commons.dto.basic.ProjectspecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.ProjectspecificObjectiveMlcDTO;
import at.plot.eMS.commons.dto.basic.ResultIndicatorDTO;
import at.plot.eMS.commons.dto.basic.RoleDTO;
import at.plot.eMS.commons.dto.basic.SubprogrammDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.commons.dto.basic.UserHasRoleDTO;
import at.plot.eMS.commons.dto.derived.ApplicationOverviewEntryDTO;
import at.plot.eMS.commons.enums.Projectroles;
import at.plot.eMS.db.entity.Attachment;
import at.plot.eMS.db.entity.AttachmentMlc;
import at.plot.eMS.db.entity.Communicationobjective;
import at.plot.eMS.db.entity.CostOverview;
import at.plot.eMS.db.entity.Folder;
import at.plot.eMS.db.entity.Mailattachment;
import at.plot.eMS.db.entity.MeasurementUnit;
import at.plot.eMS.db.entity.Message;
import at.plot.eMS.db.entity.MessageToUser;
import at.plot.eMS.db.entity.Messagegroup;
import at.plot.eMS.db.entity.OutputIndicator;
import at.plot.eMS.db.entity.Phases;
import at.plot.eMS.db.entity.PhasesMlc;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.ProjectHasUser;
import at.plot.eMS.db.entity.Projectidea;
import at.plot.eMS.db.entity.ProjectspecificObjective;
import at.plot.eMS.db.entity.ProjectspecificObjectiveMlc;
import at.plot.eMS.db.entity.ResultIndicator;
import at.plot.eMS.db.entity.Role;
import at.plot.eMS.db.entity.User;
import at.plot.eMS.db.entity.UserHasRole;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IDTOMapperService;

import com.mysql.jdbc.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service that copies JPA entities into DTOs. Related entities are carried as ids or as
 * reduced DTOs, and language variants go into maps keyed by language.
 */
@Service("dTOMapperService")
public class DTOMapperService implements IDTOMapperService, Serializable {

  /**
   * Supplies the comparators for id lists and language maps, and the cofinancing sources used for
   * cost overviews.
   */
  @Autowired
  private IDataCache dataCache;

  @Override
  public ProjectspecificObjectiveMlcDTO createProjectspecificObjectiveMlcDTO(final ProjectspecificObjectiveMlc projectspecificObjectiveMlc) {
    final ProjectspecificObjectiveMlcDTO projectspecificObjectiveMlcDTO = new ProjectspecificObjectiveMlcDTO();
    projectspecificObjectiveMlcDTO.setExplanation(projectspecificObjectiveMlc.getExplanation());
    projectspecificObjectiveMlcDTO.setLanguage(projectspecificObjectiveMlc.getId().getLanguage());
    projectspecificObjectiveMlcDTO.setProjectspecificObjectiveId(projectspecificObjectiveMlc.getProjectspecificObjective().getId());
    projectspecificObjectiveMlcDTO.setTitle(projectspecificObjectiveMlc.getTitle());
    return projectspecificObjectiveMlcDTO;
  }

  @Override
  public ProjectspecificObjectiveDTO createProjectspecificObjectiveDTO(final ProjectspecificObjective psobj) {
    final ProjectspecificObjectiveDTO projectspecificObjectiveDTO = new ProjectspecificObjectiveDTO();
    projectspecificObjectiveDTO.setId(psobj.getId());
    projectspecificObjectiveDTO.setVersion(psobj.getVersion());
    // The project is mapped through createProjectForChildren, as for the other child DTOs in this
    // class.
    projectspecificObjectiveDTO.setProject(createProjectForChildren(psobj.getProject()));
    final List<Integer> communicationobjectives = new ArrayList<Integer>();
    for (final Communicationobjective cobj : psobj.getCommunicationobjectives()) {
      communicationobjectives.add(cobj.getId());
    }
    // The ids are sorted with the cache comparator, so the list order does not depend on the
    // entity collection's iteration order.
    Collections.sort(communicationobjectives, dataCache.getIdcomparator());
    projectspecificObjectiveDTO.setCommunicationobjectives(communicationobjectives);
    // The TreeMap is keyed by language and ordered by the cache's comparator, not by insertion. A
    // second entry with the same language replaces the first.
    final Map<String, ProjectspecificObjectiveMlcDTO> projectspecificObjectiveMlcs = new TreeMap<String, ProjectspecificObjectiveMlcDTO>(
        dataCache.getTreemapcomparator());
    for (final ProjectspecificObjectiveMlc psmlc : psobj.getProjectspecificObjectiveMlcs()) {
      projectspecificObjectiveMlcs.put(psmlc.getId().getLanguage(), createProjectspecificObjectiveMlcDTO(psmlc));
    }

    projectspecificObjectiveDTO.setProjectspecificObjectiveMlcs(projectspecificObjectiveMlcs);
    projectspecificObjectiveDTO.setNumber(psobj.getNumber());
    return projectspecificObjectiveDTO;
  }

  @Override
  public OutputIndicatorDTO createOutputIndicatorDTO(final OutputIndicator outp) {
    final OutputIndicatorDTO outputIndicatorDTO = new OutputIndicatorDTO();
    outputIndicatorDTO.setId(outp.getId());
    // The measurement unit and the investment priorities must be set on the indicator, since both
    // are dereferenced without a check.
    outputIndicatorDTO.setMeasurementUnitId(outp.getMeasurementUnit().getId());
    outputIndicatorDTO.setMeasurementUnitname(outp.getMeasurementUnit().getName());

    outputIndicatorDTO.setName(outp.getName());
    outputIndicatorDTO.setTargetValue(outp.getTargetValue());
    outputIndicatorDTO.setSourceOfData(outp.getSourceOfData());
    outputIndicatorDTO.setFrequencyOfReporting(outp.getFrequencyOfReporting());

    outputIndicatorDTO.setInvestmentPrioritiesId(outp.getInvestmentPriorities().getId());
    outputIndicatorDTO.setInvestmentPrioritiesName(outp.getInvestmentPriorities().getName());

    return outputIndicatorDTO;
  }

  @Override
  public MeasurementUnitDTO createMeasurementUnitDTO(final MeasurementUnit measurementUnit) {
    final MeasurementUnitDTO measurementUnitDTO = new MeasurementUnitDTO();
    measurementUnitDTO.setId(measurementUnit.getId());
    measurementUnitDTO.setName(measurementUnit.getName());
    measurementUnitDTO.setDescription(measurementUnit.getDescription());
    measurementUnitDTO.setCustom(measurementUnitDTO.getCustom());

    final Set<OutputIndicatorDTO> outputIndicators = new HashSet<OutputIndicatorDTO>();
    for (final OutputIndicator outpi : measurementUnit.getOutputIndicators()) {
      outputIndicators.add(createOutputIndicatorDTO(outpi));
    }
    measurementUnitDTO.setOutputIndicators(outputIndicators);

    final Set<ResultIndicatorDTO> resultIndicators = new HashSet<ResultIndicatorDTO>();
    for (final ResultIndicator respi : measurementUnit.getResultIndicators()) {
      resultIndicators.add(createResultIndicatorDTO(respi));
    }
    measurementUnitDTO.setResultIndicators(resultIndicators);
    return measurementUnitDTO;
  }

  /**
   * Builds one row of the application overview. loadCost decides whether the per-fund cost map is
   * filled.
   */
  @Override
  public ApplicationOverviewEntryDTO createApplicationOverviewEntryDTO(Project project, boolean loadCost) {
    // The user and partner placeholders start with empty strings, so a project without a matching
    // role or lead partner yields "" rather than null in these fields.
    UserDTO proposedLP = new UserDTO();
    UserDTO applicant = new UserDTO();
    List<UserDTO> officers = new LinkedList<UserDTO>();
    PartnerDTO leadPartner = new PartnerDTO();
    leadPartner.setNuts_id("");
    leadPartner.setName("");
    leadPartner.setNameEngl("");
    proposedLP.setUsername("");
    applicant.setUsername("");

    // If several rows carry the lead partner or applicant role, the last one iterated is kept.
    // Officers accumulate in iteration order, and rows with any other role are ignored.
    for (ProjectHasUser item : project.getProjectHasUsers()) {
      if (Projectroles.LEADPARTNER.getKey().equals(item.getRoleInProject())) {
        proposedLP = createUserDTO(item.getUser());
      } else if (Projectroles.APPLICANT.getKey().equals(item.getRoleInProject())) {
        applicant = createUserDTO(item.getUser());
      } else if (Projectroles.OFFICER.getKey().equals(item.getRoleInProject())) {
        UserDTO officer = createUserDTO(item.getUser());
        officers.add(officer);
      }
    }
    // All three lead partner fields are copied only when the name is non-empty. A region or
    // English name set without a name stays "".
    if (!StringUtils.isNullOrEmpty(project.getLeadPartner())) {
      leadPartner.setNuts_id(project.getRegionLeadPartner());
      leadPartner.setName(project.getLeadPartner());
      leadPartner.setNameEngl(project.getLeadPartnerEngl());
    }
    // LinkedHashMap keeps the cache's fund order first, then appends funds found only on the
    // project in the project's own iteration order. When loadCost is false the map stays empty,
    // not null.
    Map<String, CostOverviewDTO> costoverviews = new LinkedHashMap<String, CostOverviewDTO>();
    if (loadCost) {
      // Every cofinancing source from the cache is seeded first with a null amount, so funds the
      // project has no cost row for still appear with an empty amount. For example, cache funds A,
      // B and project costs B=100, C=50 give A=null, B=100, C=50.
      for (CofinancingsourceDTO item : dataCache.getCofinMap().values()) {
        CostOverviewDTO co = new CostOverviewDTO();
        co.setFund(item.getId());
        co.setAmount(null);
        costoverviews.put(item.getId(), co);
      }

      for (CostOverview item : project.getCostOverviews()) {
        // For a seeded fund, only the amount is taken from the cost row. A full DTO is built only
        // for funds the cache does not know.
        if (costoverviews.containsKey(item.getFund())) {
          costoverviews.get(item.getFund()).setAmount(item.getAmount());
        } else {
          costoverviews.put(item.getFund(), createCostOverviewDTO(item));
        }
      }
    }

    String specObjName = "";
    if (project.getSpecificObjective() != null) {
      specObjName = project.getSpecificObjective().getName();
    }

    Date mcConAppDate = new Date();
    mcConAppDate = project.getMcConditionalAprDate();
    
    Date mcAppDate = new Date();
    mcAppDate = project.getMcAprDate();
    
    // Null test and postponed flags both become false, so the overview entry always holds a
    // definite value.
    Boolean test = false;
    if (project.getTest() != null) {
      test = project.getTest();
    }
    

    SubprogrammDTO subprogrammeDTO = null;
    if (project.getSubprogramme() != null) {
      subprogrammeDTO = createSubProgrammeDTO(project.getSubprogramme());
    }
    
    Boolean postponed = project.getPostponed();
    if(postponed == null){
      postponed = Boolean.FALSE;
    }
    
    Date postponedDate = project.getPostponedDate();
    PriorityAxisDTO priorityAxisDTO = null;
    if(project.getPriorityAxis() != null) {
      // Only the id of the priority axis is mapped here.
      priorityAxisDTO = createPriorityAxisDTOIdOnly(project.getPriorityAxis());
    }
    
    Integer timeslotNumber = null;
    if(project.getTimeslot() != null) {
      timeslotNumber = project.getTimeslot().getNumber();
    }
    
    // The application call is dereferenced without a check, so every project passed in must have
    // one. Timeslot, subprogramme, priority axis and specific objective may be absent.
    return new ApplicationOverviewEntryDTO(project.getId(), project.getAcronym(), project.getTitle(), project.getStart(), project.getEnd(), project.getApplicationcall()
        .getName(), project.getApplicationcall().getId(), timeslotNumber, project.getProjectstatus(), project.getProjectid(), project.getEvaluatioonResult(), proposedLP,
        applicant, officers, leadPartner, specObjName, mcConAppDate, mcAppDate, project.getSubmission(), project.getPhase1submission(), postponed, postponedDate, test,
        subprogrammeDTO, costoverviews, priorityAxisDTO);
  }

  @Override
  public UserDTO createUserDTO(final User user) {
    final UserDTO userDTO = new UserDTO();
    userDTO.setId(user.getId());
    userDTO.setUsername(user.getUsername());
    userDTO.setEmail(user.getEmail());
    userDTO.setPassword(user.getPassword());
    userDTO.setCreateTime(user.getCreateTime());
    userDTO.setLanguage(user.getLanguage());
    userDTO.setSignature(user.getSignature());
    userDTO.setPasswordrecoverkey(user.getPasswordrecoverkey());
    userDTO.setConfirmedTime(user.getConfirmedTime());
    userDTO.setFirstname(user.getFirstname());
    userDTO.setLastname(user.getLastname());
    userDTO.setTitle(user.getTitle());
    userDTO.setLockedTime(user.getLockedTime());
    userDTO.setSelectedColumnsInvoices(user.getSelectedColumnsInvoices());
    userDTO.setDepartment(user.getDepartment());
    // A null show flag means the section is shown: each of the three flags defaults to true.
    if (user.getShowProjects() != null) {
      userDTO.setShowProjects(user.getShowProjects());
    } else {
      userDTO.setShowProjects(true);
    }
    if (user.getShowMailbox() != null) {
      userDTO.setShowMailbox(user.getShowMailbox());
    } else {
      userDTO.setShowMailbox(true);
    }
    if (user.getShowCalendar() != null) {
      userDTO.setShowCalendar(user.getShowCalendar());
    } else {
      userDTO.setShowCalendar(true);
    }

    final Set<FolderDTO> folderDTOs = new HashSet<FolderDTO>();
    for (final Folder folder : user.getFolders()) {
      folderDTOs.add(createFolderDTO(folder));
    }
    userDTO.setFolders(folderDTOs);

    // Ideas are appended to the collection the DTO already holds rather than set as a new one.
    for (final Projectidea projectIdea : user.getProjectideas()) {
      userDTO.getProjectIdeas().add(createProjectIdeaDTO(projectIdea));
    }
    return userDTO;
  }

  @Override
  public FolderDTO createFolderDTO(final Folder folder) {
    final FolderDTO folderDTO = new FolderDTO();
    folderDTO.setId(folder.getId());
    folderDTO.setLabel(folder.getLabel());
    folderDTO.setOrderid(folder.getOrderid());
    folderDTO.setUser(folder.getUser().getId());
    folderDTO.setTrash(folder.getTrash());
    folderDTO.setInbox(folder.getInbox());
    return folderDTO;
  }

  @Override
  public MessageDTO createMessageDTO(final Message message, final boolean loadProjects) {
    final MessageDTO messageDTO = new MessageDTO();
    messageDTO.setId(message.getId());
    messageDTO.setTitle(message.getTitle());
    messageDTO.setMessage(message.getMessage());
    messageDTO.setUserId(message.getUser().getId());
    messageDTO.setDeletedFromSent(message.getDeletedFromSent());
    messageDTO.setDraft(message.getDraft());
    messageDTO.setPhase(message.getPhase());
    for(final MessageToUser messageToUser : message.getMessageToUsers()) {
      messageDTO.setMessageToUser(createMessageToUserDTO(messageToUser));
    }
    messageDTO.setSent(message.getSent());
    messageDTO.setFrom(message.getUser().getUsername());
    messageDTO.setReceiverLabel(message.getReceiverLabel());
    messageDTO.setReportId(message.getReportId());
    messageDTO.setReportText(message.getReportText());
    messageDTO.setReportType(message.getReportType());
    // The project is mapped only when the caller asks for it and the message has one.
    if(loadProjects && message.getProject() != null) {
      messageDTO.setProject(createProjectForChildren(message.getProject()));
    }
    if(message.getPhase() != null) {
      messageDTO.setPhasesDTO(createPhasesDTO(message.getPhases()));
    }
    // Attachments keep the entity collection's iteration order.
    final List<MailattachmentDTO> mailattachmentDTOs = new ArrayList<MailattachmentDTO>();
    for(final Mailattachment mailattachment : message.getMailattachments()) {
      mailattachmentDTOs.add(createMailattachmentDTO(mailattachment));
    }
    messageDTO.setMailattachmentDTOs(mailattachmentDTOs);
    return messageDTO;
  }

  @Override
  public MessageToUserDTO createMessageToUserDTO(final MessageToUser messageToUser) {
    final MessageToUserDTO messageToUserDTO = new MessageToUserDTO();
    // A null argument yields an empty DTO instead of null, so callers always get an object.
    if (messageToUser != null) {
      messageToUserDTO.setMessageId(messageToUser.getId().getMessageId());
      messageToUserDTO.setDeletedFromTrash(messageToUser.getDeletedFromTrash());
      messageToUserDTO.setFolderId(messageToUser.getFolder().getId());
      messageToUserDTO.setOpened(messageToUser.getOpened());
      messageToUserDTO.setReceiver(messageToUser.getReceiver());
      messageToUserDTO.setCopy(messageToUser.getCopy());
      messageToUserDTO.setBlindcopy(messageToUser.getBlindcopy());
    }
    return messageToUserDTO;
  }

  /**
   * Each member is mapped through createUserDTO, which also maps that user's folders and project
   * ideas.
   */
  @Override
  public MessagegroupDTO createMessagegroupDTO(final Messagegroup messagegroup) {
    final MessagegroupDTO messagegroupDTO = new MessagegroupDTO();
    messagegroupDTO.setId(messagegroup.getId());
    messagegroupDTO.setName(messagegroup.getName());
    messagegroupDTO.setUserId(messagegroup.getUser().getId());
    final Set<UserDTO> userDTOs = new HashSet<UserDTO>();
    for (final User user : messagegroup.getUsers()) {
      userDTOs.add(createUserDTO(user));
    }
    messagegroupDTO.setUsers(userDTOs);
    return messagegroupDTO;
  }

  @Override
  public PhasesDTO createPhasesDTO(final Phases phases) {
    final PhasesDTO phasesDTO = new PhasesDTO();
    phasesDTO.setId(phases.getId());
    phasesDTO.setDescription(phases.getDescription());
    final List<Integer> messageIdList = new ArrayList<Integer>();
    // Messages are reduced to their ids, which keeps the phase DTO from containing whole messages.
    for(final Message message : phases.getMessages()) {
      messageIdList.add(message.getId());
    }
    phasesDTO.setMessageIdList(messageIdList);
    final Map<String, PhasesMlcDTO> map = new TreeMap<String, PhasesMlcDTO>(dataCache.getTreemapcomparator());
    for(final PhasesMlc phasesMlc : phases.getPhasesMlcs()) {
      map.put(phasesMlc.getId().getLanguage(), createPhasesMlcDTO(phasesMlc));
    }
    phasesDTO.setPhasesMlcDTOMap(map);
    return phasesDTO;
  }

  @Override
  public PhasesMlcDTO createPhasesMlcDTO(final PhasesMlc phasesMlc) {
    final PhasesMlcDTO phasesMlcDTO = new PhasesMlcDTO();
    phasesMlcDTO.setPhasesId(phasesMlc.getId().getPhasesId());
    phasesMlcDTO.setLanguage(phasesMlc.getId().getLanguage());
    phasesMlcDTO.setLabel(phasesMlc.getLabel());
    return phasesMlcDTO;
  }

  @Override
  public ProjectHasUserDTO createProjectHasUserDTO(final ProjectHasUser projectHasUser) {
    final ProjectHasUserDTO projectHasUserDTO = new ProjectHasUserDTO();
    projectHasUserDTO.setId(projectHasUser.getId());
    projectHasUserDTO.setRoleInProject(projectHasUser.getRoleInProject());
    projectHasUserDTO.setProject(createProjectForChildren(projectHasUser.getProject()));
    projectHasUserDTO.setUserId(projectHasUser.getUser().getId());
    return projectHasUserDTO;
  }

  @Override
  public RoleDTO createRoleDTO(final Role role) {
    final RoleDTO roleDTO = new RoleDTO();
    roleDTO.setId(role.getId());
    roleDTO.setRole(role.getRole());
    return roleDTO;
  }

  @Override
  public UserHasRoleDTO createUserHasRoleDTO(final UserHasRole userHasRole) {
    final UserHasRoleDTO userHasRoleDTO = new UserHasRoleDTO();
    userHasRoleDTO.setAssigned(userHasRole.getAssigned());
    userHasRoleDTO.setRoleId(userHasRole.getId().getRoleId());
    userHasRoleDTO.setUserId(userHasRole.getId().getUserId());
    return userHasRoleDTO;
  }

  @Override
  public MailattachmentDTO createMailattachmentDTO(final Mailattachment mailattachment) {
    final MailattachmentDTO mailattachmentDTO = new MailattachmentDTO();
    mailattachmentDTO.setId(mailattachment.getId());
    mailattachmentDTO.setDescription(mailattachment.getDescription());
    mailattachmentDTO.setFilename(mailattachment.getFilename());
    mailattachmentDTO.setFiletype(mailattachment.getFiletype());
    mailattachmentDTO.setMessageId(mailattachment.getMessage().getId());
    mailattachmentDTO.setUploaded(mailattachment.getUploaded());
    mailattachmentDTO.setUserId(mailattachment.getUserId());
    return mailattachmentDTO;
  }

  @Override
  public AttachmentDTO createAttachmentDTO(final Attachment attachment) {
    final AttachmentDTO attachmentDTO = new AttachmentDTO();
    attachmentDTO.setId(attachment.getId());
    attachmentDTO.setFiletype(attachment.getFiletype());
    attachmentDTO.setPath(attachment.getPath());
    attachmentDTO.setProject(createProjectForChildren(attachment.getProject()));
    attachmentDTO.setUploaded(attachment.getUploaded());
    attachmentDTO.setUserId(attachment.getUser().getId());
    attachmentDTO.setNumber(attachment.getNumber());
    // The same language-keyed TreeMap is used as for phases and objectives, so translations come
    // out in comparator order.
    final Map<String, AttachmentMlcDTO> map = new TreeMap<String, AttachmentMlcDTO>(dataCache.getTreemapcomparator());
    for (final AttachmentMlc attachmentMlc : attachment.getAttachmentMlcs()) {
      map.put(attachmentMlc.getId().getLanguage(), createAttachmentMlcDTO(attachmentMlc));
    }
    attachmentDTO.setAttachmentMlcs(map);
    attachmentDTO.setFilename(attachment.getFilename());
    // Java string concatenation turns a null part into the text "null", e.g. a null first name
    // gives "null Smith".
    attachmentDTO.setUserName(attachment.getUser().getFirstname() + " " + attachment.getUser().getLastname());

    attachmentDTO.setJtsinternal(attachment.getJtsinternal());
    attachmentDTO.setUploadtype(attachment.getUploadtype());
    // A missing reference id is stored as 0, so the DTO never carries null here.
    if (attachment.getRefId() != null) {
      attachmentDTO.setRefId(attachment.getRefId());
    } else {
      attachmentDTO.setRefId(0);
    }
    return attachmentDTO;
  }
}
