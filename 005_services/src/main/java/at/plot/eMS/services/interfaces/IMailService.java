package at.plot.eMS.services.interfaces;

import at.plot.eMS.commons.dto.basic.FolderDTO;
import at.plot.eMS.commons.dto.basic.MailattachmentDTO;
import at.plot.eMS.commons.dto.basic.MessageDTO;
import at.plot.eMS.commons.dto.basic.MessageToUserDTO;
import at.plot.eMS.commons.dto.basic.MessagegroupDTO;
import at.plot.eMS.commons.dto.basic.PhasesDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.db.entity.MessageToUser;
import at.plot.eMS.services.dto.MessagegroupDto;

import java.util.List;
import java.util.Set;

/**
 * User ids are primitive ints in most methods here, so a null user id fails at unboxing. Paging
 * arguments are Integer instead. MessagegroupDTO and MessagegroupDto are different types from
 * different packages that differ only in case, so take care with imports. updateMessageToUser
 * returns the MessageToUser entity itself rather than a DTO.
 */
public interface IMailService {

    /**
     * This method will return all mails to @userId, which are in the @filterFolderId.
     *
     * @param userId         the id of the user .
     * @param filterFolderId the id of the Folder.
     * @return all mails to @userId, which are in the @filterFolderId.
     */
    List<MessageDTO> getMessagesOnlyWithReceiver(int userId, int filterFolderId, Integer projectId, Integer phaseId, boolean loadProjects, Integer reportId, String reportType);

    /**
     * This method will return all sent mails from @userId, which are in the @filterFolderId.
     *
     * @param userId         the id of the user .
     * @param filterFolderId the id of the Folder.
     * @return all sent mails from @userId, which are in the @filterFolderId.
     */
    List<MessageDTO> getSentMessageByUserId(int userId, int filterFolderId, Integer projectId, Integer phaseId);


    /**
     * This method will return all draft mails from @userId, which are in the @Draft Folder.
     *
     * @param userId the id of the user .
     * @return all draft mails from @userId, which are in the @filterFolderId.
     */
    List<MessageDTO> getDraftMessageByUserId(int userId, int filterFolderId, Integer projectId, Integer phaseId);

    /**
     * This method will check the folder of @user.
     *
     * @param user      the selected user.
     * @param folderDTO the folder to check.
     */
    void checkFolder(UserDTO user, FolderDTO folderDTO);

    /**
     * This method will save the message, which is received/sent/saved by @user.
     *
     * @param messageDTO  the message, which is send/received/saved by @user (flags set) .
     * @param userDTOwriter
     * @param userDTOreceiver
     * @param userDTOcopy
     * @param userDTOblindcopy
     * @return*/
    Integer saveMessage(MessageDTO messageDTO, UserDTO userDTOwriter, Set<UserDTO> userDTOreceiver, Set<UserDTO> userDTOcopy, Set<UserDTO> userDTOblindcopy);

    /**
     * This method will send the message.
     *
     * @param fromUserId the sender
     * @return*/
    Integer sendMessage( Integer fromUserId, Set<Integer> toUserIds, String subject, String text, Integer projectId, Integer partnerReportId, Integer projectReportId, String language);

    /**
     * This method will delete the messages, which is in the inbox folder of @user.
     *
     * @param selectedMessageDTOs the selected message.
     * @param user     the selected user.
     */
    void deleteMessageFromInbox(List<MessageDTO> selectedMessageDTOs, int user);

    /**
     * This method will delete the messages, which is in the sent folder of @user.
     *
     * @param selectedMessageDTOs the selected message.
     */
    void deleteMessageFromSent(List<MessageDTO> selectedMessageDTOs, int user);

    /**
     * This method will delete the messages, which is in the trash folder of @user.
     *
     * @param selectedMessageDTOs the selected messages.
     * @param user     the selected user.
     */
    void deleteMessageFromTrash(List<MessageDTO> selectedMessageDTOs, int user);

    /**
     * This method will delete the messages, which is in the drafts of @user.
     *
     * @param selectedMessageDTOs the selected message.
     * @param user     the selected user.
     */
    void deleteMessageFromDraft(List<MessageDTO> selectedMessageDTOs, int user);

    /**
     * This method will create a DTO for a new Folder.
     *
     * @param newFolder   the empty folder.
     * @param selectedUser    the selected user.
     */
    void createNewFolder(UserDTO selectedUser, FolderDTO newFolder);

    /**
     * This method will return a UserDTO with @userEmail.
     *
     * @param userEmail the email of the user.
     * @return a UserDTO with @userEmail.
     */
    UserDTO getUserByEmail(String userEmail);

    /**
     * This method will return the Folders of a user with @userId.
     *
     * @param userId the id of the user.
     * @return a UserDTO with @userId.
     */
    List<FolderDTO> getFolderByUserId(int userId);

    /**
     * This method will return the folder, which label is @label and the user is @userId.
     *
     * @param label  label of the folder.
     * @param userId the id of the user.
     * @return the folder, which label is @label and the user is @userId.
     */
    FolderDTO getFolderByFolderLabel(String label, int userId);

    /**
     * This method will delete the @folder of @selectedUser in the database.
     *
     * @param folder       the folder to delete.
     * @param selectedUser the selected user.
     */
    void deleteFolder(FolderDTO folder, UserDTO selectedUser);


    /**
     * This method will move selected Mails in the selected mail Folder
     *
     * @param selectedMessageDTOs the mails, which will be moved.
     * @param userId the id of the user.
     * @param newFolderId the folder, where the mail will be moved to.
     */
    void moveMessageToFolder(List<MessageDTO> selectedMessageDTOs, int userId, int newFolderId);

    /**
     * This method will save the Usergroup to in the database.
     *
     * @param messagegroup the Usergroup to save.
     */
    void saveUsergroup(MessagegroupDTO messagegroup);


    /**
     * This method will delete the Usergroup in the database.
     *
     * @param messageGroupID the Usergroup to delete.
     */
    void deleteUsergroup(int messageGroupID);


    /**
     * This method will return a List<MessageGroupDTO> of the @userId.
     *
     * @param userId the id of the user.
     * @return a List<MessageGroupDTO> of the @userId.
     */
    List<MessagegroupDTO> getAllUsergroupsByUserId(int userId);

    /**
     * This method will return the messageToUsers of the @folderId and @messageId.
     *
     *
     * @param messageId Message ID.
     * @param folderId Folder ID.
     * @return the messageToUsers.
     */
    MessageToUser updateMessageToUser(int messageId, int folderId);

    /**
     * This method will return the messageToUserDTO of the @folderId and @messageId.
     *
     *
     * @param messageId the id of the message.
     * @param folderId the id of the folder.
     * @return the messageToUsers.
     */
    MessageToUserDTO getMessageToUserById(int messageId, int folderId);

    /**
     * This method will return the EMS inbox folder of the @user.
     *
     * @param userId the id of the user.
     * @return the EMS inbox folder of the @user.
     */
    FolderDTO getInboxFolder(int userId);

    /**
     * Build the DTO for the possible partners and user to add in UserGroups
     * @param selectedMessageGroup the user group to build DTOs for
     * @param allUsers the list of selectable users to ensure that only visible users are set in the message group
     * @return the DTO of the messageUserGroup
     */
    List<MessagegroupDto> getMessageGroupDtos(List<MessagegroupDTO> selectedMessageGroup, List<UserDTO> allUsers);


    /**
     * This method will save all Messagegroup DTOs in the database, based on the userGroupDTOs
     *
     * @param messagegroups all the user groups
     * @param messagegroupDtos the selected messageGroup
     * @param userDTOList the users
     */
    void saveMessagegroupDTOs(List<MessagegroupDTO> messagegroups, List<MessagegroupDto> messagegroupDtos, List<UserDTO> userDTOList);

    /**
     * This method will save one mailAttachments in the database.
     *
     * @param mailattachmentDTO       the email attachment.
     */
    void saveMailAttachments(MailattachmentDTO mailattachmentDTO);

    /**
     * This method will return all phases.
     *
     * @return all phases.
     */
    List<PhasesDTO> loadPhases();


    /**
     * This method will return the folder with id @folderId.
     *
     * @param folderId the id of the folder.
     * @return the folder with id @folderId.
     */
    FolderDTO getFolderById(Integer folderId);

    /**
     * This method will delete the saved Attachment.
     *
     * @param attachment the attachment to delete.
     */
    void deleteAttachment(MailattachmentDTO attachment);

    /**
     * This method will load all attachments of the message out of the database.
     *
     * @return the attachments.
     */
    List<MailattachmentDTO> loadAllAttachments(Integer messageId);

    /**
     * The id is a primitive int, unlike the Integer ids in getFolderById and loadAllAttachments.
     */
    UserDTO getUserById(int fromUserId);

    /**
     * This returns every user, with no restriction to folders, groups or projects.
     */
    List<UserDTO> getAllUser();

    /**
     * This returns folders of all users, unlike getFolderByUserId.
     */
    List<FolderDTO> getAllFolder();
}
