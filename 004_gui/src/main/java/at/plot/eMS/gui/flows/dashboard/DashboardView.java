/*
 * Backs the dashboard page for one JSF view: a calendar of calls, a calendar of the user's
 * applications grouped by call, the inbox mail list with a message detail pane, an editable
 * schedule and a language switch. init() does all loading once per view instance, guarded by
 * isInitialized. It fills the call table model and reads the inbox. It then builds two lazy
 * schedule models whose loadEvents callbacks read the call model and the projectsPerCall and
 * callOverviewDTOs maps built in the same pass. It expects the appOverviewDTO flow-scope variable
 * that DashboardFlow.init filled. Selecting a mail row copies that message into messageDTO and
 * passes unopened mails to the mail service's updateMessageToUser.
 */
package at.plot.eMS.gui.flows.dashboard;

import at.plot.eMS.commons.dto.basic.FolderDTO;
import at.plot.eMS.commons.dto.basic.MessageDTO;
import at.plot.eMS.commons.dto.calls.CallOverviewDTO;
import at.plot.eMS.commons.dto.calls.CallOverviewEntryDTO;
import at.plot.eMS.commons.dto.composite.ApplicationOverviewDTO;
import at.plot.eMS.commons.dto.derived.ApplicationOverviewEntryDTO;
import at.plot.eMS.commons.enums.MailConstants;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.context.LastVisited;
import at.plot.eMS.gui.guiComponents.GenericSelectableDataModel;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.ICallService;
import at.plot.eMS.services.interfaces.IDTOMapperService;
import at.plot.eMS.services.interfaces.IMailService;
import at.plot.eMS.services.interfaces.IProjectService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIOutput;
import javax.faces.event.ActionEvent;
import javax.faces.event.AjaxBehaviorEvent;

import org.primefaces.event.SelectEvent;
import org.primefaces.model.DashboardModel;
import org.primefaces.model.DefaultScheduleEvent;
import org.primefaces.model.DefaultScheduleModel;
import org.primefaces.model.LazyScheduleModel;
import org.primefaces.model.ScheduleEvent;
import org.primefaces.model.ScheduleModel;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("dashboardView")
@Scope(value = "view")
public class DashboardView implements Serializable {

	private static final long serialVersionUID = -681987571168146285L;
	/**
	 * In-memory schedule edited through addEvent; the constructor creates it empty.
	 */
	private ScheduleModel eventModel;

	private ScheduleModel lazyEventModel;

	@Autowired
	private IMailService mailService;

	@Autowired
	private IDTOMapperService dtoMapperService;

	/**
	 * Event currently being edited; addEvent replaces it with a blank one after each save.
	 */
	private ScheduleEvent event = new DefaultScheduleEvent();

	/**
	 * Filled by getCallOverviewDTO in init and iterated by lazyEventModel each time it loads
	 * events.
	 */
	private GenericSelectableDataModel<CallOverviewEntryDTO> callOverviewSelectableDataModel;

	private DashboardModel model;

	private String selectedLangugae;

	@Autowired
	private ICallService callService;

	@Autowired
	private IProjectService projectService;

	@Autowired
	private IUserSession userSession;

	@Autowired
	private IApplicationSettings applicationSettings;

	@Autowired
	private IDataCache dataCache;

	@Autowired
	private LastVisited lastVisited;

	/**
	 * Stays null when the user has no inbox folder, because showInboxMails returns early.
	 */
	private List<MessageDTO> mails;
	private MessageDTO messageDTO;
	private MessageDTO selectedMail = new MessageDTO();

	/**
	 * Both this and firstColumnFromMailTable hold the INBOX key.
	 */
	private final String tableTitle = MailConstants.INBOX.getKey();
	private final String firstColumnFromMailTable = MailConstants.INBOX.getKey();

	private boolean showMessage = false;
	private boolean showAttachmentTable = false;

	private FolderDTO folderDTO = new FolderDTO();

	/**
	 * Set to false in the constructor; init does its work only while this is false.
	 */
	private Boolean isInitialized;
	private Boolean showOwnScheduler;
	
	private ScheduleModel lazyEventModelCustom;
	/**
	 * Maps a call id to "title - state" strings of the user's applications; only calls with at
	 * least one application appear, and callOverviewDTOs uses exactly these keys.
	 */
	private Map<Integer,List<String>> projectsPerCall;
	private Map<Integer,CallOverviewEntryDTO> callOverviewDTOs;
	/**
	 * Scratch text rebuilt for each call inside lazyEventModelCustom.loadEvents.
	 */
	private String callText;

	public DashboardView()
	{
		super();
		messageDTO = new MessageDTO();
		eventModel = new DefaultScheduleModel();
		isInitialized = false;
		showOwnScheduler = false;
	}

	/**
	 * The flag is set only after every step has run, so an exception leaves it false and the next
	 * call starts over; once it is true, later calls reuse the data from the first load.
	 */
	public void init() throws InterruptedException
	{
		if (!isInitialized)
		{
			getCallOverviewDTO();
			showInboxMails();
			lazyEventModel = new LazyScheduleModel() {
				private static final long serialVersionUID = 4341446635086921819L;

				@Override
				public void loadEvents(Date start, Date end)
				{
					// Ignores start and end and adds every call that has a start, an end and a
					// name; a call missing any of these is left out.
					for (CallOverviewEntryDTO callOverviewEntryDTO : callOverviewSelectableDataModel)
					{
						if (callOverviewEntryDTO.getDatStart() != null && callOverviewEntryDTO.getDatEnd() != null && callOverviewEntryDTO.getName() != null)
						{
							addEvent(new DefaultScheduleEvent(callOverviewEntryDTO.getName(), callOverviewEntryDTO.getDatStart(), callOverviewEntryDTO.getDatEnd()));
						}
					}
				}
			};
			
			// group "title - state" of each application by its call
			projectsPerCall = new HashMap<Integer, List<String>>();
			ApplicationOverviewDTO appOverviewDTO = (ApplicationOverviewDTO) EMSUtil.getFlowScopeVar("appOverviewDTO");
			for (ApplicationOverviewEntryDTO entry : appOverviewDTO.getApplications())
			{
				// Example: two entries for call 7, titled Alpha with state X and Beta with state
				// Y, give 7 -> ["Alpha - X", "Beta - Y"].
				if (projectsPerCall.containsKey(entry.getCallId()))
				{
					projectsPerCall.get(entry.getCallId()).add(entry.getTitle() + " - " + entry.getProjectstatus());
				}
				else
				{
					List<String> titles = new ArrayList<String>(Arrays.asList(entry.getTitle() + " - " + entry.getProjectstatus()));
					projectsPerCall.put(entry.getCallId(), titles);
				}
			}

			callOverviewDTOs = new HashMap<Integer,CallOverviewEntryDTO>();
			// One service lookup per distinct call id, in the session's current language, done
			// here so that loadEvents needs no service calls.
			for (Integer callId : projectsPerCall.keySet())
			{
				callOverviewDTOs.put(callId, callService.getCallOverviewEntryById(callId, userSession.getLanguage()));
			}
			
			lazyEventModelCustom = new LazyScheduleModel() {
				private static final long serialVersionUID = 4341446635086921819L;

				@Override
				public void loadEvents(Date start, Date end)
				{
					// Example: a call named "Call A" with the two titles above yields "Call
					// A:\nAlpha - X / Beta - Y / ", keeping the trailing separator, as one event
					// spanning the call's start to end dates.
					for (Map.Entry<Integer, List<String>> entry : projectsPerCall.entrySet())
					{
						callText = "";
						callText += callOverviewDTOs.get(entry.getKey()).getName() + ":\n";
						for (String title : entry.getValue())
						{
							callText += title + " / ";
						}
						addEvent(new DefaultScheduleEvent(callText, callOverviewDTOs.get(entry.getKey()).getDatStart(), callOverviewDTOs
								.get(entry.getKey()).getDatEnd()));
					}
				}
			};
			lastVisited.init();
			lastVisited.setLast("openDashboard");
			isInitialized = true;
		}
	}

	/**
	 * An event without an id is added as new; one with an id replaces the stored event of that id.
	 * The fresh event afterwards makes the next edit start blank.
	 */
	public void addEvent(ActionEvent actionEvent)
	{
		if (event.getId() == null)
		{

			eventModel.addEvent(event);
		}
		else
		{
			eventModel.updateEvent(event);
		}

		event = new DefaultScheduleEvent();
	}

	private void getCallOverviewDTO()
	{
		CallOverviewDTO callOverviewDTO = callService.getCalls(false, userSession.getLanguage());
		LogUtil.informationLog(LogUtil.DEBUG, 5, userSession.getUser(), this.getClass().getName(), "getCallOverviewDTO()",
				"all callOverview: " + callOverviewDTO.getCallOverviewEntryDTOList(), null);
		callOverviewSelectableDataModel = new GenericSelectableDataModel<CallOverviewEntryDTO>(callOverviewDTO.getCallOverviewEntryDTOList());

	}

	public IApplicationSettings getApplicationSettings()
	{
		return applicationSettings;
	}

	public void setLanguageInUserSession(AjaxBehaviorEvent event)
	{
		// Takes the value of the component that fired the ajax event and keeps it both here and in
		// the user session.
		selectedLangugae = (String) ((UIOutput) event.getSource()).getValue();
		userSession.setLanguage(selectedLangugae);
	}

	private void showInboxMails()
	{
		// Looks up the inbox folder by its label; folderDTO is also used later by onRowSelect for
		// the folder id.
		folderDTO = mailService.getFolderByFolderLabel(MailConstants.INBOX.getKey(), userSession.getUserId());
		if (folderDTO == null)
		{
			return;
		}
		mails = mailService.getMessagesOnlyWithReceiver(userSession.getUserId(), folderDTO.getId(), null, null, false, null, null);
	}

	public void onRowSelect(SelectEvent event)
	{
		// Copies five fields into the existing messageDTO instead of replacing it, so components
		// bound to that object show the selected mail.
		MessageDTO messageDTOoutput = (MessageDTO) event.getObject();
		messageDTO.setFrom(messageDTOoutput.getFrom());
		messageDTO.setTitle(messageDTOoutput.getTitle());
		messageDTO.setSent(messageDTOoutput.getSent());
		messageDTO.setMessage(messageDTOoutput.getMessage());
		messageDTO.setReceiverLabel(messageDTOoutput.getReceiverLabel());
		setShowMessage(true);
		// The attachment table is shown only when the selected message has at least one
		// attachment.
		if (messageDTOoutput.getMailattachmentDTOs().size() > 0)
		{
			showAttachmentTable = true;
		}
		else
		{
			showAttachmentTable = false;
		}
		// Only a message whose opened value is null is sent to the update.
		if (messageDTOoutput.getMessageToUser().getOpened() == null)
		{
			updateMessageToUser(messageDTOoutput, folderDTO.getId());
		}
	}

	private void updateMessageToUser(MessageDTO messageDTO, int folderId)
	{
		// Skips a null message, a missing or non-positive id, and folder id 0.
		if (messageDTO != null && messageDTO.getId() != null && messageDTO.getId() > 0 && folderId != 0)
		{
			// Stores the mapped result back on the selected row's message object.
			messageDTO.setMessageToUser(dtoMapperService.createMessageToUserDTO(mailService.updateMessageToUser(messageDTO.getId(), folderId)));
		}
	}

	public ScheduleModel getEventModel()
	{
		return eventModel;
	}

	public void setEventModel(ScheduleModel eventModel)
	{
		this.eventModel = eventModel;
	}

	public ScheduleModel getLazyEventModel()
	{
		return lazyEventModel;
	}

	public void setLazyEventModel(ScheduleModel lazyEventModel)
	{
		this.lazyEventModel = lazyEventModel;
	}

	public ScheduleEvent getEvent()
	{
		return event;
	}

	public void setEvent(ScheduleEvent event)
	{
		this.event = event;
	}

	public GenericSelectableDataModel<CallOverviewEntryDTO> getCallOverviewSelectableDataModel()
	{
		return callOverviewSelectableDataModel;
	}

	public void setCallOverviewSelectableDataModel(GenericSelectableDataModel<CallOverviewEntryDTO> callOverviewSelectableDataModel)
	{
		this.callOverviewSelectableDataModel = callOverviewSelectableDataModel;
	}

	public DashboardModel getModel()
	{
		return model;
	}

	public void setModel(DashboardModel model)
	{
		this.model = model;
	}

	public String getSelectedLangugae()
	{
		return selectedLangugae;
	}

	public void setSelectedLangugae(String selectedLangugae)
	{
		this.selectedLangugae = selectedLangugae;
	}

	public List<MessageDTO> getMails()
	{
		return mails;
	}

	public void setMails(List<MessageDTO> mails)
	{
		this.mails = mails;
	}

	public MessageDTO getSelectedMail()
	{
		return selectedMail;
	}

	public void setSelectedMail(MessageDTO selectedMail)
	{
		this.selectedMail = selectedMail;
	}

	public String getTableTitle()
	{
		return tableTitle;
	}

	public String getFirstColumnFromMailTable()
	{
		return firstColumnFromMailTable;
	}

	public MessageDTO getMessageDTO()
	{
		return messageDTO;
	}

	public void setMessageDTO(MessageDTO messageDTO)
	{
		this.messageDTO = messageDTO;
	}

	public boolean isShowMessage()
	{
		return showMessage;
	}

	public void setShowMessage(boolean showMessage)
	{
		this.showMessage = showMessage;
	}

	public boolean isShowAttachmentTable()
	{
		return showAttachmentTable;
	}

	public void setShowAttachmentTable(boolean showAttachmentTable)
	{
		this.showAttachmentTable = showAttachmentTable;
	}

	public Boolean getIsInitialized()
	{
		return isInitialized;
	}

	/**
	 * Setting this back to false makes the next init call reload all data and rebuild both lazy
	 * models.
	 */
	public void setIsInitialized(Boolean isInitialized)
	{
		this.isInitialized = isInitialized;
	}

	public Boolean getShowOwnScheduler()
	{
		return showOwnScheduler;
	}

	public void setShowOwnScheduler(Boolean showOwnScheduler)
	{
		this.showOwnScheduler = showOwnScheduler;
	}

	/**
	 * Null until init has built it.
	 */
	public ScheduleModel getLazyEventModelCustom()
	{
		return lazyEventModelCustom;
	}

	public void setLazyEventModelCustom(ScheduleModel lazyEventModelCustom)
	{
		this.lazyEventModelCustom = lazyEventModelCustom;
	}

}
