package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.ActivityDTO;
import at.plot.eMS.commons.dto.basic.ActivityMlcDTO;
import at.plot.eMS.commons.dto.basic.AdditionaltextDTO;
import at.plot.eMS.commons.dto.basic.AdditionaltextMlcDTO;
import at.plot.eMS.commons.dto.basic.CommactivityDTO;
import at.plot.eMS.commons.dto.basic.CommactivityMlcDTO;
import at.plot.eMS.commons.dto.basic.DeliverableDTO;
import at.plot.eMS.commons.dto.basic.DeliverableMlcDTO;
import at.plot.eMS.commons.dto.basic.DescriptionMlcDTO;
import at.plot.eMS.commons.dto.basic.FolderDTO;
import at.plot.eMS.commons.dto.basic.MessageDTO;
import at.plot.eMS.commons.dto.basic.MessageToUserDTO;
import at.plot.eMS.commons.dto.basic.MessagegroupDTO;
import at.plot.eMS.commons.dto.basic.PhasesDTO;
import at.plot.eMS.commons.dto.basic.PhasesMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectHasUserDTO;
import at.plot.eMS.commons.dto.basic.RoleDTO;
import at.plot.eMS.commons.dto.basic.TaBudgetDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.commons.dto.basic.UserHasRoleDTO;
import at.plot.eMS.db.entity.Activity;
import at.plot.eMS.db.entity.ActivityMlc;
import at.plot.eMS.db.entity.ActivityMlcId;
import at.plot.eMS.db.entity.Additionaltext;
import at.plot.eMS.db.entity.AdditionaltextMlc;
import at.plot.eMS.db.entity.AdditionaltextMlcId;
import at.plot.eMS.db.entity.Budgetline;
import at.plot.eMS.db.entity.Commactivity;
import at.plot.eMS.db.entity.CommactivityMlc;
import at.plot.eMS.db.entity.CommactivityMlcId;
import at.plot.eMS.db.entity.Deliverable;
import at.plot.eMS.db.entity.DeliverableMlc;
import at.plot.eMS.db.entity.DeliverableMlcId;
import at.plot.eMS.db.entity.DescriptionMlc;
import at.plot.eMS.db.entity.DescriptionMlcId;
import at.plot.eMS.db.entity.Folder;
import at.plot.eMS.db.entity.Institutions;
import at.plot.eMS.db.entity.Message;
import at.plot.eMS.db.entity.MessageToUser;
import at.plot.eMS.db.entity.MessageToUserId;
import at.plot.eMS.db.entity.Messagegroup;
import at.plot.eMS.db.entity.Phases;
import at.plot.eMS.db.entity.PhasesMlc;
import at.plot.eMS.db.entity.PhasesMlcId;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.ProjectHasUser;
import at.plot.eMS.db.entity.Role;
import at.plot.eMS.db.entity.TaBudget;
import at.plot.eMS.db.entity.User;
import at.plot.eMS.db.entity.UserHasRole;
import at.plot.eMS.db.entity.Workpackage;
import at.plot.eMS.services.interfaces.IEntityMapperService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import org.springframework.stereotype.Service;

/**
 * Builds new entity graphs from DTOs without any lookup. A related entity known only by id is set
 * as a fresh stub carrying just that id, so none of its other fields are filled.
 */
@Service("entityMapperService")
public class EntityMapperService implements IEntityMapperService, Serializable {

    /**
     * The activity's collections are mapped before its scalar fields. Each child gets this same
     * activity instance as its back-reference. getActivityMlcs() and getDeliverables() must be
     * non-null; empty ones give empty sets.
     */
    @Override
    public Activity createActivityEntity(final ActivityDTO activityDTO, final Workpackage workpackage) {
        Activity activity = new Activity();
        Set<ActivityMlc> activityMlcs = new HashSet<>();
        for (ActivityMlcDTO activityMlcDTO : activityDTO.getActivityMlcs()) {
            activityMlcs.add(createActivityMlcEntity(activityMlcDTO, activity));
        }
        activity.setActivityMlcs(activityMlcs);
        activity.setBudget(activityDTO.getBudget());
        // The communication activity is linked only when its DTO and id are present and the id is
        // positive. Otherwise the entity's commactivity stays unset rather than pointing at an
        // id-less stub.
        if (activityDTO.getCommactivity() != null && activityDTO.getCommactivity().getId() != null && activityDTO.getCommactivity().getId() > 0) {
            Commactivity commactivity = new Commactivity();
            commactivity.setId(activityDTO.getCommactivity().getId());
            activity.setCommactivity(commactivity);
        }
        Set<Deliverable> deliverables = new HashSet<>();
        for (DeliverableDTO deliverableDTO : activityDTO.getDeliverables()) {
            deliverables.add(createDeliverableEntity(deliverableDTO, activity));
        }
        activity.setDeliverables(deliverables);
        activity.setEnd(activityDTO.getEnd());
        // Only a positive id is carried over. Zero or negative becomes null, so a placeholder id
        // never reaches the entity. getId() is unboxed here, so the DTO id must be non-null.
        if (activityDTO.getId() > 0) {
            activity.setId(activityDTO.getId());
        } else {
            activity.setId(null);
        }
        activity.setNumber(activityDTO.getNumber());
        activity.setRegionalImpact(activityDTO.getRegionalImpact());
        activity.setStart(activityDTO.getStart());
        activity.setWorkpackage(workpackage);
        return activity;
    }


    /**
     * Deliverables follow the same id rule as activities. Their language rows point back at this
     * deliverable instance.
     */
    @Override
    public Deliverable createDeliverableEntity(final DeliverableDTO deliverableDTO, final Activity activity) {
        Deliverable deliverable = new Deliverable();
        deliverable.setActivity(activity);
        Set<DeliverableMlc> deliverableMlcs = new HashSet<>();
        for (DeliverableMlcDTO deliverableMlcDTO : deliverableDTO.getDeliverableMlcs()) {
            deliverableMlcs.add(createDeliverableMlcEntity(deliverableMlcDTO, deliverable));
        }
        deliverable.setDeliverableMlcs(deliverableMlcs);
        deliverable.setDeliverydate(deliverableDTO.getDeliverydate());
        if (deliverableDTO.getId() > 0) {
            deliverable.setId(deliverableDTO.getId());
        } else {
            deliverable.setId(null);
        }
        deliverable.setNumber(deliverableDTO.getNumber());
        deliverable.setTargetvalue(deliverableDTO.getTargetvalue());
        return deliverable;
    }



    @Override
    public DeliverableMlc createDeliverableMlcEntity(final DeliverableMlcDTO deliverableMlcDTO, final Deliverable deliverable) {
        DeliverableMlc deliverableMlc = new DeliverableMlc();
        deliverableMlc.setDeliverable(deliverable);
        deliverableMlc.setDescription(deliverableMlcDTO.getDescription());
        // The composite key comes from the DTO's own id, not from the passed deliverable. The DTO
        // id must be non-null, and a deliverable without an id yet still gets whatever deliverable
        // id the DTO carries.
        deliverableMlc.setId(new DeliverableMlcId(deliverableMlcDTO.getId().getDeliverableId(), deliverableMlcDTO.getId().getLanguage()));
        deliverableMlc.setTitle(deliverableMlcDTO.getTitle());
        return deliverableMlc;
    }


    /**
     * The language rows come from the values of a map, so its keys are not used. Unlike
     * activities, the id is copied as is, including zero or null.
     */
    public Commactivity createCommactivityEntity(final CommactivityDTO commactivityDTO) {
        Commactivity commactivity = new Commactivity();
        Set<CommactivityMlc> commactivityMlcs = new HashSet<>();
        for (CommactivityMlcDTO commactivityMlc : commactivityDTO.getCommactivityMlcs().values()) {
            commactivityMlcs.add(createCommactivityMlcEntitiy(commactivityMlc, commactivity));
        }
        commactivity.setCommactivityMlcs(commactivityMlcs);
        commactivity.setDescr(commactivityDTO.getDescr());
        commactivity.setId(commactivityDTO.getId());
        return commactivity;
    }


    public CommactivityMlc createCommactivityMlcEntitiy(final CommactivityMlcDTO commactivityMlcDTO, final Commactivity commactivity) {
        CommactivityMlc commactivityMlc = new CommactivityMlc();
        commactivityMlc.setActivity(commactivityMlcDTO.getActivity());
        commactivityMlc.setCommactivity(commactivity);
        commactivityMlc.setId(new CommactivityMlcId(commactivityMlcDTO.getCommactivityId(), commactivityMlcDTO.getLanguage()));
        return commactivityMlc;
    }



    @Override
    public ActivityMlc createActivityMlcEntity(final ActivityMlcDTO activityMlcDTO, final Activity activity) {
        ActivityMlc activityMlc = new ActivityMlc();
        activityMlc.setActivity(activity);
        activityMlc.setDescription(activityMlcDTO.getDescription());
        activityMlc.setId(new ActivityMlcId(activityMlcDTO.getId().getActivityId(), activityMlcDTO.getId().getLanguage()));
        activityMlc.setTitle(activityMlcDTO.getTitle());
        return activityMlc;
    }


    @Override
    public DescriptionMlc createdescriptionMlcEntity(final DescriptionMlcDTO descriptionMlcDTO, final Project project) {
        DescriptionMlc descriptionMlc = new DescriptionMlc();
        descriptionMlc.setCoopcritDevelopmentDesc(descriptionMlcDTO.getCoopcritDevelopmentDesc());
        descriptionMlc.setCoopcritFinancesDesc(descriptionMlcDTO.getCoopcritFinancesDesc());
        descriptionMlc.setCoopcritImplementationDesc(descriptionMlcDTO.getCoopcritImplementationDesc());
        descriptionMlc.setCoopcritStaffingDesc(descriptionMlcDTO.getCoopcritStaffingDesc());
        descriptionMlc.setCooperationReason(descriptionMlcDTO.getCooperationReason());
        descriptionMlc.setDurability(descriptionMlcDTO.getDurability());
        descriptionMlc.setId(new DescriptionMlcId(project.getId(), descriptionMlcDTO.getLanguage()));
        descriptionMlc.setKnowledgeUseage(descriptionMlcDTO.getKnowledgeUseage());
        descriptionMlc.setMainObjective(descriptionMlcDTO.getMainObjective());
        descriptionMlc.setProgrammcustom1(descriptionMlcDTO.getProgrammcustom1());
        descriptionMlc.setProgrammcustom2(descriptionMlcDTO.getProgrammcustom2());
        descriptionMlc.setProgrammcustom3(descriptionMlcDTO.getProgrammcustom3());
        descriptionMlc.setProgrammeResult(descriptionMlcDTO.getProgrammeResult());
        descriptionMlc.setProject(project);
        descriptionMlc.setProjectApproach(descriptionMlcDTO.getProjectApproach());
        descriptionMlc.setProjectsummary(descriptionMlcDTO.getProjectsummary());
        descriptionMlc.setStrategiesinvolvement(descriptionMlcDTO.getStrategiesinvolvement());
        descriptionMlc.setSynergies(descriptionMlcDTO.getSynergies());
        descriptionMlc.setTerritorialChallenges(descriptionMlcDTO.getTerritorialChallenges());
        descriptionMlc.setTransferability(descriptionMlcDTO.getTransferability());
        descriptionMlc.setActivitiesOutside(descriptionMlcDTO.getActivitiesOutside());
        descriptionMlc.setStrategiesinvolvement(descriptionMlcDTO.getStrategiesinvolvement());
        return descriptionMlc;
    }



    /**
     * The password and recovery key are copied unchanged. For messages, folders and roles, a null
     * DTO collection leaves the entity's collection unset, while a non-null one, even an empty
     * one, gets a new set.
     */
    @Override
    public User createUserEntity(final UserDTO userDTO) {
        User user = new User();
        user.setId(userDTO.getId());
        user.setUsername(userDTO.getUsername());
        user.setEmail(userDTO.getEmail());
        user.setPassword(userDTO.getPassword());
        user.setCreateTime(userDTO.getCreateTime());
        user.setLanguage(userDTO.getLanguage());
        user.setSignature(userDTO.getSignature());
        user.setPasswordrecoverkey(userDTO.getPasswordrecoverkey());
        user.setConfirmedTime(userDTO.getConfirmedTime());
        user.setFirstname(userDTO.getFirstname());
        user.setLastname(userDTO.getLastname());
        user.setTitle(userDTO.getTitle());
        user.setLockedTime(userDTO.getLockedTime());
        user.setSelectedColumnsInvoices(userDTO.getSelectedColumnsInvoices());
        user.setDepartment(userDTO.getDepartment());
        user.setShowProjects(userDTO.getShowProjects());
        user.setShowMailbox(userDTO.getShowMailbox());
        user.setShowCalendar(userDTO.getShowCalendar());
        if (userDTO.getMessages() != null) {
            user.setMessages(new HashSet<>());
            for (MessageDTO messageDTO : userDTO.getMessages()) {
                user.getMessages().add(createMessageEntity(messageDTO, user));
            }
        }
        if (userDTO.getFolders() != null) {
            user.setFolders(new HashSet<>());
            for (FolderDTO folderDTO : userDTO.getFolders()) {
                user.getFolders().add(createFolderEntity(folderDTO, user));
            }
        }
        // Only an empty set is created here; no project membership entries are mapped from the
        // DTO.
        if (userDTO.getProjectHasUsers() != null) {
            user.setProjectHasUsers(new HashSet<>());
        }
        if (userDTO.getUserHasRoleDTOs() != null) {
            user.setUserHasRoles(new HashSet<>());
            for (UserHasRoleDTO userHasRoleDTO : userDTO.getUserHasRoleDTOs()) {
                user.getUserHasRoles().add(createUserHasRoleEntity(userHasRoleDTO));
            }
        }
        return user;
    }


    @Override
    public Message createMessageEntity(final MessageDTO messageDTO, final User user) {
        Message message = new Message();
        message.setId(messageDTO.getId());
        message.setTitle(messageDTO.getTitle());
        message.setMessage(messageDTO.getMessage());
        message.setUser(user);
        message.setDeletedFromSent(messageDTO.getDeletedFromSent());
        message.setDraft(messageDTO.getDraft());
        message.setPhase(messageDTO.getPhase());
        message.setMessageToUsers(new HashSet<>());
        // The sent time is always stamped with the current time when mapping, never taken from the
        // DTO. Mapping the same message twice gives two different timestamps.
        message.setSent(new Date());
        message.setReceiverLabel(messageDTO.getReceiverLabel());
        message.setReportText(messageDTO.getReportText());
        message.setReportType(messageDTO.getReportType());
        message.setReportId(messageDTO.getReportId());
        if (messageDTO.getProject() != null) {
            message.setProject(createProjectForChildren(messageDTO.getProject()));
        } else {
            message.setProject(null);
        }
        // Phases are set only when the DTO carries them. Otherwise the entity's phases stay unset.
        if (messageDTO.getPhasesDTO() != null) {
            message.setPhases(createPhasesEntity(messageDTO.getPhasesDTO()));
        } else {
            messageDTO.setPhasesDTO(null);

        }
        return message;
    }


    @Override
    public MessageToUser createMessageToUserEntity(final MessageToUserDTO messageToUserDTO, final Message message) {
        MessageToUser messageToUser = new MessageToUser();
        messageToUser.setMessage(message);
        messageToUser.setDeletedFromTrash(messageToUserDTO.getDeletedFromTrash());
        messageToUser.setOpened(messageToUserDTO.getOpened());
        messageToUser.setReceiver(messageToUserDTO.getReceiver());
        messageToUser.setCopy(messageToUserDTO.getCopy());
        messageToUser.setBlindcopy(messageToUserDTO.getBlindcopy());
        MessageToUserId messageToUserId = new MessageToUserId();
        messageToUserId.setFolderId(messageToUserDTO.getFolderId());
        messageToUserId.setMessageId(messageToUserDTO.getMessageId());
        messageToUser.setId(messageToUserId);
        return messageToUser;
    }


    @Override
    public MessageToUser createMessageToUserEntity(final MessageToUserDTO messageToUserDTO) {
        MessageToUser messageToUser = new MessageToUser();
        Message message = new Message();
        message.setId(messageToUserDTO.getMessageId());
        messageToUser.setMessage(message);
        messageToUser.setDeletedFromTrash(messageToUserDTO.getDeletedFromTrash());
        Folder folder = new Folder();
        folder.setId(messageToUserDTO.getFolderId());
        messageToUser.setFolder(folder);
        messageToUser.setOpened(messageToUserDTO.getOpened());
        messageToUser.setReceiver(messageToUserDTO.getReceiver());
        messageToUser.setCopy(messageToUserDTO.getCopy());
        messageToUser.setBlindcopy(messageToUserDTO.getBlindcopy());
        MessageToUserId messageToUserId = new MessageToUserId();
        messageToUserId.setFolderId(messageToUserDTO.getFolderId());
        messageToUserId.setMessageId(messageToUserDTO.getMessageId());
        messageToUser.setId(messageToUserId);
        return messageToUser;
    }


    @Override
    public Folder createFolderEntity(final FolderDTO folderDTO, final User user) {
        Folder folder = new Folder();
        if (folderDTO != null) {
            folder.setId(folderDTO.getId());
            folder.setLabel(folderDTO.getLabel());
            folder.setOrderid(folderDTO.getOrderid());
            folder.setUser(user);
            folder.setTrash(folderDTO.getTrash());
            folder.setInbox(folderDTO.getInbox());
            if (folderDTO.getMessageToUsers() != null) {
                folder.setMessageToUsers(new HashSet<>());
                for (MessageToUserDTO messageToUserDTO : folderDTO.getMessageToUsers()) {
                    folder.getMessageToUsers().add(createMessageToUserEntity(messageToUserDTO));
                }
            }
        }
        return folder;
    }


    @Override
    public Phases createPhasesEntity(final PhasesDTO phasesDTO) {
        Phases phases = new Phases();
        phases.setId(phasesDTO.getId());
        phases.setDescription(phasesDTO.getDescription());
        Set<Message> messages = new HashSet<>();
        for (Integer messageId : phasesDTO.getMessageIdList()) {
            Message message = new Message();
            message.setId(messageId);
            messages.add(message);
        }
        phases.setMessages(messages);

        Set<PhasesMlc> phasesMlcs = new HashSet<>();
        if (phasesDTO.getPhasesMlcDTOMap() != null) {
            for (PhasesMlcDTO phasesMlcDTO : phasesDTO.getPhasesMlcDTOMap().values()) {
                phasesMlcs.add(createPhasesMlc(phasesMlcDTO));
            }
        }
        phases.setPhasesMlcs(phasesMlcs);
        return phases;
    }


    @Override
    public PhasesMlc createPhasesMlc(final PhasesMlcDTO phasesMlcDTO) {
        PhasesMlc phasesMlc = new PhasesMlc();
        phasesMlc.setId(new PhasesMlcId(phasesMlcDTO.getPhasesId(), phasesMlcDTO.getLanguage()));
        phasesMlc.setLabel(phasesMlcDTO.getLabel());
        phasesMlc.setPhases(new Phases());
        return phasesMlc;
    }


    @Override
    public TaBudget createTaBudgetEntity(TaBudgetDTO taBudgetDTO) {
        TaBudget taBudget = new TaBudget();
        BigDecimal amount;
        try {
            amount = new BigDecimal(0);
            amount = amount.add(taBudgetDTO.getAmount());
        } catch (Exception e) {
            amount = new BigDecimal(0);
        }
        taBudget.setAmount(amount);
        Budgetline budgetline = new Budgetline();
        budgetline.setId(taBudgetDTO.getBudgetlineId());
        taBudget.setBudgetline(budgetline);
        taBudget.setYear(taBudgetDTO.getYear());
        Institutions institutions = new Institutions();
        institutions.setId(taBudgetDTO.getInstitutionsId());
        taBudget.setInstitutions(institutions);
        // A null, zero or negative id becomes null, and only a positive id is kept.
        if (taBudgetDTO.getId() != null) {
            if (taBudgetDTO.getId() > 0) {
                taBudget.setId(taBudgetDTO.getId());
            } else {
                taBudget.setId(null);
            }
        } else {
            taBudget.setId(null);
        }
        return taBudget;
    }


    @Override
    public Messagegroup createMessagegroupEntity(MessagegroupDTO messagegroupDTO) {
        Messagegroup messagegroup = new Messagegroup();
        messagegroup.setId(messagegroupDTO.getId());
        messagegroup.setName(messagegroupDTO.getName());
        // The owning user is an id-only stub. The members, by contrast, are fully mapped through
        // createUserEntity, including their messages and folders.
        User user = new User();
        user.setId(messagegroupDTO.getUserId());
        messagegroup.setUser(user);
        if (messagegroupDTO.getUsers() != null) {
            messagegroup.setUsers(new HashSet<>());
            for (UserDTO userDTO : messagegroupDTO.getUsers()) {
                messagegroup.getUsers().add(createUserEntity(userDTO));
            }
        }
        return messagegroup;
    }


    @Override
    public Additionaltext createAdditionaltextEntity(final AdditionaltextDTO additionaltextDTO) {
        Additionaltext additionaltext = new Additionaltext();
        additionaltext.setId(additionaltextDTO.getId());
        additionaltext.setVersion(additionaltextDTO.getVersion());
        additionaltext.setProject(createProjectForChildren(additionaltextDTO.getProject()));
        additionaltext.setIdkey(additionaltextDTO.getIdkey());
        Set<AdditionaltextMlc> additionaltextMlcs = new HashSet<>();
        additionaltext.setAdditionaltextMlcs(additionaltextMlcs);
        return additionaltext;
    }


    @Override
    public AdditionaltextMlc createAdditionaltextMlcEntity(final AdditionaltextMlcDTO additionaltextMlcDTO) {
        AdditionaltextMlc additionaltextMlc = new AdditionaltextMlc();
        additionaltextMlc.setId(new AdditionaltextMlcId(additionaltextMlcDTO.getId(), additionaltextMlcDTO.getLanguage()));
        additionaltextMlc.setText(additionaltextMlcDTO.getText());
        return additionaltextMlc;
    }


    @Override
    public Role createRoleEntity(RoleDTO roleDTO) {
        Role role = new Role();
        role.setId(roleDTO.getId());
        role.setRole(roleDTO.getRole());
        return role;
    }


    @Override
    public UserHasRole createUserHasRoleEntity(UserHasRoleDTO userHasRoleDTO) {
        UserHasRole userHasRole = new UserHasRole();
        userHasRole.setAssigned(userHasRole.getAssigned());
        userHasRole.setId(userHasRole.getId());
        userHasRole.setRole(userHasRole.getRole());
        userHasRole.setUser(userHasRole.getUser());
        return userHasRole;
    }


    @Override
    public ProjectHasUser createProjectHasUserEntity(ProjectHasUserDTO projectHasUserDTO) {
        ProjectHasUser projectHasUser = new ProjectHasUser();
        projectHasUser.setId(projectHasUserDTO.getId());
        projectHasUser.setRoleInProject(projectHasUserDTO.getRoleInProject());
        projectHasUser.setProject(createProjectForChildren(projectHasUserDTO.getProject()));
        User user = new User();
        user.setId(projectHasUserDTO.getUserId());
        projectHasUser.setUser(user);
        return projectHasUser;
    }


}
