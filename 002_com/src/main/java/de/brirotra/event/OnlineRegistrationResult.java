package de.brirotra.event;

import com.gallabex.messeinfo.invoice.data.InvoicePositionVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Class that holds all new ids and the invoice position list that was created after the online registration.
 *
 */
public class OnlineRegistrationResult implements Serializable {

	private static final long serialVersionUID = 1L;

	// id of the main Participant
	private Long mainParticipantId;

	// ids of the group members, if any
	private List <Long> groupMemberIdList;

	// ids of the group companions, if any
	private List <Long> companionIdList;

	// list of new invoice positions for all participants
	private List <InvoicePositionVO> invoicePositionList;





	public Long getMainParticipantId() {
		return mainParticipantId;
	}
	public void setMainParticipantId(Long mainParticipantId) {
		this.mainParticipantId = mainParticipantId;
	}

	/**
	 * Creates and stores an empty list on first access, so callers can add to it without a null
	 * check and the additions stay in the result.
	 */
	public List<Long> getGroupMemberIdList() {
		if (groupMemberIdList == null) {
			groupMemberIdList = new ArrayList<>();
		}
		return groupMemberIdList;
	}
	/**
	 * Storing null is allowed. The next call to the getter replaces it with a new empty list.
	 */
	public void setGroupMemberIdList(List<Long> groupMemgerIdList) {
		this.groupMemberIdList = groupMemgerIdList;
	}

	public List<Long> getCompanionIdList() {
		if (companionIdList == null) {
			companionIdList = new ArrayList<>();
		}
		return companionIdList;
	}
	public void setCompanionIdList(List<Long> companionIdList) {
		this.companionIdList = companionIdList;
	}

	public List<InvoicePositionVO> getInvoicePositionList() {
		if (invoicePositionList == null) {
			invoicePositionList = new ArrayList<>();
		}
		return invoicePositionList;
	}
	public void setInvoicePositionList(List<InvoicePositionVO> invoicePositionList) {
		this.invoicePositionList = invoicePositionList;
	}

}
