/*
 * Backs a view-scoped mailbox screen: it loads the current user's folders, messages, projects,
 * phases and user groups once per view, shows a folder tree and the message list of the chosen
 * folder, and drives composing, answering, forwarding, drafting, deleting and moving messages. A
 * folder choice flows from tree events through showCorrectFolder into the show*Mails methods,
 * which fill mails and record in deleteInfo which kind of folder is on screen, so deleteMessage
 * can call the matching service method. Compose state lives in messageDTO plus the receiver, cc,
 * bcc and pending-upload lists, is handed to the shared send-message helper, and is reset by
 * exitDialog. Project, phase and report selections act as filters on every inbox and folder query.
 * init must run first, since it fills the user map and group lists that name resolution and
 * autocompletion depend on.
 */
package at.plot.eMS.gui.flows.mail;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.basic.ChangerequestDTO;
import at.plot.eMS.commons.dto.basic.FolderDTO;
import at.plot.eMS.commons.dto.basic.MailattachmentDTO;
import at.plot.eMS.commons.dto.basic.MessageDTO;
import at.plot.eMS.commons.dto.basic.MessageToUserDTO;
import at.plot.eMS.commons.dto.basic.MessagegroupDTO;
import at.plot.eMS.commons.dto.basic.PhasesDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ReportDummyDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.commons.enums.MailConstants;
import at.plot.eMS.commons.enums.UserprivilegeKey;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.gui.common.flowutil.ISendMessageHelper;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.flows.filebrowser.FacesUtils;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.dto.MessagegroupDto;
import at.plot.eMS.services.interfaces.IDTOMapperService;
import at.plot.eMS.services.interfaces.IMailService;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.ISendMailService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIOutput;
import javax.faces.context.FacesContext;
import javax.faces.event.AjaxBehaviorEvent;
import javax.servlet.http.HttpServletResponse;

import org.htmlcleaner.CompactXmlSerializer;
import org.htmlcleaner.HtmlCleaner;
import org.primefaces.context.RequestContext;
import org.primefaces.event.CloseEvent;
import org.primefaces.event.FileUploadEvent;
import org.primefaces.event.NodeSelectEvent;
import org.primefaces.event.NodeUnselectEvent;
import org.primefaces.event.SelectEvent;
import org.primefaces.event.UnselectEvent;
import org.primefaces.model.DefaultTreeNode;
import org.primefaces.model.TreeNode;
import org.primefaces.model.UploadedFile;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.xhtmlrenderer.pdf.ITextRenderer;

/**
 * Spring bean kept per JSF view, so every field below lives as long as the page; the initialized
 * flag stops the loading sequence from repeating on later requests of the same view.
 */
@Component("mailBoxView")
@Scope(value = "view")

public class MailBoxView implements Serializable {

    private static final long                   serialVersionUID = -4732390869371824415L;

    @Autowired
    private IMailService                        mailService;

    @Autowired
    private IDTOMapperService                   dTOMapperService;

    @Autowired
    private ISendMailService                    sendMailService;

    @Autowired
    private IProjectService                     projectService;

    /**
     * Supplies the current user's id and name; currentUser() reads the id from here on every call
     * instead of keeping a copy.
     */
    @Autowired
    private IUserSession                        userSession;

    @Autowired
    private IUiConfig                           uiConfig;

    @Autowired
    private CommonsConfigurationFactoryBean     commonsConfigurationFactoryBean;

    @Autowired
    private IApplicationSettings                applicationSettings;

    /**
     * Shared compose-dialog state: this bean pushes project, phase, receivers, message, group map,
     * available names and the open flag into it before the send dialog shows.
     */
    @Autowired
    private ISendMessageHelper                  sendMessageHelper;

    /**
     * Guards init so its loading sequence runs only once per view instance.
     */
    private boolean                             initialized      = false;
    /**
     * Sender for the optional notification mail, read from mail.senderadress during init, with
     * "eMS" used when the configuration yields null.
     */
    private String                              systemsendermail;

    /**
     * Tree node types: ROOT for the hidden root, PARENT for Inbox and Trash, SUBPARENT for Sent
     * and Draft, and CHILD for user folders hung under Inbox.
     */
    private static final String                 ROOT             = "root";
    private static final String                 PARENT           = "parent";
    private static final String                 SUBPARENT        = "subparent";
    private static final String                 CHILD            = "child";

    // prefixes used when quoting a message in answer/forward
    private String                              messageLabel;
    private String                              subjectLabel;
    private String                              fromLabel;
    private String                              toLabel;
    private String                              dateLabel;
    private String                              carriageReturn;
    private String                              lineSeparator;

    /**
     * Uploads made before the message has an id. saveMessage replays them through handleFileUpload
     * once the id is known, and they are kept index-aligned with the placeholder attachment DTOs
     * added to messageDTO at the same time.
     */
    private List<FileUploadEvent>               fileUploadEvents;
    private FileUploadEvent                     selectedFileUploadEvent;

    /**
     * Attachments of the message shown in the reading pane, set by onRowSelect.
     */
    private List<MailattachmentDTO>             mailattachmentDTOs;
    private MailattachmentDTO                   selectedMailattachmentDTO;
    /**
     * Path chosen for download; downloadFile serves it only if it resolves inside the configured
     * upload folder.
     */
    private String                              downloadPath;
    private boolean                             showAttachmentTable;
    /**
     * Which top-level folder is active; the Inbox key also stands for any user folder, since those
     * hang under Inbox in the tree.
     */
    private String                              selectedFolder   = "";

    private List<PhasesDTO>                     phasesDTOs;
    private PhasesDTO                           phasesDTO;
    /**
     * Id of the last folder found by getFolderByLabel or chosen in showCorrectFolder;
     * moveMessageToFolder reloads this folder after a move. It is -1 until a folder has been
     * looked up.
     */
    private Integer                             selectedFolderId = -1;

    /**
     * Report entries derived from the loaded mails and offered as a filter; reportData is the
     * chosen one, and null means no report filter.
     */
    private List<ReportDummyDTO>                reportList;
    private ReportDummyDTO                      reportData       = null;

    /**
     * Starts every list empty and every DTO blank so the getters used by the view never return
     * null before init runs.
     */
    public MailBoxView() {

        showMessage  = false;
        messageDTO   = new MessageDTO();
        projectDTO   = new ProjectDTO();
        projectDTOs  = new ArrayList<ProjectDTO>();

        popUpOpenMarkerUsergroups = false;
        popUpOpenMarkerNewFolder = false;
        folderDTO                = new FolderDTO();
        createFolderDTO          = new FolderDTO();
        contextMenuFolderList    = new HashSet<FolderDTO>();
        messagegroupDTO          = new MessagegroupDTO();
        messagegroupDTOs         = new ArrayList<MessagegroupDTO>();
        mails                    = new ArrayList<MessageDTO>();
        selectedMails            = new ArrayList<MessageDTO>();
        selectedMail             = new MessageDTO();
        folderDTOList            = new ArrayList<FolderDTO>();
        messageToUserDTO         = new MessageToUserDTO();
        userDTOMap               = new HashMap<String, UserDTO>();
        availableUserNames       = new ArrayList<String>();
        changerequestDTO         = new ChangerequestDTO();
        openDialog               = false;
        mailattachmentDTOs       = new ArrayList<MailattachmentDTO>();
        selectedMailattachmentDTO = new MailattachmentDTO();
        showAttachmentTable      = false;

        fileUploadEvents         = new ArrayList<FileUploadEvent>();
        receiver                 = new ArrayList<String>();
        cc                       = new ArrayList<String>();
        bcc                      = new ArrayList<String>();
        userGroupMember          = new ArrayList<String>();
        phasesDTO                = new PhasesDTO();
        phasesDTOs               = new ArrayList<PhasesDTO>();
        selectedFolderId         = -1;

        reportData               = null;
        reportList               = new ArrayList<ReportDummyDTO>();
    }

    /**
     * Loads everything once per view. The order matters: users come first because the group and
     * autocomplete steps look names up in userDTOMap, folders come before the tree, inbox and
     * context menu that read folderDTOList, and groups come before the name list that includes
     * group names.
     */
    public void init() {

        if (!initialized) {

            getAllUsers();
            setMailConstants();
            getFoldersForUser();
            addFolderToView();
            showInboxMails();

            getUserRelevantProjects();
            loadPhases();
            fillContextMenu();

            getAllUsergroups();
            buildAvailableUserNameList();

            initialized = true;

            // Read after the flag is set; if the configuration returns null the fixed name below
            // is used instead.
            systemsendermail = commonsConfigurationFactoryBean
                    .getConfiguration().getString("mail.senderadress");
            if (systemsendermail == null) {
                systemsendermail = "eMS";
            }
        }
    }

    /**
     * Rebuilds the quote prefixes from MailConstants. The answer and forward methods call it first
     * because they append message data to these fields and would otherwise carry text over from an
     * earlier quote.
     */
    private void setMailConstants() {

        messageLabel  = MailConstants.MESSAGE.getKey() + MailConstants.COLON_BLANK.getKey();
        subjectLabel  = MailConstants.SUBJECT.getKey() + MailConstants.COLON_BLANK.getKey();
        fromLabel     = MailConstants.FROM.getKey()    + MailConstants.COLON_BLANK.getKey();
        toLabel       = MailConstants.TO.getKey()      + MailConstants.COLON_BLANK.getKey();
        dateLabel     = MailConstants.DATE.getKey()    + MailConstants.COLON_BLANK.getKey();
        carriageReturn = MailConstants.CARRIGE_RETURN.getKey();
        lineSeparator  = MailConstants.LINE_SEPARATOR.getKey();
    }

    // -- Folders -----------------------------------------------

    private TreeNode             mailboxes;
    /**
     * Tree node last chosen; openFolder, renameFolder and deleteFolder read its label, and
     * moveMessageToFolder treats null as Inbox.
     */
    private TreeNode             selectedMailbox;
    private List<MessageDTO>     mails;
    private List<MessageDTO>     selectedMails;
    private MessageDTO           selectedMail;
    private List<MessageDTO>     filteredMails;
    private List<FolderDTO>      folderDTOList;
    /**
     * Kind of folder on screen, set by the show*Mails methods and read by deleteMessage to choose
     * the service call.
     */
    private Integer              deleteInfo;
    private String               popUpTitle;

    private MessageDTO           messageDTO;
    private MessageToUserDTO     messageToUserDTO;
    /**
     * Cache of all users keyed by user name; name resolution, group building and autocompletion
     * read it.
     */
    private Map<String, UserDTO> userDTOMap;
    /**
     * Names in the To, Cc and Bcc fields; entries may be user names or group names and are turned
     * into users by getReceivers, getCopy and getBlindcopy.
     */
    private List<String>         receiver;
    private List<String>         cc;
    private List<String>         bcc;
    /**
     * Names picked as members of the group being created; resolved by getUserGroupMembers.
     */
    private List<String>         userGroupMember;
    /**
     * Autocomplete pool of group and user names; names leave it when picked into a field and come
     * back when unpicked.
     */
    private List<String>         availableUserNames;

    private UploadedFile         uploadedFile;
    private Boolean              showMessage;
    private String               tableTitle;

    /**
     * Header of the first table column: From for inbox, trash and user folders, To for sent.
     */
    private String               firstColumnFromMailTable;

    private List<ProjectDTO>     projectDTOs;
    private ProjectDTO           projectDTO;
    private String               projectLabel;

    private Boolean              popUpOpenMarkerUsergroups;
    private Boolean              popUpOpenMarkerNewFolder;
    private FolderDTO            folderDTO;
    private FolderDTO            createFolderDTO;
    /**
     * Folders offered as move targets; fillContextMenu rebuilds it.
     */
    private Set<FolderDTO>       contextMenuFolderList;
    private MessagegroupDTO      messagegroupDTO;
    private List<MessagegroupDTO> messagegroupDTOs;
    /**
     * Group form carrying member names, built from messagegroupDTOs; usergroupMap is derived from
     * it.
     */
    private List<MessagegroupDto> messagegroupDtos;
    private Map<String, Set<UserDTO>> usergroupMap;
    private ChangerequestDTO     changerequestDTO;
    private boolean              openDialog;

    /**
     * Reads the user id from the session on each call.
     */
    private int currentUser() {
        return userSession.getUserId();
    }

    /*
     * adds the child directories to the folder view
     */
    public void addFolderToView () {

        // Rebuilds the whole tree from folderDTOList: a root holding Inbox, Trash, Sent and Draft,
        // with every user folder that is neither inbox nor trash placed below Inbox. Called again
        // after folders are created or deleted.
        mailboxes = new DefaultTreeNode(ROOT, ROOT, null);

        TreeNode inbox1 = new DefaultTreeNode(PARENT, MailConstants.INBOX.getKey(), mailboxes);
        for (FolderDTO folderDTO : folderDTOList) {
            if (!((folderDTO.getInbox() || folderDTO.getTrash()))) {
                TreeNode child = new DefaultTreeNode(CHILD, folderDTO.getLabel(), inbox1);
                inbox1.getChildren().add(child);
            }
        }

        // These nodes attach themselves to the root through the constructor's parent argument, so
        // their references are not kept.
        new DefaultTreeNode(PARENT, MailConstants.TRASH.getKey(), mailboxes);
        new DefaultTreeNode(SUBPARENT, MailConstants.SENT.getKey(), mailboxes);
        new DefaultTreeNode(SUBPARENT, MailConstants.DRAFT.getKey(), mailboxes);
    }

    // is triggered by init
    private void showInboxMails() {

        // Inbox is marked active before the lookup, so it stays set even when the inbox folder is
        // missing and the method returns with mails unchanged.
        this.selectedFolder = MailConstants.INBOX.getKey();
        FolderDTO folderDTO = getFolderByLabel(MailConstants.INBOX.getKey());
        if (folderDTO == null) {
            LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), "ERROR",null);
            return;
        }

        // deleteInfo codes read by deleteMessage: 0 trash, 1 inbox, 2 sent, 3 draft, 4 user
        // folder.
        this.mails = getFolderMessages(folderDTO.getId());
        this.deleteInfo = 1;
        this.tableTitle = MailConstants.INBOX.getKey();
        this.firstColumnFromMailTable = MailConstants.FROM.getKey();
    }

    private void showTrashMails() {

        // Expects a folder labelled with the Trash key in folderDTOList, as getFolderByLabel gives
        // null otherwise.
        FolderDTO folderDTO = getFolderByLabel(MailConstants.TRASH.getKey());
        this.mails = getFolderMessages(folderDTO.getId());
        this.deleteInfo = 0;
        this.tableTitle = MailConstants.TRASH.getKey();
        this.firstColumnFromMailTable = MailConstants.FROM.getKey();
    }

    private void showSentMails() {

        // Sent messages come from a service query by user that receives the inbox folder id
        // together with the current project and phase ids; a null project or phase DTO passes null
        // for that filter.
        FolderDTO folderDTO = getFolderByLabel(MailConstants.INBOX.getKey());
        Integer projectId = null;
        Integer phaseId = null;

        if (this.projectDTO != null) {
            projectId = this.projectDTO.getId();
        }
        if (this.phasesDTO != null) {
            phaseId = this.phasesDTO.getId();
        }
        this.mails = mailService.getSentMessageByUserId(currentUser(), folderDTO.getId(), projectId, phaseId);
        // folderDTO is cleared here; deleteInfo 2 keeps deleteMessage away from
        // showSubFolderMails, which reads folderDTO.
        this.folderDTO = null;
        this.deleteInfo = 2;
        this.tableTitle = MailConstants.SENT.getKey();
        this.firstColumnFromMailTable = MailConstants.TO.getKey();
    }

    private void showDraftMails() {

        FolderDTO folderDTO = getFolderByLabel(MailConstants.INBOX.getKey());
        Integer projectId = null;
        Integer phaseId = null;

        if (this.projectDTO != null) {
            projectId = this.projectDTO.getId();
        }
        if (this.phasesDTO != null) {
            phaseId = this.phasesDTO.getId();
        }
        // Same filters as Sent; firstColumnFromMailTable is left as the previous folder set it.
        this.mails = mailService.getDraftMessageByUserId(currentUser(), folderDTO.getId(), projectId, phaseId);
        this.folderDTO = null;
        this.deleteInfo = 3;
        this.tableTitle = MailConstants.DRAFT.getKey();
    }

    /**
     * Reloads the user folder held in folderDTO; without an id nothing changes, deleteInfo
     * included.
     */
    private void showSubFolderMails() {
        if (this.folderDTO.getId() != null) {
            this.mails = getFolderMessages(this.folderDTO.getId());
            this.deleteInfo = 4;
        }
    }

    private void setToolButtonStates() {
    }

    /**
     * Tree selection passes the node's label to showCorrectFolder, which dispatches on it.
     */
    public void onNodeSelect(NodeSelectEvent event) {
        setToolButtonStates();

        showCorrectFolder(event.getTreeNode().getData().toString());
    }

    /**
     * Refills the move-to menu with every folder except the one labelled Trash; the set is emptied
     * first because the same instance is reused across calls.
     */
    private void fillContextMenu() {

        if (this.contextMenuFolderList.size() > 0) {
            this.contextMenuFolderList.removeAll(contextMenuFolderList);
        }
        for (FolderDTO folderDTO : folderDTOList) {
            if (!folderDTO.getLabel().equals(MailConstants.TRASH.getKey())) {

                this.contextMenuFolderList.add(folderDTO);
            }
        }
    }

    /**
     * Resets the reading pane, selection and attachment table, makes the project and phase filters
     * non-null DTOs, then picks the loader by label. Labels matching no system key are searched
     * among user folders; a label matching nothing leaves mails as they were.
     */
    private void showCorrectFolder (String folderName) {

        this.showMessage = false;
        this.selectedMails = new ArrayList<MessageDTO>();

        this.showAttachmentTable = false;

        if (this.projectDTO == null) {
            this.projectDTO = new ProjectDTO();
        }

        if (this.phasesDTO == null) {
            this.phasesDTO = new PhasesDTO();
        }

        if (folderName.equals(MailConstants.INBOX.getKey())) {
            showInboxMails();
        } else if (folderName.equals(MailConstants.TRASH.getKey())) {
            this.selectedFolder = MailConstants.TRASH.getKey();
            showTrashMails();
        } else if (folderName.equals(MailConstants.SENT.getKey())) {
            this.selectedFolder = MailConstants.SENT.getKey();
            showSentMails();
        } else if (folderName.equals(MailConstants.DRAFT.getKey())) {
            this.selectedFolder = MailConstants.DRAFT.getKey();
            showDraftMails();
        } else {
            for (FolderDTO folderDTO : folderDTOList) {

                // Only user folders qualify; the first with an equal label wins and is kept in
                // folderDTO for later reloads.
                if (!folderDTO.getInbox()   &&
                    !folderDTO.getTrash()   &&
                    folderName.equals(folderDTO.getLabel())) {
                    this.selectedFolderId = folderDTO.getId();
                    // A user folder counts as part of the Inbox for selectedFolder.
                    this.selectedFolder = MailConstants.INBOX.getKey();
                    this.tableTitle = folderDTO.getLabel();
                    this.folderDTO = folderDTO;
                    showSubFolderMails();
                    break;
                }
            }
        }
    }

    /**
     * Hides the reading pane only when one of the four system nodes is unselected.
     */
    public void onNodeUnSelect(NodeUnselectEvent event) {

        Object nodeData = event.getTreeNode().getData();
        if (MailConstants.INBOX.getKey().equals(nodeData) ||
            MailConstants.TRASH.getKey().equals(nodeData) ||
            MailConstants.SENT.getKey().equals(nodeData) ||
            MailConstants.DRAFT.getKey().equals(nodeData)) {
            this.showMessage = false;
        }
        setToolButtonStates();
    }

    /**
     * Deletes through the service method matching the folder on screen, then reloads that folder.
     * Drafts are deleted one at a time via selectedMail, all other folders use selectedMails. With
     * deleteInfo null nothing is deleted and the pane stays as it is.
     */
    public void deleteMessage() {

        if (deleteInfo != null) {
            switch (deleteInfo) {
            case 0: mailService.deleteMessageFromTrash(this.selectedMails, currentUser());
                    showTrashMails();
                    break;

            case 1: mailService.deleteMessageFromInbox(this.selectedMails, currentUser());
                    showInboxMails();
                    break;

            case 2: mailService.deleteMessageFromSent(this.selectedMails, currentUser());
                    showSentMails();
                    break;

            // Drafts go through the sent-delete call with the single selected draft wrapped in a
            // list.
            case 3: mailService.deleteMessageFromSent(Arrays.asList(selectedMail), currentUser());
                    showDraftMails();
                    break;

            case 4: mailService.deleteMessageFromInbox(this.selectedMails, currentUser());
                    showSubFolderMails();
                    break;

            default:
                LogUtil.informationLog(LogUtil.INFO, 5, userSession.getUser(),
                        getClass().getName(), "deleteMessage()", "Unknown delete-Info", null);
            }
            showMessage             = false;
            showAttachmentTable     = false;
        }

        setToolButtonStates();
    }

    /**
     * Copies the row's fields into the existing messageDTO instead of swapping the object, shows
     * the attachment table when the message has attachments, and for unopened messages updates the
     * per-user record.
     */
    public void onRowSelect(SelectEvent event) {

        MessageDTO messageDTOoutput = (MessageDTO) event.getObject();

        if (messageDTOoutput == null) {
            return;
        }

        this.messageDTO.setFrom(messageDTOoutput.getFrom());
        this.messageDTO.setTitle(messageDTOoutput.getTitle());
        this.messageDTO.setSent(messageDTOoutput.getSent());
        this.messageDTO.setMessage(messageDTOoutput.getMessage());
        this.messageDTO.setReceiverLabel(messageDTOoutput.getReceiverLabel());
        this.messageDTO.setReportId(messageDTOoutput.getReportId());
        this.messageDTO.setReportText(messageDTOoutput.getReportText());
        this.messageDTO.setReportType(messageDTOoutput.getReportType());
        this.showMessage = true;

        if (messageDTOoutput.getMailattachmentDTOs().size() > 0) {

            this.mailattachmentDTOs = messageDTOoutput.getMailattachmentDTOs();
            this.showAttachmentTable = true;
        } else {
            this.showAttachmentTable = false;
        }

        // Only messages with no opened value are updated. The branches cover an inbox copy where
        // the user is receiver, cc or bcc and the message is no draft; a trash copy with any of
        // those roles; a non-draft where the user has none of those roles; and any draft. A null
        // draft flag can match only the trash branch.
        if (messageDTOoutput.getMessageToUser().getOpened() == null) {
            FolderDTO folderDTO = mailService.getFolderById(messageDTOoutput.getMessageToUser().getFolderId());

            if (folderDTO.getInbox() && folderDTO.getLabel().equals(MailConstants.INBOX.getKey())
                    && (messageDTOoutput.getMessageToUser().getReceiver()
                            || messageDTOoutput.getMessageToUser().getCopy()
                            || messageDTOoutput.getMessageToUser().getBlindcopy())
                    && (messageDTOoutput.getDraft() != null && !messageDTOoutput.getDraft())) {

                updateMessageToUser(messageDTOoutput, messageDTOoutput.getMessageToUser().getFolderId());

            } else if (folderDTO.getTrash() && folderDTO.getLabel().equals(MailConstants.TRASH.getKey())
                    && (messageDTOoutput.getMessageToUser().getReceiver()
                            || messageDTOoutput.getMessageToUser().getCopy()
                            || messageDTOoutput.getMessageToUser().getBlindcopy())){

                updateMessageToUser(messageDTOoutput, messageDTOoutput.getMessageToUser().getFolderId());

            } else if ((!messageDTOoutput.getMessageToUser().getReceiver()
                    && !messageDTOoutput.getMessageToUser().getCopy()
                    && !messageDTOoutput.getMessageToUser().getBlindcopy())
                        && (messageDTOoutput.getDraft() != null && !messageDTOoutput.getDraft())) {

                updateMessageToUser(messageDTOoutput, messageDTOoutput.getMessageToUser().getFolderId());


            } else if (messageDTOoutput.getDraft() != null && messageDTOoutput.getDraft()) {
                updateMessageToUser(messageDTOoutput, messageDTOoutput.getMessageToUser().getFolderId());
            }
        }
    }

    /**
     * Stores the updated per-user record back on the message as a DTO. Skipped for messages
     * without a positive id and for folder id 0.
     */
    private void updateMessageToUser(MessageDTO messageDTO, int folderId) {

        if (messageDTO != null && messageDTO.getId() != null && messageDTO.getId() > 0 && folderId != 0) {
            messageDTO.setMessageToUser(dTOMapperService.createMessageToUserDTO(
                    mailService.updateMessageToUser(messageDTO.getId(), folderId)));
        }
    }

    /**
     * Builds a reply: resets the quote prefixes, appends each selected mail's text, sender, date
     * and receivers to them and keeps the last subject. The quoted block, a separator and the
     * signature become the body, and project and phase go onto the message and the helper.
     */
    public void answerMessage() {

        if (this.selectedMails.size() > 0) {
            setMailConstants();

            for (MessageDTO messageDTO : this.selectedMails) {

                // With several selected mails the pieces of each are appended one after another
                // onto the same prefix.
                this.messageLabel = this.messageLabel + messageDTO.getMessage();
                this.subjectLabel = messageDTO.getTitle();
                this.fromLabel    = this.fromLabel    + messageDTO.getFrom();
                this.dateLabel    = this.dateLabel    + messageDTO.getSent().toString();
                this.toLabel      = this.toLabel      + messageDTO.getReceiverLabel();
            }

            this.messageDTO.setMessage(
                    this.fromLabel    + carriageReturn +
                    subjectLabel      + carriageReturn +
                    this.toLabel      + carriageReturn +
                    this.dateLabel    + carriageReturn +
                    this.messageLabel + carriageReturn +
                    carriageReturn    + lineSeparator  +
                    carriageReturn    + prepareSignature());

            this.messageDTO.setTitle(MailConstants.ANSWER.getKey() + this.subjectLabel);
            this.messageDTO.setProject(this.projectDTO);
            this.messageDTO.setPhasesDTO(this.phasesDTO);
            sendMessageHelper.setProjectDTO(this.projectDTO);
            sendMessageHelper.setPhasesDTO(this.phasesDTO);

            this.receiver = new ArrayList<String>();
            // Everything after the first six characters of fromLabel becomes the one reply
            // receiver.
            this.receiver.add(this.fromLabel.substring(6, this.fromLabel.length()));
            setReceiver(this.receiver);
            // The body is already filled, so openSendMailDialog leaves it alone and only sets the
            // title, group map and open flag.
            this.openSendMailDialog();
            sendMessageHelper.setTo(this.receiver);
            sendMessageHelper.setMessageDTO(this.messageDTO);
        }
    }

    /**
     * Reply to all: like answerMessage, but the receivers are every selected sender plus every
     * name in the quoted receiver label except the session user.
     */
    public void answerAllMessage() {

        this.receiver = new ArrayList<String>();

        if (this.selectedMails.size() > 0) {
            setMailConstants();

            for (MessageDTO messageDTO : this.selectedMails) {

                this.messageLabel = this.messageLabel + messageDTO.getMessage();
                this.subjectLabel = messageDTO.getTitle();
                this.fromLabel    = this.fromLabel    + messageDTO.getFrom();
                this.dateLabel    = this.dateLabel    + messageDTO.getSent().toString();
                this.toLabel      = this.toLabel      + messageDTO.getReceiverLabel();
                this.receiver.add(messageDTO.getFrom());
            }

            this.messageDTO.setMessage(
                    this.fromLabel    + carriageReturn +
                    subjectLabel      + carriageReturn +
                    this.toLabel      + carriageReturn +
                    this.dateLabel    + carriageReturn +
                    this.messageLabel + carriageReturn +
                    carriageReturn    + lineSeparator  +
                    carriageReturn    + prepareSignature());

            this.messageDTO.setTitle(MailConstants.ANSWER_ALL.getKey() + this.subjectLabel);
            this.messageDTO.setProject(this.projectDTO);
            this.messageDTO.setPhasesDTO(this.phasesDTO);
            sendMessageHelper.setProjectDTO(this.projectDTO);
            sendMessageHelper.setPhasesDTO(this.phasesDTO);

            // Drops the first four characters of toLabel and splits the rest on spaces;
            // createReceiverLabel writes names each followed by one space, so each piece is one
            // name. Example: a remainder "u1 me u2 " gives u1 and u2 when the session user is
            // "me", compared without case.
            this.toLabel = this.toLabel.substring(4, this.toLabel.length());
            String[] names = this.toLabel.split(" ");
            for (int i = 0; i < names.length; i++) {
                // Senders added above are not compared against these names, so the receiver list
                // can hold the same name twice.
                if (!userSession.getUser().equalsIgnoreCase(names[i])) {
                    this.receiver.add(names[i]);
                }
            }
            setReceiver(this.receiver);
            sendMessageHelper.setTo(this.receiver);
            this.openSendMailDialog();
            sendMessageHelper.setMessageDTO(this.messageDTO);
        }
    }

    /**
     * Forward: the same quoted body as a reply with the forward prefix on the subject, but no
     * receivers are preset.
     */
    public void forwardMessage() {

        if (this.selectedMails.size() > 0) {
            setMailConstants();

            for (MessageDTO messageDTO : this.selectedMails) {

                this.messageLabel = this.messageLabel + messageDTO.getMessage();
                this.subjectLabel = messageDTO.getTitle();
                this.fromLabel    = this.fromLabel    + messageDTO.getFrom();
                this.dateLabel    = this.dateLabel    + messageDTO.getSent().toString();
                this.toLabel      = this.toLabel      + messageDTO.getReceiverLabel();
            }

            this.messageDTO.setMessage(
                    this.fromLabel    + carriageReturn +
                    subjectLabel      + carriageReturn +
                    this.toLabel      + carriageReturn +
                    this.dateLabel    + carriageReturn +
                    this.messageLabel + carriageReturn +
                    carriageReturn    + lineSeparator  +
                    carriageReturn    + prepareSignature());

            this.messageDTO.setTitle(MailConstants.FORWARD.getKey() + this.subjectLabel);
            this.messageDTO.setProject(this.projectDTO);
            this.messageDTO.setPhasesDTO(this.phasesDTO);
            sendMessageHelper.setProjectDTO(this.projectDTO);
            sendMessageHelper.setPhasesDTO(this.phasesDTO);
            this.openSendMailDialog();
            sendMessageHelper.setMessageDTO(this.messageDTO);
        }
    }

    /**
     * Opens a draft for editing by using the selected draft object itself as the compose DTO;
     * without a selection only a blank DTO is set and no dialog opens.
     */
    public void forwardDraft() {

        if (this.selectedMail != null) {

            this.messageDTO = this.selectedMail;
            this.openSendMailDialog();
            sendMessageHelper.setMessageDTO(this.messageDTO);
        }
        else {
            this.messageDTO = new MessageDTO();
        }
    }

    /**
     * Opens the user-group popup through the flag the view reads.
     */
    public void usergroups() {
        this.popUpOpenMarkerUsergroups = true;
    }

    /**
     * Saves the group being edited for the session user with members resolved from
     * userGroupMember, reloads all groups, then clears the group form.
     */
    public void saveUsergroups() {

        this.messagegroupDTO.setUserId(currentUser());
        this.messagegroupDTO.setUsers(this.getUserGroupMembers());
        this.mailService.saveUsergroup(this.messagegroupDTO);
        getAllUsergroups();
        this.messagegroupDTO = new MessagegroupDTO();
        userGroupMember = new ArrayList<String>();
    }

    /**
     * Passes both group forms and all cached users to the service in one call.
     */
    public void saveMessagegroupDTOs() {

        this.mailService.saveMessagegroupDTOs(this.messagegroupDTOs, this.messagegroupDtos,
                new ArrayList<UserDTO>(this.userDTOMap.values()));
    }

    /**
     * Reloads the user's groups in both forms and rebuilds usergroupMap from group name to member
     * users. Member names missing from userDTOMap are dropped, so the user map must be filled
     * first. The map is then handed to the send helper.
     */
    private void getAllUsergroups() {

        this.messagegroupDTOs = mailService.getAllUsergroupsByUserId(currentUser());
        this.messagegroupDtos = mailService.getMessageGroupDtos(this.messagegroupDTOs,
                                    new ArrayList<UserDTO>(this.userDTOMap.values()));

        this.usergroupMap = new HashMap<String, Set<UserDTO>>();

        for (MessagegroupDto mgs : this.messagegroupDtos) {

            Set<UserDTO> mgsSet = new HashSet<UserDTO>();
            for (String username : mgs.getAssignedUserNames()) {
                if (this.userDTOMap.containsKey(username)) {
                    mgsSet.add(this.userDTOMap.get(username));
                }
            }
            this.usergroupMap.put(mgs.getName(), mgsSet);
        }
        sendMessageHelper.setUsergroupMap(this.usergroupMap);
    }

    /**
     * Deletes by id and reloads so the group lists and map match the store.
     */
    public void deleteUsergroup(int id) {
        this.mailService.deleteUsergroup(id);
        getAllUsergroups();
    }

    /**
     * Opens the folder of the node chosen in the tree, reusing the tree-selection path.
     */
    public void openFolder() {
        showCorrectFolder(selectedMailbox.getData().toString());
    }

    /**
     * Prefills the folder dialog with the selected folder when its label is found; otherwise the
     * dialog opens with whatever createFolderDTO already holds.
     */
    public void renameFolder() {

        FolderDTO folderDTO = getFolderByLabel(selectedMailbox.getData().toString());
        if (folderDTO != null) {
            this.createFolderDTO = folderDTO;
        }
        this.popUpOpenMarkerNewFolder = true;
    }

    /**
     * Any exception from the service is reported as a non-empty folder and leaves folder list,
     * menu and tree untouched; on success all three are rebuilt from the store.
     */
    public void deleteFolder() {

        FolderDTO folderDTO = getFolderByLabel(selectedMailbox.getData().toString());
        try {
        mailService.deleteFolder(folderDTO, getEmailWriter());
        } catch (Exception e) {
            EMSUtil.showErrorMessage("","you can't delete folder which isn't empty");
            return;
        }
        getFoldersForUser();
        fillContextMenu();
        addFolderToView();
    }

    /**
     * Rejects a label that matches an existing folder, is empty, or equals the labels the tree
     * uses for Sent and Draft. On success the folder is created, lists and tree are rebuilt, Inbox
     * is expanded and the new node is selected and opened.
     */
    public void saveFolder() {

        String tempFolder = "";

        for (FolderDTO dto : folderDTOList) {
            if (createFolderDTO.getLabel().equals(dto.getLabel())) {
                tempFolder = createFolderDTO.getLabel();
            }
        }

        if (!tempFolder.equals("") || (
                      createFolderDTO.getLabel().equals("")
                   || createFolderDTO.getLabel().equals(MailConstants.SENT.getKey())
                   || createFolderDTO.getLabel().equals(MailConstants.DRAFT.getKey()))) {
            EMSUtil.showErrorMessage("choose another name");
            return;
        }

        this.mailService.createNewFolder(getEmailWriter(), this.createFolderDTO);
        this.popUpOpenMarkerNewFolder = false;
        getFoldersForUser();
        fillContextMenu();
        addFolderToView();

        // expands treenode and marks newly created folder
        for (TreeNode treeNode : this.mailboxes.getChildren()) {

            if (treeNode.getData().equals(MailConstants.INBOX.getKey())) {
                treeNode.setExpanded(true);

                for (TreeNode childNode : treeNode.getChildren()) {
                    if (childNode.getData().equals(createFolderDTO.getLabel())) {
                        childNode.setSelected(true);
                        showCorrectFolder(createFolderDTO.getLabel());
                        break;
                    }
                }
                break;
            }
        }
        // Cleared only after the loop, which still needs the new label.
        this.createFolderDTO = new FolderDTO();
    }

    public void openNewFolderDialog() {
        this.popUpOpenMarkerNewFolder = true;
    }

    // ------------------------------------------------------

    public void exitDialog(CloseEvent event) {

        // Resets all compose and dialog state when a popup closes and after a successful send; the
        // event is not read, so saveMessage passes null. availableUserNames is rebuilt last
        // because the select handlers removed names from it.
        this.receiver = new ArrayList<String>();
        this.cc       = new ArrayList<String>();
        this.bcc      = new ArrayList<String>();
        this.messageDTO = new MessageDTO();

        sendMessageHelper.setPopUpOpenMarker(false);
        this.popUpOpenMarkerUsergroups = false;
        this.createFolderDTO = new FolderDTO();
        this.folderDTO = new FolderDTO();

        this.popUpOpenMarkerNewFolder = false;
        this.projectDTO = new ProjectDTO();
        this.phasesDTO = new PhasesDTO();
        fileUploadEvents = new ArrayList<FileUploadEvent>();

        userGroupMember = new ArrayList<String>();
        messageDTO = new MessageDTO();

        this.messageLabel = "";
        this.subjectLabel = "";
        this.fromLabel    = "";
        this.toLabel      = "";
        this.dateLabel    = "";

        buildAvailableUserNameList();
    }

    /**
     * Puts the signature into an empty body, sets the dialog title from the UI texts and opens the
     * shared dialog with the current group map.
     */
    public void openSendMailDialog() {

        if (messageDTO != null &&
           (messageDTO.getMessage() == null || messageDTO.getMessage().isEmpty())) {

            messageDTO.setMessage(prepareSignature());
        }

        this.popUpTitle = uiConfig.getValue("mailbox.mailSending.label");
        sendMessageHelper.setUsergroupMap(this.usergroupMap);
        sendMessageHelper.setPopUpOpenMarker(true);
    }

    /**
     * Autocomplete pool: all group names first, then all cached user names; the new list is also
     * handed to the send helper.
     */
    private void buildAvailableUserNameList() {

        availableUserNames = new ArrayList<String>();

        for (MessagegroupDTO messagegroupDTO : messagegroupDTOs) {
            availableUserNames.add(messagegroupDTO.getName());
        }

        for (UserDTO userDTO : userDTOMap.values()) {
            availableUserNames.add(userDTO.getUsername());
        }

        sendMessageHelper.setAvailableUserNames(availableUserNames);
    }

    /**
     * Case-insensitive prefix match over the pool: for query "ad" an entry "Admin" matches and
     * "Bad" does not. An empty query returns every entry.
     */
    public List<String> complete(String query) {

        List<String> userNameList = new ArrayList<String>();

        for (String string : availableUserNames) {
            if (string.toLowerCase().startsWith(query.toLowerCase())) {
                userNameList.add(string);
            }
        }
        return userNameList;
    }

    // ---------------------------------------------------------------------------------------

    public void selectReceiver(SelectEvent event) {
        // Removing first keeps a name from appearing twice in the field; if the name is a group,
        // its members already in the field are removed too before the group name is added.
        this.removeUserNameFromList(event.getObject().toString(), this.receiver);
        this.receiver.add(event.getObject().toString());
        this.removeUserNameFromList(event.getObject().toString(), this.availableUserNames);
    }

    public void selectCopy(SelectEvent event) {
        this.removeUserNameFromList(event.getObject().toString(), this.cc);
        // Same steps for the Cc field.
        this.cc.add(event.getObject().toString());
        this.removeUserNameFromList(event.getObject().toString(), this.availableUserNames);
    }

    public void selectBlindCopy(SelectEvent event) {
        this.removeUserNameFromList(event.getObject().toString(), this.bcc);
        // Same steps for the Bcc field.
        this.bcc.add(event.getObject().toString());
        this.removeUserNameFromList(event.getObject().toString(), this.availableUserNames);
    }

    public void selectUsergroupMember(SelectEvent event) {
        this.removeUserNameFromList(event.getObject().toString(), this.userGroupMember);
        // Same steps for the member list of a new group.
        this.userGroupMember.add(event.getObject().toString());
        this.removeUserNameFromList(event.getObject().toString(), this.availableUserNames);
    }


    /**
     * removes selected user from list or selected usergroup and his members
     * from list
     * @param userName - selected user or usergroup
     * @param list     - receiver, cc, bcc or usegroupmember
     */
    private void removeUserNameFromList(String userName, List<String> list) {

        // An empty DTO whose id stays null marks the name as no group. Group names are matched
        // without regard to case.
        MessagegroupDTO helper = new MessagegroupDTO();

        for (MessagegroupDTO messagegroupDTO : messagegroupDTOs) {
            if (messagegroupDTO.getName().toLowerCase().equals(userName.toLowerCase())) {
                helper = messagegroupDTO;
                break;
            }
        }

        Iterator<String> iterator = list.iterator();

        while (iterator.hasNext()) {
            String nextUserName = iterator.next();

            // remove user or group member
            if (helper.getId() != null) {
                if (nextUserName.equalsIgnoreCase(userName)) {
                    iterator.remove();
                    continue;
                } else {
                    for (UserDTO dto : helper.getUsers()) {
                        if (nextUserName.equalsIgnoreCase(dto.getUsername())) {
                            iterator.remove();
                            break;
                        }
                    }
                }
            }
            // remove user
            else if (nextUserName.equalsIgnoreCase(userName)) {
                    iterator.remove();
                    break;
                }
            }
    }

    public void unSelectReceiver(UnselectEvent event) {
        // All four unselect handlers return the name, and for a group its members, to the
        // autocomplete pool.
        addUsernameToList(event.getObject().toString());
    }

    public void unSelectCopy(UnselectEvent event) {
        addUsernameToList(event.getObject().toString());
    }


    public void unSelectBlindCopy(UnselectEvent event) {
        addUsernameToList(event.getObject().toString());
    }

    public void unSelectUsergroupMember(UnselectEvent event) {
        addUsernameToList(event.getObject().toString());
    }

    /**
     * adds user to list or user and group
     * @param userName - selected user or usergroup
     */
    private void addUsernameToList(String userName) {

        // For a group, its members go back into the pool before the name itself; entries are
        // appended as they are, without a check for ones already present.
        MessagegroupDTO helper = new MessagegroupDTO();
        for (MessagegroupDTO messagegroupDTO : messagegroupDTOs) {
            if (messagegroupDTO.getName().toLowerCase().equals(userName.toLowerCase())) {
                helper = messagegroupDTO;
                break;
            }
        }

        if (helper.getId() != null) {
            for (UserDTO dto : helper.getUsers()) {
                availableUserNames.add(dto.getUsername());
            }
        }
        availableUserNames.add(userName);
    }

    /**
     * Sends or drafts the current message. For a normal message it builds the receiver label,
     * saves with the resolved To, Cc and Bcc users, writes pending uploads now that an id exists,
     * sends an optional notification and resets the dialog. For a change request only a
     * change-request record is written from the message text and project.
     */
    public void saveMessage(ProjectDTO projectDTO, boolean isAppChangeRequest) {

        String successmessage = this.uiConfig.getValue("mailbox.messageSent.label");

        // The draft flag only picks the success text; saving goes through the same service call
        // either way.
        if (messageDTO.getDraft()) {
            successmessage = this.uiConfig.getValue("mailbox.messageSavedInDraft.label");
        }

        // A project already on the message wins over the argument.
        if (messageDTO.getProject() == null && projectDTO != null) {
            messageDTO.setProject(projectDTO);
        }

        if (!isAppChangeRequest) {
            this.createReceiverLabel();

            // The label holds To and Cc names only, so a message whose To and Cc resolve to no
            // users gets a warning and the dialog stays open instead of saving.
            if (this.messageDTO.getReceiverLabel()!= null &&
                !this.messageDTO.getReceiverLabel().isEmpty()) {

                try {
                    Integer messageId = mailService.saveMessage(this.messageDTO, getEmailWriter(), this.getReceivers(),
                                                                                                   this.getCopy(),
                                                                                                   this.getBlindcopy());
                    this.messageDTO.setId(messageId);

                    // Replayed after setId so handleFileUpload takes its write-to-disk path
                    // instead of queuing the event again.
                    for (FileUploadEvent fileUploadEvent : this.fileUploadEvents) {
                        this.handleFileUpload(fileUploadEvent);
                    }

                    // Only the exact string "true" enables the notification, and it goes to the To
                    // users only.
                    if ("true".equals(commonsConfigurationFactoryBean.getConfiguration().getString("mail.sendMailAfterMessage"))) {
                        sendMailService.sendMail(systemsendermail, new ArrayList(getReceivers()),
                                uiConfig.getValue("mailbox.msgReceived.subject.label"),
                                uiConfig.getValue("mailbox.msgReceived.text.label"));
                    }

                    // exitDialog clears receivers and uploads, so it has to come after the send
                    // and the upload replay.
                    exitDialog(null);
                    this.showInboxMails();
                    EMSUtil.showInfoMessage(successmessage);

                } catch (Exception e) {
                    // On failure the dialog is reopened; exitDialog was not reached, so its fields
                    // are still filled.
                    EMSUtil.showErrorMessage(this.uiConfig.getValue("mailbox.sendingError.label"),
                                             this.uiConfig.getValue("mailbox.sendingError.label"));
                    e.printStackTrace();
                    sendMessageHelper.setPopUpOpenMarker(true);
                }
            } else {
                EMSUtil.showWarnMessage(this.uiConfig.getValue("mailbox.youHaveToEnterAReciever.label"));
                sendMessageHelper.setPopUpOpenMarker(true);
            }
        } else {
            // Change-request path: text and old project come from the compose DTO, new project and
            // decider stay null, and the request is stamped with the current time and user.
            changerequestDTO.setMessage(messageDTO.getMessage());
            changerequestDTO.setProjectByProjectOld(messageDTO.getProject());
            changerequestDTO.setProjectByProjectNew(null);
            changerequestDTO.setTimestampRequest(new Date());
            changerequestDTO.setUserByRequestedByUserId(currentUser());
            changerequestDTO.setUserByDecidedByUserId(null);
            projectService.saveChangeRequest(changerequestDTO);
        }
    }

    /**
     * Marks the compose DTO as draft and saves it with the view's current project as fallback.
     */
    public void saveAsDraft (){
        messageDTO.setDraft(true);
        saveMessage(this.projectDTO, false);
    }

    /**
     * The label is every To and Cc user name followed by one space, e.g. "u1 u2 "; Bcc users are
     * left out. Both sources are hash sets, so the order of names is not fixed.
     */
    private void createReceiverLabel() {

        List<UserDTO> mergedList = new ArrayList<UserDTO>();
        mergedList.addAll(this.getReceivers());
        mergedList.addAll(this.getCopy());

        String labelText = "";
        for (UserDTO userDTO : mergedList) {
            labelText = labelText + userDTO.getUsername() + " ";
        }

        this.messageDTO.setReceiverLabel(labelText);
    }

    /**
     * Finds the session user among the cached users by id and falls back to a service lookup when
     * the cache lacks it.
     */
    public UserDTO getEmailWriter() {
        for (UserDTO dto : this.userDTOMap.values()) {
            if (currentUser() == dto.getId()) {
                return dto;
            }
        }
        return mailService.getUserById(currentUser());
    }

    /**
     * Resolves To names into users: a key of userDTOMap yields that user, any other name is
     * matched exactly against group names and adds all members. Unknown names are dropped, and the
     * set drops entries equal under UserDTO's equals.
     */
    public Set<UserDTO> getReceivers() {

        Set<UserDTO> userDTOs = new HashSet<UserDTO>();

        if (this.receiver != null) {
            for (String userName : this.receiver) {

                // if user
                if (this.userDTOMap.containsKey(userName)) {

                    userDTOs.add(this.userDTOMap.get(userName));
                }
                // if usergroup
                else {
                    for (MessagegroupDTO messagegroupDTO : messagegroupDTOs) {
                        if (userName.equals(messagegroupDTO.getName())) {

                            userDTOs.addAll(messagegroupDTO.getUsers());
                        }
                    }
                }

            }
            return userDTOs;
        }
        return userDTOs;
    }

    /**
     * Same resolution as getReceivers, applied to the Cc names.
     */
    public Set<UserDTO> getCopy() {

        Set<UserDTO> userDTOs = new HashSet<UserDTO>();

        if (this.cc != null) {
            for (String userName : this.cc) {

                // if user
                if (this.userDTOMap.containsKey(userName)) {

                    userDTOs.add(this.userDTOMap.get(userName));
                }
                // if usergroup
                else {
                    for (MessagegroupDTO messagegroupDTO : messagegroupDTOs) {
                        if (userName.equals(messagegroupDTO.getName())) {

                            userDTOs.addAll(messagegroupDTO.getUsers());
                        }
                    }
                }

            }
            return userDTOs;
        }
        return userDTOs;
    }

    /**
     * Same resolution, applied to the Bcc names.
     */
    public Set<UserDTO> getBlindcopy() {

        Set<UserDTO> userDTOs = new HashSet<UserDTO>();

        if (this.bcc != null) {
            for (String userName : this.bcc) {

                // if user
                if (this.userDTOMap.containsKey(userName)) {

                    userDTOs.add(this.userDTOMap.get(userName));
                }
                // if usergroup
                else {
                    for (MessagegroupDTO messagegroupDTO : messagegroupDTOs) {
                        if (userName.equals(messagegroupDTO.getName())) {

                            userDTOs.addAll(messagegroupDTO.getUsers());
                        }
                    }
                }

            }
            return userDTOs;
        }
        return userDTOs;
    }

    /**
     * Same resolution for the names picked as members of a new group; a group name adds that
     * group's members.
     */
    public Set<UserDTO> getUserGroupMembers() {

        Set<UserDTO> userDTOs = new HashSet<UserDTO>();

        if (this.userGroupMember != null) {
            for (String userName : this.userGroupMember) {

                // if user
                if (this.userDTOMap.containsKey(userName)) {

                    userDTOs.add(this.userDTOMap.get(userName));
                }
                // if usergroup
                else {
                    for (MessagegroupDTO messagegroupDTO : messagegroupDTOs) {
                        if (userName.equals(messagegroupDTO.getName())) {

                            userDTOs.addAll(messagegroupDTO.getUsers());
                        }
                    }
                }

            }
            return userDTOs;
        }
        return userDTOs;
    }

    // -----------------------------------------------------

    // is triggered by init and initialized values for popup
    private void getUserRelevantProjects() {

        // Admins and users allowed to see all applications get every mail-relevant project;
        // everyone else gets only the projects tied to their user id.
        if (!FacesContext.getCurrentInstance()
                .getExternalContext().isUserInRole(UserprivilegeKey.ADMIN.getKey())
            && !FacesContext.getCurrentInstance()
                .getExternalContext().isUserInRole(UserprivilegeKey.SHOW_ALL_APPLICATIONS.getKey())) {

            projectDTOs = projectService.getUserRelevantProjectsForMail(userSession.getUserId());
        }
        else {
            projectDTOs = projectService.getAllRelevantProjectsForMail();
        }
    }

    private void loadPhases() {
        phasesDTOs = mailService.loadPhases();
    }

    /**
     * Acts only when the component holds a value, but reads id and title from the bound projectDTO
     * field; the label joins them without a separator, so id 12 and title "Alpha" give "12Alpha".
     */
    public void onProjectChange(AjaxBehaviorEvent event) {
        ProjectDTO currentSelection = ((UIOutput) event.getSource()).getValue() == null ? null
                : (ProjectDTO) ((UIOutput) event.getSource()).getValue();
        if (currentSelection != null) {
            this.projectLabel = projectDTO.getId().toString() + projectDTO.getTitle();
            this.messageDTO.setProject(this.projectDTO);
        }
    }

    /**
     * Same pattern for phases: the bound phasesDTO and its description are copied onto the
     * message.
     */
    public void onPhaseChange(AjaxBehaviorEvent event) {
        PhasesDTO currentSelectedPhaseDTO = ((UIOutput) event.getSource()).getValue() == null ? null
                : (PhasesDTO) ((UIOutput) event.getSource()).getValue();
        if (currentSelectedPhaseDTO != null) {
            this.messageDTO.setPhasesDTO(this.phasesDTO);
            this.messageDTO.setPhase(this.phasesDTO.getDescription());
        }
    }

    /**
     * Applies a project filter: hides the pane, clears the report filter, stores the chosen
     * project (null when cleared, which getFolderMessages turns into a blank DTO), reloads the
     * inbox and rebuilds the report choices from the new mails.
     */
    public void filterMailsViaProject (AjaxBehaviorEvent event) {

        showMessage = false;
        reportData = null;
        this.projectDTO = ((UIOutput) event.getSource()).getValue() == null ? null
                : (ProjectDTO) ((UIOutput) event.getSource()).getValue();

        showInboxMails();
        loadReportList ();
    }

    /**
     * Same as the project filter, for phases; the phase is also set on the compose DTO.
     */
    public void filterMailsViaPhases (AjaxBehaviorEvent event) {
        showMessage   = false;
        reportData    = null;
        this.phasesDTO = ((UIOutput) event.getSource()).getValue() == null ? null
                : (PhasesDTO) ((UIOutput) event.getSource()).getValue();

        this.messageDTO.setPhasesDTO(this.phasesDTO);
        showInboxMails();
        loadReportList ();
    }

    /**
     * Keeps the project and phase filters and does not rebuild the report list, so the choices
     * remain those of the inbox without a report filter.
     */
    public void filterMailsViaReport (AjaxBehaviorEvent event) {
        showMessage   = false;
        reportData    = ((UIOutput) event.getSource()).getValue() == null ? null
                : (ReportDummyDTO) ((UIOutput) event.getSource()).getValue();
        showInboxMails();
    }

    /**
     * One entry per loaded mail that carries both report type and id, so several mails on one
     * report give several entries; missing report text becomes an empty string.
     */
    private void loadReportList () {

        this.reportList = new ArrayList<ReportDummyDTO>();

        if (this.mails != null) {
            for (MessageDTO item : this.mails) {
                if (item.getReportType() != null && item.getReportId() != null) {

                    ReportDummyDTO rdat = new ReportDummyDTO();
                    rdat.setReportId(item.getReportId());
                    rdat.setReportType(item.getReportType());
                    rdat.setReportText("");
                    if (item.getReportText() != null) {
                        rdat.setReportText(item.getReportText());
                    }
                    this.reportList.add(rdat);
                }
            }
        }
    }

    /**
     * Opens the change-request dialog with a fixed receiver entry added to the To list and a title
     * built from the current project's title.
     */
    public void openChangeRequestDialog() {
        openDialog = true;
        this.receiver.add("changerequest@company.example");
        this.setReceiver(this.receiver);
        this.messageDTO.setTitle("Change Request for:" + this.projectDTO.getTitle());
    }

    //helper list
    private List<UserDTO> getAllUsers() {

        // Fetches users from the service only while the map is empty, keyed by user name; a later
        // user with the same name replaces the earlier one.
        if (Utils.isEmpty(userDTOMap.values())) {
            for (UserDTO dto : mailService.getAllUser()) {
                userDTOMap.put(dto.getUsername(), dto);
            }
        }
        return new ArrayList<UserDTO>(userDTOMap.values());
    }

    // triggered by init
    private void getFoldersForUser() {
        // Replaces the folder list for the session user; tree and menu change only when rebuilt
        // afterwards.
        folderDTOList = mailService.getFolderByUserId(currentUser());
    }

    // helper method
    private FolderDTO getFolderByLabel(String folderName) {

        // Exact, case-sensitive label match; the first hit also becomes selectedFolderId. Null or
        // unknown labels give null and leave selectedFolderId unchanged.
        if (folderName != null) {
            for (FolderDTO dto : folderDTOList) {
                if (dto.getLabel().equals(folderName)) {
                    selectedFolderId = dto.getId();
                    return dto;
                }
            }
            return null;
        }
        return null;
    }

    // helper method
    private List<MessageDTO> getFolderMessages (Integer folderId) {

        // Null filters are replaced by blank DTOs so their ids can be read; every folder query
        // passes the current project, phase and report filters.
        if (this.projectDTO == null) {
            this.projectDTO = new ProjectDTO();
        }

        if (this.phasesDTO == null) {
            this.phasesDTO = new PhasesDTO();
        }

        Integer reportId      = null;
        String reportType     = null;
        if (this.reportData != null) {
            reportId          = this.reportData.getReportId();
            reportType        = this.reportData.getReportType();
        }

        return mailService.getMessagesOnlyWithReceiver(
                currentUser(), folderId, this.projectDTO.getId(), this.phasesDTO.getId(), true, reportId, reportType);
    }

    /**
     * Refuses a move into the folder whose label matches the tree selection, Inbox when nothing is
     * selected. After moving, mails of selectedFolderId are reloaded without filters and the
     * browser is told to reload the page.
     */
    public void moveMessageToFolder(FolderDTO folderDTO) {

        String folderLabel = "";

        if (this.selectedMailbox == null) {
            folderLabel = MailConstants.INBOX.getKey();
        }
        else {
            folderLabel = (String) this.selectedMailbox.getData();
        }

        if (folderDTO.getLabel().equals(folderLabel)) {
            EMSUtil.showInfoMessage("moving in the same folder");
        } else {
            mailService.moveMessageToFolder(selectedMails, currentUser(), folderDTO.getId());
            EMSUtil.showInfoMessage("moved from " + folderLabel + " to " + folderDTO.getLabel());
            this.mails = mailService.getMessagesOnlyWithReceiver(
                             currentUser(), this.selectedFolderId, null,
                                null, true, null, null);
            RequestContext context = RequestContext.getCurrentInstance();
            context.execute("window.location.reload();");
        }
    }

    /**
     * The signature block is two carriage returns plus the user's signature, or an empty string
     * when none is set; getEmailWriter supplies the user.
     */
    private String prepareSignature() {

        String signature = "";
        UserDTO userDTO = getEmailWriter();
        if (userDTO.getSignature() != null) {
            signature =  MailConstants.CARRIGE_RETURN.getKey()
                       + MailConstants.CARRIGE_RETURN.getKey()
                       + userDTO.getSignature();
        }
        return signature;
    }

    public Integer maxMessageLength(){
        return 2000;
    }

    //attachment functions
    public void deleteAttachmentFromDialog (FileUploadEvent event) {
        // Drops only the queued upload; the placeholder DTO added with it stays in the message's
        // attachment list.
        this.fileUploadEvents.remove(event);
    }

    /**
     * Stored attachments (with an id) lose their file, whose path is kept in description, their
     * list entry and their record. Unstored ones are removed by row index from both pending
     * uploads and the attachment list, which relies on both lists holding matching entries in the
     * same order as handleFileUpload adds them. Errors are logged and swallowed.
     */
    public void deleteAttachmentFromDialogTable (MailattachmentDTO mailattachmentDTO, int rowIndex) {
        try {
            if (mailattachmentDTO.getId() != null) {

                File file = new File(mailattachmentDTO.getDescription());

                if (file.exists()) {
                    file.delete();
                }
                this.messageDTO.getMailattachmentDTOs().remove(mailattachmentDTO);
                mailService.deleteAttachment(mailattachmentDTO);
            } else {
                this.fileUploadEvents.remove(rowIndex);
                this.messageDTO.getMailattachmentDTOs().remove(rowIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e,null);
        }
    }

    /**
     * Converts the upload name with Utils.createSaveText and checks its extension against the
     * allowed types, then either queues the upload with a placeholder DTO when the message has no
     * id yet, or writes it under the message's own folder and records it.
     */
    public void handleFileUpload(FileUploadEvent event) {
        String fileName         = Utils.createSaveText(event.getFile().getFileName());
        // The extension is the text after the last dot, so "a.b.pdf" gives "pdf"; a name without a
        // dot yields the whole name, since lastIndexOf returns -1.
        String filetype         = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
        if (!Utils.checkFileType(filetype, applicationSettings.getUploadAllowedTypes())) {
            EMSUtil.showErrorMessage(uiConfig.getValue("mailbox.mailview.message.wrong Filetype.label"));
            return;
        }

        if (this.messageDTO == null) {
            return;
        }

        if (this.messageDTO.getMailattachmentDTOs() == null) {
            this.messageDTO.setMailattachmentDTOs(new LinkedList<MailattachmentDTO>());
        }

        // message not saved yet: remember the upload until it has an id
        if (this.messageDTO.getId() == null) {
            this.fileUploadEvents.add(event);
            MailattachmentDTO dto = new MailattachmentDTO();
            dto.setFilename(fileName);
            this.messageDTO.getMailattachmentDTOs().add(dto);
            return;
        }


        try {
            // Target directory is the configured upload root plus the MESSAGE key and the message
            // id, so each message's files sit apart; it is created when absent.
            String path             = commonsConfigurationFactoryBean.getConfiguration().getString("mail.uploadPath") +
                                      File.separator  + MailConstants.MESSAGE.getKey() + this.messageDTO.getId().toString();
            EMSUtil.createDirectoryIfNeeded(path);

            String pathAndFilename  = path + File.separator + fileName;
            File targetFolder = new File(path);

            InputStream inputStream = event.getFile().getInputstream();
            OutputStream out        = new FileOutputStream(new File(targetFolder,
                                                           fileName));
            int read                = 0;
            // Copies in 1024-byte blocks until read returns -1.
            byte[] bytes            = new byte[1024];

            while ((read = inputStream.read(bytes)) != -1) {
                out.write(bytes, 0, read);
            }

            // After the copy the record is saved and the in-memory attachment list is replaced by
            // the stored list, so placeholders without records drop out.
            saveAttachment(filetype, pathAndFilename, fileName, this.messageDTO.getId());
            loadAllAttachments();
            inputStream.close();
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e,null);
        }
    }

    /**
     * Replaces the in-memory list with what the service holds for the message id.
     */
    private void loadAllAttachments () {
        this.messageDTO.setMailattachmentDTOs(mailService.loadAllAttachments(this.messageDTO.getId()));
    }

    /**
     * description carries the full stored path, which deleteAttachmentFromDialogTable later uses
     * to delete the file.
     */
    private void saveAttachment(String filetype, String pathAndFilename, String fileName, Integer messageId) {

        MailattachmentDTO mailattachmentDTO = new MailattachmentDTO();
        mailattachmentDTO.setDescription(pathAndFilename);
        mailattachmentDTO.setFilename(fileName);
        mailattachmentDTO.setFiletype(filetype);

        mailattachmentDTO.setMessageId(messageId);
        mailService.saveMailAttachments(mailattachmentDTO);
    }

    public String downloadFile() {

        // Refuses and logs any path outside the upload root; otherwise the file is streamed into
        // the current response.
        if (!isInUploadFolder(this.downloadPath)) {
            LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), "downloadFile()", null);
            return "";
        }
        HttpServletResponse response = (HttpServletResponse)FacesContext.getCurrentInstance().getExternalContext().getResponse();
        FacesUtils.download(this.downloadPath, response);
        return "";
    }

    /**
     * Both paths are made canonical, resolving ".." segments and links, and Path.startsWith
     * compares whole name elements, so "/up/loads" is not inside "/up/load". Null input or an I/O
     * error counts as outside.
     */
    private boolean isInUploadFolder(String filePath) {
        if (filePath == null) {
            return false;
        }
        try {
            File base = new File(String.valueOf(commonsConfigurationFactoryBean.getConfiguration()
                    .getString("mail.uploadPath"))).getCanonicalFile();
            File file = new File(filePath).getCanonicalFile();
            return file.toPath().startsWith(base.toPath());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The default is replaced by the configured value; only an exception during the lookup keeps
     * it, and that exception is logged.
     */
    public String getSizelimit () {
        String sizelimit = "1000000";
        try {
            sizelimit = commonsConfigurationFactoryBean.getConfiguration().getString("upload.sizelimit");
        }
        catch (Exception exc) {
            LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), exc,null);
        }
        return sizelimit;
    }

    /**
     * Same handling as getSizelimit, with a default pattern for image, office and PDF extensions.
     */
    public String getFiletypes () {
        String filetype = "/(\\.|\\/)(gif|jpe?g|png|doc|docx|pdf|xls|xlsx|ppt|pptx)$/";
        try {
            filetype = commonsConfigurationFactoryBean.getConfiguration().getString("upload.filetypes");
        }
        catch (Exception exc) {
            LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), exc,null);
        }
        return filetype;
    }

    /**
     * returns the text resource value behind the key
     * @param txt Value of named label attribute
     * @return text resource value
     */
    public String getMailboxValue (String txt) {
        // Example: txt "inbox" looks up "mailbox.inbox.label".
        String result = "mailbox." + txt + ".label";
        return this.uiConfig.getValue(result);
    }

    /**
     * Node type names for the tree, readable without an instance.
     */
    public static String getRoot () {
        return ROOT;
    }

    public static String getParent () {
        return PARENT;
    }

    public static String getChild () {
        return CHILD;
    }

    public static String getSubparent () {
        return SUBPARENT;
    }

    /**
     * Renders the displayed message as a PDF download: builds a small HTML page, lets HtmlCleaner
     * turn it into well-formed XML for the renderer, writes the PDF straight into the response and
     * ends the JSF cycle.
     */
    public void printMessage() {

        String text = "";
        text += "<html><head></head><body><table>";
        text += "<tr><td>From:</td><td>" + this.messageDTO.getFrom() + "</td></tr>";
        text += "<tr><td>Subject:</td><td>" + this.messageDTO.getTitle() + "</td></tr>";
        text += "<tr><td>To:</td><td>" + this.messageDTO.getReceiverLabel() + "</td></tr>";
        text += "<tr><td>Date:</td><td>" + this.messageDTO.getSent().toString() + "</td></tr>";
        text += "</table>";
        text += "<p>" + this.messageDTO.getMessage() + "</p>";
        text += "</body></html>";


        FacesContext ctx = FacesContext.getCurrentInstance();
        try {
            ITextRenderer renderer = new ITextRenderer();
            // A failure while cleaning or laying out is only printed; the method still goes on to
            // write the response.
            try {
                // the renderer reads XML only, the message is HTML from the editor (e.g. "<br>")
                HtmlCleaner cleaner = new HtmlCleaner();
                renderer.setDocumentFromString(new CompactXmlSerializer(cleaner.getProperties()).getAsString(cleaner.clean(text)));
                renderer.layout();
            } catch (Exception e) {
                e.printStackTrace();
            }

            HttpServletResponse response = (HttpServletResponse)ctx.getExternalContext().getResponse();
            response.setContentType("application/pdf");
            // Spaces and dots in the sent date become underscores in the file name, which also
            // holds sender and receiver label.
            String dateString = this.messageDTO.getSent().toString();
            dateString        = dateString.replace(" ", "_");
            dateString        = dateString.replace(".", "_");
            response.setHeader("Content-Disposition","attachment;filename=Message_" +
                               this.messageDTO.getFrom() + "_" +
                               this.messageDTO.getReceiverLabel() + "_" + dateString + ".pdf;");
            OutputStream os = response.getOutputStream();
            renderer.createPDF(os);
            renderer.finishPDF();
            os.flush();
            os.close();
            EMSUtil.showInfoMessage(uiConfig.getValue("mailbox.mailview.messagePrintedSuccessfully.label"));
        } catch (Exception e) {
            e.printStackTrace();
            EMSUtil.showErrorMessage(uiConfig.getValue("mailbox.mailview.messagePrintFailed.label"));
        }
        // Runs whether or not the PDF was written, so JSF renders no page over the response.
        ctx.responseComplete();
    }

    public TreeNode getMailboxes() {
        return mailboxes;
    }

    public void setMailboxes(TreeNode mailboxes) {
        this.mailboxes = mailboxes;
    }

    public TreeNode getSelectedMailbox() {
        return selectedMailbox;
    }

    public void setSelectedMailbox(TreeNode selectedMailbox) {
        this.selectedMailbox = selectedMailbox;
    }

    public List<MessageDTO> getMails() {
        return this.mails;
    }

    public void setMails(List<MessageDTO> mails) {
        this.mails = mails;
    }

    /**
     * Exposes folderDTOList under a different property name.
     */
    public List<FolderDTO> getFolderDTOs() {
        return folderDTOList;
    }

    public void setFolderDTOs(List<FolderDTO> folderDTOs) {
        this.folderDTOList = folderDTOs;
    }

    public List<MessageDTO> getSelectedMails() {
        return selectedMails;
    }

    public void setSelectedMails(List<MessageDTO> selectedMails) {
        this.selectedMails = selectedMails;
    }

    public List<MessageDTO> getFilteredMails() {
        return filteredMails;
    }

    public void setFilteredMails(List<MessageDTO> filteredMails) {
        this.filteredMails = filteredMails;
    }

    /**
     * Codes as listed in showInboxMails.
     */
    public Integer getDeleteInfo() {
        return deleteInfo;
    }

    public void setDeleteInfo(Integer deleteInfo) {
        this.deleteInfo = deleteInfo;
    }

    public String getPopUpTitle() {
        return popUpTitle;
    }

    public void setPopUpTitle(String popUpTitle) {
        this.popUpTitle = popUpTitle;
    }

    public MessageDTO getMessageDTO() {
        return messageDTO;
    }

    public void setMessageDTO(MessageDTO messageDTO) {
        this.messageDTO = messageDTO;
    }

    public List<String> getReceiver() {
        return receiver;
    }

    public void setReceiver(List<String> receiver) {
        this.receiver = receiver;
    }

    public List<String> getCc() {
        return this.cc;
    }

    public void setCc(List<String> cc) {
        this.cc = cc;
    }

    public List<String> getBcc() {
        return bcc;
    }

    public void setBcc(List<String> bcc) {
        this.bcc = bcc;
    }

    public MessageToUserDTO getMessageToUserDTO() {
        return messageToUserDTO;
    }

    public void setMessageToUserDTO(MessageToUserDTO messageToUserDTO) {
        this.messageToUserDTO = messageToUserDTO;
    }

    /**
     * Exposes the autocomplete pool; buildAvailableUserNameList replaces it and hands the new list
     * to sendMessageHelper.
     */
    public List<String> getRemoveFromAutoCompleteList() {
        return this.availableUserNames;
    }

    public void setRemoveFromAutoCompleteList(List<String> removeFromAutoCompleteList) {
        this.availableUserNames = removeFromAutoCompleteList;
    }

    public UploadedFile getUploadedFile() {
        return uploadedFile;
    }

    public void setUploadedFile(UploadedFile uploadedFile) {
        this.uploadedFile = uploadedFile;
    }

    public Boolean getShowMessage() {
        return showMessage;
    }

    public void setShowMessage(Boolean showMessage) {
        this.showMessage = showMessage;
    }

    public String getTableTitle() {
        return tableTitle;
    }

    public void setTableTitle(String tableTitle) {
        this.tableTitle = tableTitle;
    }

    public String getFirstColumnFromMailTable() {
        return firstColumnFromMailTable;
    }

    public void setFirstColumnFromMailTable(String firstColumnFromMailTable) {
        this.firstColumnFromMailTable = firstColumnFromMailTable;
    }

    public List<ProjectDTO> getProjectDTOs() {
        return projectDTOs;
    }

    public void setProjectDTOs(List<ProjectDTO> projectDTOs) {
        this.projectDTOs = projectDTOs;
    }

    public ProjectDTO getProjectDTO() {
        return projectDTO;
    }

    public void setProjectDTO(ProjectDTO projectDTO) {
        this.projectDTO = projectDTO;
    }

    public String getProjectLabel() {
        return projectLabel;
    }

    public void setProjectLabel(String projectLabel) {
        this.projectLabel = projectLabel;
    }

    public Boolean getPopUpOpenMarkerUsergroups() {
        return popUpOpenMarkerUsergroups;
    }

    public void setPopUpOpenMarkerUsergroups(Boolean popUpOpenMarkerUsergroups) {
        this.popUpOpenMarkerUsergroups = popUpOpenMarkerUsergroups;
    }

    public Boolean getPopUpOpenMarkerNewFolder() {
        return popUpOpenMarkerNewFolder;
    }

    public void setPopUpOpenMarkerNewFolder(Boolean popUpOpenMarkerNewFolder) {
        this.popUpOpenMarkerNewFolder = popUpOpenMarkerNewFolder;
    }

    public FolderDTO getCreateFolderDTO() {
        return this.createFolderDTO;
    }

    public void setCreateFolderDTO(FolderDTO createFolderDTO) {
        this.createFolderDTO = createFolderDTO;
    }

    public Set<FolderDTO> getContextMenuFolderList() {
        return contextMenuFolderList;
    }

    public void setContextMenuFolderList(Set<FolderDTO> contextMenuFolderList) {
        this.contextMenuFolderList = contextMenuFolderList;
    }

    public MessagegroupDTO getMessagegroupDTO() {
        return this.messagegroupDTO;
    }

    public void setMessagegroupDTO(MessagegroupDTO messagegroupDTO) {
        this.messagegroupDTO = messagegroupDTO;
    }

    public List<MessagegroupDTO> getMessagegroupDTOs() {
        return messagegroupDTOs;
    }

    public void setMessagegroupDTOs(List<MessagegroupDTO> messagegroupDTOs) {
        this.messagegroupDTOs = messagegroupDTOs;
    }

    public Map<String, Set<UserDTO>> getUsergroupMap() {
        return usergroupMap;
    }

    public void setUsergroupMap(Map<String, Set<UserDTO>> usergroupMap) {
        this.usergroupMap = usergroupMap;
    }

    public ChangerequestDTO getChangerequestDTO() {
        return changerequestDTO;
    }

    public void setChangerequestDTO(ChangerequestDTO changerequestDTO) {
        this.changerequestDTO = changerequestDTO;
    }

    public boolean isOpenDialog() {
        return openDialog;
    }

    public void setOpenDialog(boolean openDialog) {
        this.openDialog = openDialog;
    }

    public List<MessagegroupDto> getMessagegroupDtos() {
        return messagegroupDtos;
    }

    public List<MailattachmentDTO> getMailattachmentDTOs() {
        return mailattachmentDTOs;
    }

    public void setMailattachmentDTOs(List<MailattachmentDTO> mailattachmentDTOs) {
        this.mailattachmentDTOs = mailattachmentDTOs;
    }

    public MailattachmentDTO getSelectedMailattachmentDTO() {
        return selectedMailattachmentDTO;
    }

    public void setSelectedMailattachmentDTO(MailattachmentDTO selectedMailattachmentDTO) {
        this.selectedMailattachmentDTO = selectedMailattachmentDTO;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public boolean isShowAttachmentTable() {
        return showAttachmentTable;
    }

    public void setShowAttachmentTable(boolean showAttachmentTable) {
        this.showAttachmentTable = showAttachmentTable;
    }

    public String getSelectedFolder() {
        return selectedFolder;
    }

    public void setSelectedFolder(String selectedFolder) {
        this.selectedFolder = selectedFolder;
    }

    public FileUploadEvent getSelectedFileUploadEvent() {
        return selectedFileUploadEvent;
    }

    public void setSelectedFileUploadEvent(FileUploadEvent selectedFileUploadEvent) {
        this.selectedFileUploadEvent = selectedFileUploadEvent;
    }

    /**
     * Pending uploads for a message that has no id yet; see handleFileUpload.
     */
    public List<FileUploadEvent> getFileUploadEvents() {
        return fileUploadEvents;
    }

    public void setFileUploadEvents(List<FileUploadEvent> fileUploadEvents) {
        this.fileUploadEvents = fileUploadEvents;
    }


    public Map<String, UserDTO> getUserDTOMap() {
        return userDTOMap;
    }

    public void setUserDTOMap(Map<String, UserDTO> userDTOMap) {
        this.userDTOMap = userDTOMap;
    }

    public List<PhasesDTO> getPhasesDTOs() {
        return phasesDTOs;
    }

    public void setPhasesDTOs(List<PhasesDTO> phasesDTOs) {
        this.phasesDTOs = phasesDTOs;
    }

    public PhasesDTO getPhasesDTO() {
        return phasesDTO;
    }

    public void setPhasesDTO(PhasesDTO phasesDTO) {
        this.phasesDTO = phasesDTO;
    }

    public List<String> getUserGroupMember() {
        return userGroupMember;
    }

    public void setUserGroupMember(List<String> userGroupMember) {
        this.userGroupMember = userGroupMember;
    }

    public IApplicationSettings getApplicationSettings() {
        return applicationSettings;
    }

    public MessageDTO getSelectedMail() {
        return selectedMail;
    }

    public void setSelectedMail(MessageDTO selectedMail) {
        this.selectedMail = selectedMail;
    }

    public List<ReportDummyDTO> getReportList() {
        return reportList;
    }

    public void setReportList(List<ReportDummyDTO> reportList) {
        this.reportList = reportList;
    }

    /**
     * Null means getFolderMessages applies no report filter.
     */
    public ReportDummyDTO getReportData() {
        return reportData;
    }

    public void setReportData(ReportDummyDTO reportData) {
        this.reportData = reportData;
    }
}
