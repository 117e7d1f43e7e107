/*
 * Implements a user mailbox: per-user folders, messages with one row per recipient, message
 * groups, phases and attachments, all converted between DTOs and entities through the two mapper
 * services. A Message holds the content and sender. Each MessageToUser row places that message in
 * one user's folder and carries receiver, copy and blind-copy flags plus opened and trash-deleted
 * dates; the row is keyed by message id and folder id. saveMessage and sendMessage create these
 * rows, the move and delete methods re-key or date-stamp them, and the list methods filter
 * messages by draft flag, sent-deletion date and row flags. Each public method runs in its own
 * Spring transaction, read-only for plain lookups.
 */
package at.plot.eMS.services.impl;

import at.plot.eMS.commons.dto.basic.FolderDTO;
import at.plot.eMS.commons.dto.basic.MailattachmentDTO;
import at.plot.eMS.commons.dto.basic.MessageDTO;
import at.plot.eMS.commons.dto.basic.MessageToUserDTO;
import at.plot.eMS.commons.dto.basic.MessagegroupDTO;
import at.plot.eMS.commons.dto.basic.PhasesDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.commons.enums.MailConstants;
import at.plot.eMS.commons.enums.MessageReportType;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.db.dao.interfaces.IFolderDAO;
import at.plot.eMS.db.dao.interfaces.IMailattachmentDAO;
import at.plot.eMS.db.dao.interfaces.IMessageDAO;
import at.plot.eMS.db.dao.interfaces.IMessageToUserDAO;
import at.plot.eMS.db.dao.interfaces.IMessagegroupDAO;
import at.plot.eMS.db.dao.interfaces.IPhasesDAO;
import at.plot.eMS.db.dao.interfaces.IUserDAO;
import at.plot.eMS.db.entity.Folder;
import at.plot.eMS.db.entity.Mailattachment;
import at.plot.eMS.db.entity.Message;
import at.plot.eMS.db.entity.MessageToUser;
import at.plot.eMS.db.entity.MessageToUserId;
import at.plot.eMS.db.entity.Messagegroup;
import at.plot.eMS.db.entity.Partnerprogressreport;
import at.plot.eMS.db.entity.Phases;
import at.plot.eMS.db.entity.Progressreport;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.User;
import at.plot.eMS.services.dto.MessagegroupDto;
import at.plot.eMS.services.interfaces.IDTOMapperService;
import at.plot.eMS.services.interfaces.IEntityMapperService;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.interfaces.IMailService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.hibernate.Hibernate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean registered as "mailService"; projectDAO, partnerprogressreportDAO,
 * progressreportDAO, messageSettings and dTOMapperService are not declared here, so they are
 * inherited from EMSGlobalService.
 */
@Service("mailService")
public class MailService extends EMSGlobalService implements IMailService {

    private static final long serialVersionUID = 1177955474682410044L;

    @Autowired
    private IUserDAO userDAO;

    @Autowired
    private IFolderDAO folderDAO;

    @Autowired
    private IMessageDAO messageDAO;

    @Autowired
    private IMessageToUserDAO messageToUserDAO;

    @Autowired
    private IDTOMapperService dtoMapperService;

    @Autowired
    private IEntityMapperService entityMapperService;

    @Autowired
    private IMessagegroupDAO messagegroupDAO;

    @Autowired
    private IMailattachmentDAO mailattachmentDAO;

    @Autowired
    private IPhasesDAO phasesDAO;

    @Autowired
    private II18n i18n;

    @Override
    @Transactional(readOnly = true)
    public List<UserDTO> getAllUser() {

        // The result is built in the order findAll returns; with no users it is an empty list,
        // never null.
        List<UserDTO> userDTOs = new ArrayList<>();
        List<User> users = userDAO.findAll(User.class);

        for (User user : users) {
            userDTOs.add(dtoMapperService.createUserDTO(user));
        }

        return userDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public List<FolderDTO> getAllFolder() {

        // Lists folders of every user; getFolderByUserId below narrows this to one owner.
        List<FolderDTO> folderDTOs = new ArrayList<>();
        List<Folder> folders = folderDAO.findAll(Folder.class);

        for (Folder folder : folders) {
            folderDTOs.add(dtoMapperService.createFolderDTO(folder));
        }

        return folderDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public List<FolderDTO> getFolderByUserId(int userId) {

        List<FolderDTO> folderDTOs = new ArrayList<>();
        List<Folder> folders = folderDAO.getFolderByUserId(userId);

        for (Folder folder : folders) {
            folderDTOs.add(dtoMapperService.createFolderDTO(folder));
        }

        return folderDTOs;
    }

    /**
     * get all messages from a user with all attributes from the message table
     */
    @Override
    @Transactional(rollbackFor = { Exception.class })
    public List<MessageDTO> getMessagesOnlyWithReceiver(int userId, int folderId, Integer projectId,
                                                        Integer phaseId, boolean loadProjects,
                                                        Integer reportId, String reportType) {

        // Rows come from the DAO filtered by folder, project, phase and report; userId takes no
        // part in the query.
        List<MessageDTO> messageDTOs = new ArrayList<>();
        List<MessageToUser> messageToUsers = new ArrayList<>();

        messageToUsers = messageToUserDAO.getMessages(folderId, projectId, phaseId, reportId, reportType);

        // A null result from the DAO is turned into an empty list, so callers never need a null
        // check.
        if (messageToUsers == null) {
            return messageDTOs;
        }

        for (MessageToUser messageToUser : messageToUsers) {

            // loadProjects is passed on to the mapper; a row it maps to null is dropped instead of
            // added.
            MessageDTO messageDTO = dtoMapperService.createMessageDTO(messageToUser, loadProjects);

            if (messageDTO != null) {
                messageDTOs.add(messageDTO);
            }
        }

        return messageDTOs;
    }

    /**
     * get all messages that are sent from a user
     */
    @Override
    @Transactional(rollbackFor = { Exception.class })
    public List<MessageDTO> getSentMessageByUserId(int userId, int folderId, Integer projectId, Integer phaseId) {

        // Exactly one of the four branches below matches the null pattern of projectId and
        // phaseId; for example projectId 4 with phaseId null queries by user and project only.
        List<MessageDTO> messageDTOs = new ArrayList<>();
        List<Message> messages = new ArrayList<>();

        if (projectId == null && phaseId == null) {
            messages = messageDAO.getMessageByUserId(userId);
        }

        if (projectId != null && phaseId == null) {

            messages = messageDAO.getMessageByUserIdAndProjectId(userId, projectId);
        }

        if (phaseId != null && projectId == null) {
            messages = messageDAO.getMessageByUserIdAndPhaseId(userId, phaseId);
        }

        if (projectId != null && phaseId != null) {
            messages = messageDAO.getMessageByUserIdAndProjectIdAndPhaseId(userId, projectId, phaseId);
        }

        for (Message message : messages) {

            // Messages soft-deleted from Sent (any deletedFromSent date) and drafts are skipped; a
            // null draft flag counts as not a draft.
            if (message.getDeletedFromSent() == null && (message.getDraft() == null || message.getDraft() != true)) {

                // The DTO is added once for each row whose receiver, copy and blind-copy flags are
                // all false. saveMessage writes such a row for the writer only when the writer is
                // not among the recipients. Messages from sendMessage get only receiver rows and
                // so never show up here.
                for (MessageToUser mtu : message.getMessageToUsers()) {

                    if (!mtu.getReceiver() && !mtu.getCopy() && !mtu.getBlindcopy()) {

                        MessageDTO messageDTO = dtoMapperService.createMessageDTO(message, true);

                        // The sender's username is copied into the from field whenever the message
                        // has a user; otherwise from keeps whatever the mapper set.
                        if (message.getUser() != null) {
                            messageDTO.setFrom(message.getUser().getUsername());
                        }

                        messageDTOs.add(messageDTO);
                    }
                }
            }
        }

        return messageDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public FolderDTO getFolderById(Integer folderId) {

        // The folder is looked up by primary key and mapped directly, with no ownership check
        // against any user.
        return dtoMapperService.createFolderDTO(folderDAO.findByID(Folder.class, folderId));
    }

    @Override
    @Transactional(readOnly = true)
    public UserDTO getUserById(int id) {

        User user = userDAO.findByID(User.class, id);

        return dtoMapperService.createUserDTO(user);
    }

    @Override
    @Transactional(readOnly = true)
    public UserDTO getUserByEmail(String email) {

        User user = userDAO.getUserByEmail(email);

        return dtoMapperService.createUserDTO(user);
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public FolderDTO getFolderByFolderLabel(String label, int userId) {

        // Labels "Sent" and "Draft" are compared exactly and case-sensitively; for them no lookup
        // is made and null is returned. Every other label is looked up among the given user's
        // folders.
        if (!"Sent".equals(label) && !"Draft".equals(label)) {

            Folder folder = folderDAO.getFolderByFolderLabel(label, userId);

            return dtoMapperService.createFolderDTO(folder);
        }

        return null;
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public void checkFolder(UserDTO userDTO, FolderDTO folderDTO) {

        // A user who already has at least one folder is left unchanged; only a user with none gets
        // the two default folders.
        if (userDTO.getFolders().size() > 0) {
            return;
        }

        // The folderDTO argument is replaced by a fresh object, which is then filled once for
        // Inbox and again for Trash.
        folderDTO = new FolderDTO();

        User user = entityMapperService.createUserEntity(userDTO);

        folderDTO.setInbox(true);
        folderDTO.setTrash(false);
        // Order ids continue from the highest existing one; if getLastOrderId returns 7, Inbox
        // gets 8.
        folderDTO.setOrderid(folderDAO.getLastOrderId().intValue() + 1);
        folderDTO.setLabel("Inbox");
        folderDTO.setUser(userDTO.getId());

        Folder folder = entityMapperService.createFolderEntity(folderDTO, user);

        folderDAO.save(folder);

        folderDTO.setInbox(false);
        folderDTO.setTrash(true);
        // The order id is read again after the Inbox save, so with the earlier example Trash gets
        // 9.
        folderDTO.setOrderid(folderDAO.getLastOrderId().intValue() + 1);
        folderDTO.setLabel("Trash");
        folderDTO.setUser(userDTO.getId());

        Folder folder1 = entityMapperService.createFolderEntity(folderDTO, user);

        folderDAO.save(folder1);
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public void createNewFolder(UserDTO userDTO, FolderDTO folderDTO) {

        User user = entityMapperService.createUserEntity(userDTO);

        Folder folder = entityMapperService.createFolderEntity(folderDTO, user);

        // An order id from the caller is kept; only when Utils.isEmpty reports it empty is it set
        // to the current highest plus one.
        if (Utils.isEmpty(folder.getOrderid())) {
            folder.setOrderid(folderDAO.getLastOrderId().intValue() + 1);
        }
        // Folders made here are always plain folders: the inbox and trash flags are forced off and
        // the label and owner are set from the arguments.
        folder.setInbox(false);
        folder.setLabel(folderDTO.getLabel());
        folder.setTrash(false);
        folder.setUser(user);

        folderDAO.save(folder);
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public void moveMessageToFolder(List<MessageDTO> selectedMessageDTOs, int userId, int newFolderId) {

        // Only message ids are collected; the DAO then returns every MessageToUser row of those
        // messages, including other users' rows.
        List<Integer> ids = new ArrayList<>();

        for (MessageDTO messageDTO : selectedMessageDTOs) {

            ids.add(messageDTO.getId());
        }

        // With no selected messages the DAO is not called at all.
        if (ids.size() > 0) {

            for (MessageToUser messageToUser : messageToUserDAO.getSelectedMessageToUser(ids)) {

                for (Folder folder : folderDAO.getAllFolderByUserId(userId)) {

                    // The row is moved only when its current folder is one of userId's folders, so
                    // other recipients' copies of the same message stay where they are.
                    if (Objects.equals(folder.getId(), messageToUser.getFolder().getId())
                            && folder.getUser().getId() == userId) {

                        // The folder id is part of the row's key, so the stored row is re-keyed by
                        // update(old folder, message, new folder) first. The in-memory id is then
                        // changed to match before save; otherwise save would target the old key.
                        messageToUserDAO.update(messageToUser.getId().getFolderId(),
                                messageToUser.getId().getMessageId(), newFolderId);

                        messageToUser.getId().setFolderId(newFolderId);
                        messageToUserDAO.save(messageToUser);
                    }
                }
            }
        }
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public void deleteFolder(FolderDTO folderDTO, UserDTO userDTO) {

        // The folder entity is rebuilt from the DTO for the given owner and then deleted; nothing
        // here moves or removes the messages filed in it.
        User user = entityMapperService.createUserEntity(userDTO);
        Folder folder = entityMapperService.createFolderEntity(folderDTO, user);

        folderDAO.delete(folder);
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public Integer saveMessage(MessageDTO messageDTO, UserDTO userDTOwriter, Set<UserDTO> userDTOreceiver,
                               Set<UserDTO> userDTOcopy, Set<UserDTO> userDTOblindcopy) {

        // m2u stays true unless the writer appears among the receivers, copy or blind-copy users;
        // when it stays true the writer gets a row of their own.
        boolean m2u = true;
        // opened and deletedFromInbox stay null, so every row created here starts unread and not
        // trash-deleted.
        Date opened = null;
        Date deletedFromInbox = null;
        Set<MessageToUser> messageToUsers = new HashSet<>();
        User senderUser = entityMapperService.createUserEntity(userDTOwriter);

        // The project's stored version is copied onto the DTO before mapping, so the Message
        // entity built from it carries the current version. A project id with no stored project
        // would fail on the version lookup.
        if (messageDTO.getProject() != null && messageDTO.getProject().getId() != null) {
            Project project = projectDAO.findByID(Project.class, messageDTO.getProject().getId());
            messageDTO.getProject().setVersion(project.getVersion());
        }

        Message message = entityMapperService.createMessageEntity(messageDTO, senderUser);

        // A project without an id is detached so the message is saved with no project link.
        if (message.getProject() == null || message.getProject().getId() == null) {
            message.setProject(null);
        }

        // The message is saved before any rows are built because each row needs the generated
        // message id.
        messageDAO.save(message);

        //if not a draft
        if (message.getDraft() == null || message.getDraft() != true) {

            // Receivers get rows flagged receiver only; the copy and blind-copy loops below differ
            // only in which of the three flags they set.
            for (UserDTO userDTO : userDTOreceiver) {

                // Example: the writer with id 5 sends to users 5 and 9; m2u becomes false, so only
                // receiver rows exist and the message is missing from getSentMessageByUserId.
                if (Objects.equals(userDTO.getId(), userDTOwriter.getId())) {
                    m2u = false;
                }

                MessageToUserDTO messageToUserDTO = new MessageToUserDTO();

                messageToUserDTO.setMessageId(message.getId());

                //Folder
                for (FolderDTO folderDTO : userDTO.getFolders()) {

                    if (folderDTO.getInbox()) {
                        messageToUserDTO.setFolderId(folderDTO.getId());
                    }
                }

                messageToUserDTO.setBlindcopy(false);
                messageToUserDTO.setCopy(false);
                messageToUserDTO.setReceiver(true);
                messageToUserDTO.setDeletedFromTrash(deletedFromInbox);
                messageToUserDTO.setOpened(opened);

                MessageToUser messageToUser = entityMapperService.createMessageToUserEntity(messageToUserDTO,
                        message);

                // Each row is saved as soon as it is built, so a failure in a later row rolls back
                // the whole transaction, including the message.
                messageToUserDAO.save(messageToUser);
                messageToUsers.add(messageToUser);

            }

            for (UserDTO userDTO : userDTOcopy) {

                if (Objects.equals(userDTO.getId(), userDTOwriter.getId())) {
                    m2u = false;
                }

                MessageToUserDTO messageToUserDTO = new MessageToUserDTO();

                messageToUserDTO.setMessageId(message.getId());

                //Folder
                for (FolderDTO folderDTO : userDTO.getFolders()) {

                    if (folderDTO.getInbox()) {
                        messageToUserDTO.setFolderId(folderDTO.getId());
                    }
                }

                messageToUserDTO.setBlindcopy(false);
                messageToUserDTO.setCopy(true);
                messageToUserDTO.setReceiver(false);
                messageToUserDTO.setDeletedFromTrash(deletedFromInbox);
                messageToUserDTO.setOpened(opened);

                MessageToUser messageToUser = entityMapperService.createMessageToUserEntity(messageToUserDTO,
                        message);

                messageToUserDAO.save(messageToUser);
                messageToUsers.add(messageToUser);

            }

            for (UserDTO userDTO : userDTOblindcopy) {

                if (Objects.equals(userDTO.getId(), userDTOwriter.getId())) {
                    m2u = false;
                }

                MessageToUserDTO messageToUserDTO = new MessageToUserDTO();

                messageToUserDTO.setMessageId(message.getId());

                //Folder
                for (FolderDTO folderDTO : userDTO.getFolders()) {

                    if (folderDTO.getInbox()) {
                        messageToUserDTO.setFolderId(folderDTO.getId());
                    }
                }

                messageToUserDTO.setBlindcopy(true);
                messageToUserDTO.setCopy(false);
                messageToUserDTO.setReceiver(false);
                messageToUserDTO.setDeletedFromTrash(deletedFromInbox);
                messageToUserDTO.setOpened(opened);

                MessageToUser messageToUser = entityMapperService.createMessageToUserEntity(messageToUserDTO,
                        message);

                messageToUserDAO.save(messageToUser);
                messageToUsers.add(messageToUser);
            }
        }

        // This row also runs for drafts, since m2u stays true when the recipient loops are
        // skipped; it is filed in the writer's inbox folder with all three flags false.
        if (m2u) {

            MessageToUserDTO dto = new MessageToUserDTO();

            dto.setMessageId(message.getId());

            for (FolderDTO folderDTO : userDTOwriter.getFolders()) {

                if (folderDTO.getInbox()) {
                    dto.setFolderId(folderDTO.getId());
                }
            }

            dto.setBlindcopy(false);
            dto.setCopy(false);
            dto.setReceiver(false);
            dto.setDeletedFromTrash(deletedFromInbox);
            dto.setOpened(opened);

            MessageToUser mtu = entityMapperService.createMessageToUserEntity(dto, message);

            messageToUserDAO.save(mtu);
            messageToUsers.add(mtu);
        }

        // Returns the id generated for the message, whether or not it was a draft.
        return message.getId();
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public Integer sendMessage(final Integer fromId, final Set<Integer> toIds, final String subject, final String text,
                               final Integer projectId, final Integer partnerReportId, final Integer projectReportId, final String language) {

        // -1 marks a message that was not sent: either fromId is null or no receiver resolved to a
        // user.
        if (fromId == null) {
            return -1;
        }

        User sender = new User();

        // The configured sender account is resolved once and cached in messageSettings, with its
        // folders initialised so later calls can read them from the cache. If no user has the
        // configured name, the user behind fromId is the sender; that choice is not cached, so the
        // lookup repeats next time.
        if (messageSettings.getSendUser() == null) {
            User foundSender = userDAO.getUserByUsername(messageSettings.getSender());
            if (foundSender != null) {
                Hibernate.initialize(foundSender);
                Hibernate.initialize(foundSender.getFolders());
                sender = foundSender;
                messageSettings.setSendUser(sender);
            } else {
                sender = userDAO.findByID(User.class, fromId);
            }
        } else {
            sender = messageSettings.getSendUser();
        }

        Set<User> receivers = new HashSet<>();

        for (Integer receiverId : toIds) {
            // A receiver id equal to the sender's id reuses the sender object; any other id is
            // loaded, and ids that match no user are skipped. The HashSet drops duplicates as User
            // equality defines them.
            if (receiverId.equals(sender.getId())) {
                receivers.add(sender);
            } else {
                User receiver = userDAO.findByID(User.class, receiverId);
                if (receiver != null) {
                    receivers.add(receiver);
                }
            }
        }

        if (receivers.size() == 0) {
            return -1;
        }

        // The message is sent at once: not a draft, not deleted from Sent, with no phase, and
        // linked to a project only when projectId is given.
        Message message = new Message();
        message.setId(null);
        message.setTitle(subject);
        message.setMessage(text);
        message.setUser(sender);
        message.setDeletedFromSent(null);
        message.setDraft(false);
        message.setPhase(null);
        if (projectId != null) {
            message.setProject(projectDAO.findByID(Project.class, projectId));
        }

        // Report text is built from whichever parts exist. Example: partner number 3, abbreviation
        // AB, period 2, report 5 gives "3 - AB - <period label> 2 - <partner report label> 5". A
        // partner with no number or abbreviation still adds both " - " separators, and a missing
        // report leaves the text empty.
        if(partnerReportId != null){
            message.setReportId(partnerReportId);
            message.setReportType(MessageReportType.PARTNERREPORT.getKey());

            String txt = "";
            Partnerprogressreport ppr = partnerprogressreportDAO.findByID(Partnerprogressreport.class, partnerReportId);
            if(ppr != null) {
                if(ppr.getPartner() != null){
                    if(ppr.getPartner().getPartnerNumber() != null){
                        txt += ppr.getPartner().getPartnerNumber();
                    }
                    txt += " - ";
                    if(ppr.getPartner().getAbbreviation() != null){
                        txt += ppr.getPartner().getAbbreviation();
                    }
                    txt += " - ";
                }

                if(ppr.getPeriod() != null && ppr.getPeriod().getPeriodNumber() != null) {
                    // Labels are read from i18n in the caller's language; the third argument is
                    // passed as 0 in every call here.
                    txt += i18n.getValue("mailbox.period.label", language, 0) + " " + ppr.getPeriod().getPeriodNumber();
                    txt += " - ";
                }

                if(ppr.getReportnumber() != null) {
                    txt += i18n.getValue("mailbox.partnerreport.label", language, 0) + " " + ppr.getReportnumber();
                }
            }

            message.setReportText(txt);
        }

        // When both report ids are given, this block runs second, so the project report's id, type
        // and text overwrite the partner report's.
        if(projectReportId != null){
            message.setReportId(projectReportId);
            message.setReportType(MessageReportType.PROJECTREPORT.getKey());

            String txt = "";
            Progressreport pr = progressreportDAO.findByID(Progressreport.class, projectReportId);
            if(pr != null) {
                if(pr.getPeriod() != null && pr.getPeriod().getPeriodNumber() != null) {
                    txt += i18n.getValue("mailbox.period.label", language, 0) + " " + pr.getPeriod().getPeriodNumber();
                    txt += " - ";
                }

                if(pr.getReportnumber() != null) {
                    txt += i18n.getValue("mailbox.projectreport.label", language, 0) + " " + pr.getReportnumber();
                }
            }

            message.setReportText(txt);
        }

        message.setMessageToUsers(new HashSet<>());
        message.setSent(new Date());

        // The label lists every resolved receiver's username followed by one space, so users u1
        // and u2 give "u1 u2 " in set iteration order; receivers without an inbox are listed too.
        String receiverLabel = "";
        for (User user : receivers) {
            receiverLabel += user.getUsername() + " ";
        }
        message.setReceiverLabel(receiverLabel);
        if (message.getProject() == null || message.getProject().getId() == null) {
            message.setProject(null);
        }

        // Saved before the rows because each MessageToUserId needs the generated message id.
        messageDAO.save(message);

        // send to all receivers to be in their inbox
        for (User receiver : receivers) {
            MessageToUser messageToUser = new MessageToUser();
            MessageToUserId muid = new MessageToUserId();
            messageToUser.setMessage(message);
            muid.setMessageId(message.getId());

            // find inbox folder
            for (Folder folder : receiver.getFolders()) {
                if (Boolean.TRUE.equals(folder.getInbox())) {
                    messageToUser.setFolder(folder);
                    muid.setFolderId(folder.getId());
                    break;
                }
            }

            // A receiver with no inbox folder, or one whose id is still null, gets no row and so
            // never sees the message. No row is written for the sender unless the sender is also a
            // receiver.
            if (messageToUser.getFolder() != null && messageToUser.getFolder().getId() != null) {
                messageToUser.setBlindcopy(false);
                messageToUser.setCopy(false);
                messageToUser.setReceiver(true);
                messageToUser.setId(muid);
                messageToUserDAO.save(messageToUser);
            }
        }

        return message.getId();

    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public List<MessageDTO> getDraftMessageByUserId(int userId, int folderId, Integer projectId, Integer phaseId) {

        // The project and phase branches below pick the same queries as getSentMessageByUserId;
        // folderId takes no part.
        List<MessageDTO> messageDTOs = new ArrayList<>();
        List<Message> messages = new ArrayList<>();

        if (projectId == null && phaseId == null) {
            messages = messageDAO.getMessageByUserId(userId);
        }

        if (projectId != null && phaseId == null) {
            messages = messageDAO.getMessageByUserIdAndProjectId(userId, projectId);
        }

        if (phaseId != null && projectId == null) {
            messages = messageDAO.getMessageByUserIdAndPhaseId(userId, phaseId);
        }

        if (projectId != null && phaseId != null) {
            messages = messageDAO.getMessageByUserIdAndProjectIdAndPhaseId(userId, projectId, phaseId);
        }

        for (Message message : messages) {

            // Only drafts flagged true that were not deleted from Sent are listed; drafts have no
            // recipient rows, so each is listed once.
            if (message.getDraft() != null && message.getDraft() == true
                    && message.getDeletedFromSent() == null) {

                MessageDTO messageDTO = dtoMapperService.createMessageDTO(message, true);
                messageDTOs.add(messageDTO);
            }
        }

        return messageDTOs;
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public void deleteMessageFromInbox(List<MessageDTO> selectedMessageDTOs, int userId) {

        // Rows come back for all users of the selected messages; the check below keeps only rows
        // filed in userId's own folders.
        List<Integer> ids = new ArrayList<>();

        for (MessageDTO messageDTO : selectedMessageDTOs) {

            ids.add(messageDTO.getId());
        }

        for (MessageToUser messageToUser : messageToUserDAO.getSelectedMessageToUser(ids)) {

            if (messageToUser.getFolder().getUser().getId() == userId) {

                for (Folder folder : folderDAO.getAllFolderByUserId(userId)) {

                    // The row is re-keyed into userId's trash folder, in the same two steps as
                    // moveMessageToFolder; the message itself stays, so this is a move, not a
                    // removal.
                    if (folder.getTrash() && folder.getUser().getId() == userId) {

                        messageToUserDAO.update(messageToUser.getId().getFolderId(),
                                messageToUser.getId().getMessageId(), folder.getId());

                        messageToUser.getId().setFolderId(folder.getId());
                        messageToUserDAO.save(messageToUser);
                    }
                }
            }
        }
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public void deleteMessageFromSent(List<MessageDTO> selectedMessageDTOs, int userId) {

        // A bare user carrying only the id acts as sender for the mapped entities.
        User senderUser = new User();
        senderUser.setId(userId);

        for (MessageDTO messageDTO : selectedMessageDTOs) {

            Message message = entityMapperService.createMessageEntity(messageDTO, senderUser);
            // Removal from Sent is only a timestamp on the shared Message. getSentMessageByUserId
            // and getDraftMessageByUserId skip it from then on, while recipients' rows are
            // untouched.
            message.setDeletedFromSent(new Date());
            // Content, title and sent date are copied again from the DTO so the saved entity keeps
            // them alongside the new deletion date.
            message.setMessage(messageDTO.getMessage());
            message.setTitle(messageDTO.getTitle());
            message.setSent(messageDTO.getSent());

            messageDAO.save(message);
        }

    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public void deleteMessageFromTrash(List<MessageDTO> selectedMessageDTOs, int userId) {

        List<Integer> ids = new ArrayList<>();

        for (MessageDTO messageDTO : selectedMessageDTOs) {
            ids.add(messageDTO.getId());
        }

        // An empty selection skips the queries.
        if (ids.size() > 0) {

            for (MessageToUser messageToUser : messageToUserDAO.getSelectedMessageToUser(ids)) {

                for (Folder folder : folderDAO.getAllFolderByUserId(userId)) {

                    // Only rows currently in one of userId's trash folders are stamped; rows in
                    // other folders, or other users' rows, are left alone.
                    if (folder.getTrash() && folder.getUser().getId() == userId
                            && Objects.equals(folder.getId(), messageToUser.getFolder().getId())) {
                        // Deleting from trash sets deletedFromTrash to now and saves the row; the
                        // row itself is kept.
                        messageToUser.setDeletedFromTrash(new Date());
                        messageToUserDAO.save(messageToUser);
                    }
                }
            }
        }
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public void deleteMessageFromDraft(List<MessageDTO> selectedMessageDTOs, int userId) {

        User senderUser = new User();
        senderUser.setId(userId);

        for (MessageDTO messageDTO : selectedMessageDTOs) {

            // Unlike the other delete methods, drafts are removed outright through the DAO rather
            // than date-stamped.
            Message message = entityMapperService.createMessageEntity(messageDTO, senderUser);
            messageDAO.delete(message);
        }
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public void saveUsergroup(MessagegroupDTO messagegroupDTO) {

        Messagegroup messagegroup = entityMapperService.createMessagegroupEntity(messagegroupDTO);
        messagegroupDAO.save(messagegroup);
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public MessageToUser updateMessageToUser(int messageId, int folderId) {

        // Reading a message sets its opened date to now; the key is set again from the arguments
        // before saving.
        MessageToUser messageToUser = messageToUserDAO.getMessageToUserById(messageId, folderId);

        if (messageToUser != null) {

            messageToUser.setId(new MessageToUserId(messageId, folderId));
            messageToUser.setOpened(new Date());
            messageToUserDAO.save(messageToUser);
        }

        // Returns null when no row exists for this message and folder pair, and in that case
        // nothing is saved.
        return messageToUser;
    }

    @Override
    @Transactional(readOnly = true)
    public MessageToUserDTO getMessageToUserById(int messageId, int folderId) {

        MessageToUser messageToUser = messageToUserDAO.getMessageToUserById(messageId, folderId);
        return dtoMapperService.createMessageToUserDTO(messageToUser);
    }

    @Override
    @Transactional(readOnly = true)
    public FolderDTO getInboxFolder(int userId) {

        // The inbox is found by the label from MailConstants.INBOX, not by the inbox flag that the
        // send methods test.
        Folder folder = folderDAO.getFolderByFolderLabel(MailConstants.INBOX.getKey(), userId);

        return dtoMapperService.createFolderDTO(folder);
    }

    @Override
    @Transactional(readOnly = true)
    public List<MessagegroupDTO> getAllUsergroupsByUserId(int userId) {

        List<MessagegroupDTO> messagegroupDTOs = new ArrayList<>();
        List<Messagegroup> messagegroups = messagegroupDAO.getMessagegroupByUserId(userId);

        for (Messagegroup messagegroup : messagegroups) {

            messagegroupDTOs.add(dtoMapperService.createMessagegroupDTO(messagegroup));
        }

        return messagegroupDTOs;
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public void deleteUsergroup(int id) {

        // The group is loaded by id and handed to delete.
        Messagegroup messagegroup = messagegroupDAO.findByID(Messagegroup.class, id);

        messagegroupDAO.delete(messagegroup);
    }

    @Override
    @Transactional(rollbackFor = {Exception.class})
    public List<MessagegroupDto> getMessageGroupDtos(List<MessagegroupDTO> messagegroupDTOs, List<UserDTO> allUsers) {
        // Builds one view object per group: usernames of all users not in the group, and usernames
        // of its members.
        List<MessagegroupDto> mgs = new ArrayList<>();
        for (MessagegroupDTO mgDTO : messagegroupDTOs) {
            List<String> userNames = new ArrayList<>();

            // Membership is tested by case-insensitive username; with users a, b, c and members
            // {B}, the non-members are a and c and the assigned list is B.
            for (UserDTO u : allUsers) {
                if (!isInList(u.getUsername(), mgDTO.getUsers()))
                    userNames.add(u.getUsername());
            }

            Set<UserDTO> users = mgDTO.getUsers();

            List<String> assignedMails = new ArrayList<>();

            for (UserDTO userDTO : users) {
                assignedMails.add(userDTO.getUsername());
            }

            mgs.add(new MessagegroupDto(mgDTO.getId(), mgDTO.getName(), userNames, assignedMails));
        }

        return mgs;
    }

    /**
     * Linear scan with equalsIgnoreCase; a user DTO with a null username would throw here.
     */
    private boolean isInList(String userName, Set<UserDTO> userDtos) {
        for (UserDTO u : userDtos) {
            if (u.getUsername().equalsIgnoreCase(userName))
                return true;
        }
        return false;
    }

    @Override
    @Transactional(rollbackFor = {Exception.class})
    public void saveMessagegroupDTOs(List<MessagegroupDTO> messagegroupDTOs, List<MessagegroupDto> messagegroupDtos, List<UserDTO> userDTOList) {
        // For each stored group, the edited values from the view list are applied first and the
        // group is then saved, so the saved entity carries the new name and members.
        for (MessagegroupDTO messagegroupDTO : messagegroupDTOs) {
            updateMessagegroupDTO(messagegroupDTO, messagegroupDtos, userDTOList);
            saveUsergroup(messagegroupDTO);
        }
    }

    private void updateMessagegroupDTO(MessagegroupDTO messagegroupDTO, List<MessagegroupDto> messagegroupDtos, List<UserDTO> userDTOList) {
        // Matching is by group id; a group with no match in the view list keeps its users and
        // name, and if several match, the last one wins.
        for (MessagegroupDto messagegroupDto : messagegroupDtos) {
            if (messagegroupDto.getId().equals(messagegroupDTO.getId())) {
                messagegroupDTO.setUsers(getUserDTOList(messagegroupDto.getAssignedUserNames(), userDTOList));
                messagegroupDTO.setName(messagegroupDto.getName());
            }
        }
    }

    private Set<UserDTO> getUserDTOList(List<String> assignedUserNames, List<UserDTO> userDTOList) {
        Set<UserDTO> ul = new HashSet<>();
        // An empty or missing name list, as Utils.isEmpty judges it, gives the group an empty
        // member set.
        if (Utils.isEmpty(assignedUserNames))
            return ul;

        for (String adr : assignedUserNames) {
            // Each name is resolved by case-insensitive lookup; a name absent from userDTOList
            // yields null from getUserDTO, and that null is added to the set.
            ul.add(getUserDTO(adr, userDTOList));
        }
        return ul;
    }

    private UserDTO getUserDTO(String userName, List<UserDTO> userDTOList) {
        // Returns the first user whose username equals the name ignoring case, or null when none
        // does.
        for (UserDTO userDTO : userDTOList) {
            if (userDTO.getUsername().equalsIgnoreCase(userName))
                return userDTO;
        }
        return null;
    }

    @Override
    @Transactional(readOnly = true)
    public List<PhasesDTO> loadPhases() {

        // All phases are loaded and mapped in DAO order, with no filtering.
        List<Phases> phasesList = phasesDAO.findAll(Phases.class);
        List<PhasesDTO> phasesDTOs = new ArrayList<>();

        for (Phases phases : phasesList) {

            phasesDTOs.add(dtoMapperService.createPhasesDTO(phases));
        }

        return phasesDTOs;
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public void saveMailAttachments(MailattachmentDTO mailattachmentDTO) {

        Mailattachment mailattachment = entityMapperService.createMailattachmentEntity(mailattachmentDTO);

        mailattachmentDAO.save(mailattachment);

        // The id generated on save is written back into the caller's DTO, so the caller can refer
        // to the stored attachment afterwards.
        mailattachmentDTO.setId(mailattachment.getId());
    }

    @Override
    @Transactional(rollbackFor = {Exception.class})
    public void deleteAttachment(MailattachmentDTO mailattachmentDTO) {

        // The attachment entity is rebuilt from the DTO and deleted, so the DTO must carry the id
        // of a stored attachment.
        Mailattachment mailattachment = entityMapperService.createMailattachmentEntity(mailattachmentDTO);

        mailattachmentDAO.delete(mailattachment);
    }

    @Override
    @Transactional(readOnly = true)
    public List<MailattachmentDTO> loadAllAttachments(Integer id) {

        // Starts empty; if the message is not found or has no attachments, this empty list is what
        // gets returned.
        List<MailattachmentDTO> mas = new LinkedList<>();

        Message message = messageDAO.findByID(Message.class, id);
        if (message != null && message.getMailattachments() != null) {

            for (Mailattachment item : message.getMailattachments()) {

                // Each attachment of the message is mapped through the inherited dTOMapperService,
                // in the message collection's iteration order.
                mas.add(dTOMapperService.createMailattachmentDTO(item));
            }

            return mas;
        } else {
            return mas;
        }
    }
}
