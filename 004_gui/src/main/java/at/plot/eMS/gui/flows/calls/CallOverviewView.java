/*
 * View-scoped backing for the call list page: init builds a selectable table model from the
 * callOverviewDTO that CallOverviewFlow put in flow scope, dropping test calls for users without
 * the test-call role. Other methods answer per-row and per-user questions for the page, such as
 * whether a row lies outside its start and end dates or whether test projects may be shown. They
 * also track the selected call as a parameter for the copy action and stream a chosen attachment
 * file into the HTTP response.
 */
package at.plot.eMS.gui.flows.calls;

import at.plot.eMS.commons.dto.calls.CallOverviewDTO;
import at.plot.eMS.commons.dto.calls.CallOverviewEntryDTO;
import at.plot.eMS.commons.enums.UserprivilegeKey;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.flows.filebrowser.FacesUtils;
import at.plot.eMS.gui.guiComponents.GenericSelectableDataModel;
import at.plot.eMS.gui.util.EMSUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope("view")
@Component("callOverViewView")
public class CallOverviewView implements Serializable {

	private static final long serialVersionUID = -7728464686688162509L;

	private GenericSelectableDataModel<CallOverviewEntryDTO> callOverviewSelectableDataModel;

	private CallOverviewEntryDTO selectedCall;

	private Integer callParameter;

	private boolean showCopyButton;

	/**
	 * Set after the first init so the table model is built only once per view.
	 */
	private boolean initialized;

	private Integer timeslotId;
	
	private File attachmentToDownload;

	@Autowired
	IUserSession userSession;

	public CallOverviewView() {
	}

	public void init() {
		if (!this.initialized) {
			CallOverviewDTO callOverviewDTO = (CallOverviewDTO) EMSUtil
					.getFlowScopeVar("callOverviewDTO");
			LogUtil.informationLog(LogUtil.DEBUG, 5, this.userSession.getUser(),
					getClass().getName(), "init()",
					"all callOverview: " + callOverviewDTO.getCallOverviewEntryDTOList(), null);
			// The list is copied so removing test calls leaves the list inside the flow-scoped DTO
			// untouched.
			List<CallOverviewEntryDTO> callList = new ArrayList<>(
					callOverviewDTO.getCallOverviewEntryDTOList());

			// test calls are only listed for users allowed to see them
			if (!FacesContext.getCurrentInstance().getExternalContext()
					.isUserInRole(UserprivilegeKey.SHOW_TEST_CALL.getKey())) {
				// After a removal the next entry shifts into index i, so i is stepped back to
				// check that entry too; for [test, test, normal] both test entries are removed and
				// only normal remains. A null test flag counts as not a test call.
				for (int i = 0; i < callList.size(); i++) {
					CallOverviewEntryDTO entry = callList.get(i);
					if (Boolean.TRUE.equals(entry.getTest())) {
						callList.remove(i);
						i--;
					}
				}
			}

			this.callOverviewSelectableDataModel = new GenericSelectableDataModel<>(callList);
			this.initialized = true;
		}
	}

	/**
	 * Returns true (disabled) unless both dates are set and now lies strictly between them, and a
	 * missing date also gives true. Example: a start of yesterday and an end of tomorrow give
	 * false, while a start equal to now gives true because before() is strict.
	 */
	public boolean projectInTime(CallOverviewEntryDTO callentry) {
		boolean disabled = true;
		Date now = Utils.getNow();
		if ((callentry.getDatStart() != null) && (callentry.getDatEnd() != null)) {
			if ((callentry.getDatStart().before(now)) && (callentry.getDatEnd().after(now))) {
				disabled = false;
			}
		} else {
			return true;
		}
		return disabled;
	}

	/**
	 * Despite its name it returns nothing: it copies the selected call's id into callParameter and
	 * shows the copy button, or sets the parameter to 0 and hides the button when nothing is
	 * selected.
	 */
	public void getCallId() {
		if (this.selectedCall != null) {
			setCallParameter(this.selectedCall.getId());
			this.showCopyButton = true;
		} else {
			setCallParameter(Integer.valueOf(0));
			this.showCopyButton = false;
		}
	}

	public boolean showTestProject() {
		if (FacesContext.getCurrentInstance().getExternalContext()
				.isUserInRole(UserprivilegeKey.SHOW_TEST_PROJECT.getKey())) {
			return true;
		}
		return false;
	}
	
	/**
	 * Expects attachmentToDownload to have been set, for example via
	 * setAttachmentToDownloadByString, before it is called.
	 */
	public String downloadAttachment() {
		HttpServletResponse response = (HttpServletResponse) FacesContext.getCurrentInstance()
				.getExternalContext().getResponse();
		FacesUtils.download(this.attachmentToDownload.getAbsolutePath(), response);
		return "";
	}

	public CallOverviewEntryDTO getSelectedCall() {
		return this.selectedCall;
	}

	public void setSelectedCall(CallOverviewEntryDTO selectedCall) {
		this.selectedCall = selectedCall;
	}

	public GenericSelectableDataModel<CallOverviewEntryDTO> getCallOverviewSelectableDataModel() {
		return this.callOverviewSelectableDataModel;
	}

	public void setCallOverviewSelectableDataModel(
			GenericSelectableDataModel<CallOverviewEntryDTO> callOverviewSelectableDataModel) {
		this.callOverviewSelectableDataModel = callOverviewSelectableDataModel;
	}

	public Integer getCallParameter() {
		return this.callParameter;
	}

	public void setCallParameter(Integer callParameter) {
		this.callParameter = callParameter;
	}

	public boolean getShowCopyButton() {
		return this.showCopyButton;
	}

	public void setShowCopyButton(boolean showCopyButton) {
		this.showCopyButton = showCopyButton;
	}

	public File getAttachmentToDownload() {
		return this.attachmentToDownload;
	}

	public void setAttachmentToDownloadByString(String attachmentToDownload) {
		this.attachmentToDownload = new File(attachmentToDownload);
	}

	public void setAttachmentToDownload(File attachmentToDownload) {
		this.attachmentToDownload = attachmentToDownload;
	}
	
	public Integer getTimeslotId() {
		return this.timeslotId;
	}

	public void setTimeslotId(Integer timeslotId) {
		this.timeslotId = timeslotId;
	}
}
