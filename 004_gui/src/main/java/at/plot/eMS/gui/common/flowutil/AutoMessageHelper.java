/*
 * Sends automatic notification messages through the mail service for workflow events such as
 * application submission and approval, report steps and reopening. Each event has two overloads.
 * The single-recipient one wraps its id in a new HashSet and calls the set overload. The set
 * overload passes a fixed label-key prefix and that event's on/off flag from the message settings
 * to the private sendMessage, which alone calls the mail service, resolving subject and text from
 * the UI configuration and using the session language. A result of true means the mail service
 * returned a positive id; a disabled event, any exception, or a null or non-positive id all give
 * false.
 */
package at.plot.eMS.gui.common.flowutil;

import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IMessageSettings;
import at.plot.eMS.services.interfaces.IMailService;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * The Class AutoMessageHelper.
 */
@Component("AutoMessageHelper")
public class AutoMessageHelper implements IAutoMessageHelper, Serializable {

	/**
	 * Fixed stream version id for Java serialization, needed because the class implements
	 * Serializable; changing it makes instances serialized under the old value fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 8924855621595440037L;

	/** The message settings. */
	@Autowired
	private IMessageSettings messageSettings;

	/** The mail service. */
	@Autowired
	private IMailService mailService;	
	
	/** The ui config. */
	@Autowired
	private IUiConfig uiConfig;
	
	/** The user session. */
	@Autowired
	private IUserSession userSession;

	/**
	 * Send message.
	 *
	 * @param fromId the from id
	 * @param toIds the to ids
	 * @param languageKeyPart the prefix of the label keys
	 * @param flagSet the flag set
	 * @param projectId the project id
	 * @param partnerReportId the partner report id
	 * @param projectReportId the project report id
	 * @return true, if successful
	 */
	private boolean sendMessage(Integer fromId, Set<Integer> toIds, String languageKeyPart, boolean flagSet,
			Integer projectId, Integer partnerReportId, Integer projectReportId) {
		// The flag arrives already read from the message settings by the calling overload, so this
		// single check gates every event type.
		if (!flagSet) {
			// Returning before the try means a disabled event never resolves labels, never
			// contacts the mail service and never shows an error, so this false result is silent
			// to the user.
			return false;
		}

		Integer id = -1;

		// The try covers the label lookups and the session language as well as the send itself, so
		// a failure in any of them is handled by the catch below instead of reaching the caller.
		try {
			// Subject and text keys are the prefix plus a fixed suffix: with prefix
			// automessage.lpAccepted the lookups are automessage.lpAccepted.subject.label and
			// automessage.lpAccepted.text.label. The three report-related ids and the current
			// session's language are passed through unchanged, and the returned id is kept for the
			// success check below.
			id = mailService.sendMessage(fromId, toIds, uiConfig.getValue(languageKeyPart + ".subject.label"),
					uiConfig.getValue(languageKeyPart + ".text.label"), projectId, partnerReportId, projectReportId,
					userSession.getLanguage());
		} catch (Exception e) {
			// The failure notice key is the prefix plus .autoMessageFailed.label, resolved once
			// for each of the two arguments, so both show the same localized text; for prefix
			// automessage.contracted the key is automessage.contracted.autoMessageFailed.label.
			EMSUtil.showErrorMessage(uiConfig.getValue(languageKeyPart + ".autoMessageFailed.label"),
					uiConfig.getValue(languageKeyPart + ".autoMessageFailed.label"));
			// The trace goes to standard error and the exception is not rethrown, so the calling
			// flow carries on after a failed send.
			e.printStackTrace();
			// A caught failure gives the same false result as a disabled event; only the error
			// message shown to the user tells the two apart.
			return false;
		}

		// The null check must come first because id > 0 unboxes the Integer and would throw
		// NullPointerException on null. A returned id of 17 gives true; 0 or -1 gives false.
		if (id != null && id > 0) {
			return true;
		}

		// Reached when the mail service returns null, zero or a negative id, which counts as not
		// sent even though no exception occurred.
		return false;
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendSubmittedApplication(java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendSubmittedApplication(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		// Builds a fresh mutable set for each call; a null toId is kept as a null element, since
		// HashSet accepts null, and is passed on to the mail service as such.
		Set<Integer> idSet = new HashSet<Integer>();
		idSet.add(toId);
		// Delegating keeps the flag check and the label prefix in the set overload only, so a
		// change to an event's keys or flag is made in one place per event.
		return sendSubmittedApplication(fromId, idSet, projectId, partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendSubmittedApplication(java.lang.Integer, java.util.Set, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendSubmittedApplication(Integer fromId, Set<Integer> toIds, Integer projectId,
			Integer partnerReportId, Integer projectReportId) {
		// Prefix automessage.submittedApplication, gated by getSubmittedApplication(). The flag is
		// read from messageSettings on every call and not cached in this class.
		return sendMessage(fromId, toIds, "automessage.submittedApplication",
				messageSettings.getSubmittedApplication(), projectId, partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendSubmittedApplicationP1(java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendSubmittedApplicationP1(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		// Calls the P1 set overload, not sendSubmittedApplication, so only the P1 flag and P1
		// labels apply to this recipient.
		Set<Integer> idSet = new HashSet<Integer>();
		idSet.add(toId);
		return sendSubmittedApplicationP1(fromId, idSet, projectId, partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendSubmittedApplicationP1(java.lang.Integer, java.util.Set, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendSubmittedApplicationP1(Integer fromId, Set<Integer> toIds, Integer projectId,
			Integer partnerReportId, Integer projectReportId) {
		// The P1 variant has its own prefix automessage.submittedApplicationP1 and flag
		// getSubmittedApplicationP1(), so enabling one submission message does not enable the
		// other; its subject key is automessage.submittedApplicationP1.subject.label.
		return sendMessage(fromId, toIds, "automessage.submittedApplicationP1",
				messageSettings.getSubmittedApplicationP1(), projectId, partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendApprovedApplication(java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendApprovedApplication(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		Set<Integer> idSet = new HashSet<Integer>();
		idSet.add(toId);
		return sendApprovedApplication(fromId, idSet, projectId, partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendApprovedApplication(java.lang.Integer, java.util.Set, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendApprovedApplication(Integer fromId, Set<Integer> toIds, Integer projectId,
			Integer partnerReportId, Integer projectReportId) {
		// Prefix automessage.approvedApplication; the subject key resolved is
		// automessage.approvedApplication.subject.label, and the message is sent only while
		// getApprovedApplication() returns true.
		return sendMessage(fromId, toIds, "automessage.approvedApplication", messageSettings.getApprovedApplication(),
				projectId, partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendApprovedApplicationP1(java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendApprovedApplicationP1(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		// One-element set built per call; the overload chosen below is the Set version because
		// idSet is declared as Set<Integer>.
		Set<Integer> idSet = new HashSet<Integer>();
		idSet.add(toId);
		return sendApprovedApplicationP1(fromId, idSet, projectId, partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendApprovedApplicationP1(java.lang.Integer, java.util.Set, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendApprovedApplicationP1(Integer fromId, Set<Integer> toIds, Integer projectId,
			Integer partnerReportId, Integer projectReportId) {
		// Prefix automessage.approvedApplicationP1 with its own flag getApprovedApplicationP1(),
		// independent of the non-P1 approval message.
		return sendMessage(fromId, toIds, "automessage.approvedApplicationP1",
				messageSettings.getApprovedApplicationP1(), projectId, partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendApprovedUnderCondition(java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendApprovedUnderCondition(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		Set<Integer> idSet = new HashSet<Integer>();
		idSet.add(toId);
		return sendApprovedUnderCondition(fromId, idSet, projectId, partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendApprovedUnderCondition(java.lang.Integer, java.util.Set, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendApprovedUnderCondition(Integer fromId, Set<Integer> toIds, Integer projectId,
			Integer partnerReportId, Integer projectReportId) {
		// Prefix automessage.approvedUnderCondition, gated by getApprovedUnderCondition(); the
		// body text comes from automessage.approvedUnderCondition.text.label.
		return sendMessage(fromId, toIds, "automessage.approvedUnderCondition",
				messageSettings.getApprovedUnderCondition(), projectId, partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendHandoverToLP(java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendHandoverToLP(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		Set<Integer> idSet = new HashSet<Integer>();
		idSet.add(toId);
		// Java resolves this call to the set overload of the same name because idSet is a
		// Set<Integer>, not an Integer, so there is no recursion into this method.
		return sendHandoverToLP(fromId, idSet, projectId, partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendHandoverToLP(java.lang.Integer, java.util.Set, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendHandoverToLP(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		// Prefix automessage.handoverToLP, gated by getHandoverToLP(); a failure shows the text of
		// automessage.handoverToLP.autoMessageFailed.label.
		return sendMessage(fromId, toIds, "automessage.handoverToLP", messageSettings.getHandoverToLP(), projectId,
				partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendLpAccepted(java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendLpAccepted(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		Set<Integer> idSet = new HashSet<Integer>();
		idSet.add(toId);
		return sendLpAccepted(fromId, idSet, projectId, partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendLpAccepted(java.lang.Integer, java.util.Set, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendLpAccepted(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		// Prefix automessage.lpAccepted, gated by getLpAccepted(); projectId, partnerReportId and
		// projectReportId are forwarded unchanged, nulls included.
		return sendMessage(fromId, toIds, "automessage.lpAccepted", messageSettings.getLpAccepted(), projectId,
				partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendLpRejected(java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendLpRejected(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		Set<Integer> idSet = new HashSet<Integer>();
		idSet.add(toId);
		return sendLpRejected(fromId, idSet, projectId, partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendLpRejected(java.lang.Integer, java.util.Set, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendLpRejected(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		// Prefix automessage.lpRejected, gated by getLpRejected(), a flag separate from the
		// acceptance message's, so either can be switched off on its own.
		return sendMessage(fromId, toIds, "automessage.lpRejected", messageSettings.getLpRejected(), projectId,
				partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendMrSubmitted(java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendMrSubmitted(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		// As in every single-recipient overload, duplicates cannot arise here: the set always
		// holds exactly the one toId.
		Set<Integer> idSet = new HashSet<Integer>();
		idSet.add(toId);
		return sendMrSubmitted(fromId, idSet, projectId, partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendMrSubmitted(java.lang.Integer, java.util.Set, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendMrSubmitted(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		// Prefix automessage.mrSubmitted, gated by getMrSubmitted(). An empty toIds set is still
		// passed to the mail service, since only the flag is checked before sending.
		return sendMessage(fromId, toIds, "automessage.mrSubmitted", messageSettings.getMrSubmitted(), projectId,
				partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendMrRequested(java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendMrRequested(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		Set<Integer> idSet = new HashSet<Integer>();
		idSet.add(toId);
		return sendMrRequested(fromId, idSet, projectId, partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendMrRequested(java.lang.Integer, java.util.Set, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendMrRequested(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		// Prefix automessage.mrRequested, gated by getMrRequested(); the subject key is
		// automessage.mrRequested.subject.label.
		return sendMessage(fromId, toIds, "automessage.mrRequested", messageSettings.getMrRequested(), projectId,
				partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendMrApproved(java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendMrApproved(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		Set<Integer> idSet = new HashSet<Integer>();
		idSet.add(toId);
		return sendMrApproved(fromId, idSet, projectId, partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendMrApproved(java.lang.Integer, java.util.Set, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendMrApproved(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		// Prefix automessage.mrApproved, gated by getMrApproved(); true only when the mail service
		// returns a positive id.
		return sendMessage(fromId, toIds, "automessage.mrApproved", messageSettings.getMrApproved(), projectId,
				partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendmrRejected(java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendmrRejected(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		Set<Integer> idSet = new HashSet<Integer>();
		idSet.add(toId);
		return sendmrRejected(fromId, idSet, projectId, partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendmrRejected(java.lang.Integer, java.util.Set, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendmrRejected(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		// The method is named sendmrRejected but uses prefix automessage.mrRejected and flag
		// getMrRejected(); the key spelling, not the method name, decides which labels are read.
		return sendMessage(fromId, toIds, "automessage.mrRejected", messageSettings.getMrRejected(),
				projectId, partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendMrReset(java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendMrReset(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		Set<Integer> idSet = new HashSet<Integer>();
		idSet.add(toId);
		return sendMrReset(fromId, idSet, projectId, partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendMrReset(java.lang.Integer, java.util.Set, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendMrReset(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		// Prefix automessage.mrReset, gated by getMrReset(); the body text key is
		// automessage.mrReset.text.label.
		return sendMessage(fromId, toIds, "automessage.mrReset", messageSettings.getMrReset(), projectId,
				partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendContracted(java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendContracted(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		// One-element set built per call and handed on; this method adds no check of its own on
		// toId.
		Set<Integer> idSet = new HashSet<Integer>();
		idSet.add(toId);
		return sendContracted(fromId, idSet, projectId, partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendContracted(java.lang.Integer, java.util.Set, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendContracted(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		// Prefix automessage.contracted, gated by getContracted(); the failure text key is
		// automessage.contracted.autoMessageFailed.label.
		return sendMessage(fromId, toIds, "automessage.contracted", messageSettings.getContracted(), projectId,
				partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendFlcAssigned(java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendFlcAssigned(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		Set<Integer> idSet = new HashSet<Integer>();
		idSet.add(toId);
		return sendFlcAssigned(fromId, idSet, projectId, partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendFlcAssigned(java.lang.Integer, java.util.Set, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendFlcAssigned(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		// Prefix automessage.flcAssigned, gated by getFlcAssigned(); the subject key is
		// automessage.flcAssigned.subject.label.
		return sendMessage(fromId, toIds, "automessage.flcAssigned", messageSettings.getFlcAssigned(), projectId,
				partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendFlcRemoved(java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendFlcRemoved(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		Set<Integer> idSet = new HashSet<Integer>();
		idSet.add(toId);
		return sendFlcRemoved(fromId, idSet, projectId, partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendFlcRemoved(java.lang.Integer, java.util.Set, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendFlcRemoved(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		// Prefix automessage.flcRemoved, gated by getFlcRemoved(), independent of the assignment
		// flag, so removal can be announced while assignment is not, or the other way round.
		return sendMessage(fromId, toIds, "automessage.flcRemoved", messageSettings.getFlcRemoved(), projectId,
				partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendPartnerReportSubmitted(java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendPartnerReportSubmitted(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		Set<Integer> idSet = new HashSet<Integer>();
		idSet.add(toId);
		return sendPartnerReportSubmitted(fromId, idSet, projectId, partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendPartnerReportSubmitted(java.lang.Integer, java.util.Set, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendPartnerReportSubmitted(Integer fromId, Set<Integer> toIds, Integer projectId,
			Integer partnerReportId, Integer projectReportId) {
		// Prefix automessage.partnerReportSubmitted, gated by getPartnerReportSubmitted();
		// partnerReportId is passed to the mail service in the position right after projectId.
		return sendMessage(fromId, toIds, "automessage.partnerReportSubmitted",
				messageSettings.getPartnerReportSubmitted(), projectId, partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendFlcCertified(java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendFlcCertified(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		Set<Integer> idSet = new HashSet<Integer>();
		idSet.add(toId);
		return sendFlcCertified(fromId, idSet, projectId, partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendFlcCertified(java.lang.Integer, java.util.Set, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendFlcCertified(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		// Prefix automessage.flcCertified, gated by getFlcCertified(); the body text key is
		// automessage.flcCertified.text.label.
		return sendMessage(fromId, toIds, "automessage.flcCertified", messageSettings.getFlcCertified(), projectId,
				partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendProjectReportSubmitted(java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendProjectReportSubmitted(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		// The single recipient becomes a one-element set, so the mail service receives a set in
		// every case.
		Set<Integer> idSet = new HashSet<Integer>();
		idSet.add(toId);
		return sendProjectReportSubmitted(fromId, idSet, projectId, partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendProjectReportSubmitted(java.lang.Integer, java.util.Set, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendProjectReportSubmitted(Integer fromId, Set<Integer> toIds, Integer projectId,
			Integer partnerReportId, Integer projectReportId) {
		// Prefix automessage.projectReportSubmitted, gated by getProjectReportSubmitted();
		// projectReportId is the last id passed before the session language.
		return sendMessage(fromId, toIds, "automessage.projectReportSubmitted",
				messageSettings.getProjectReportSubmitted(), projectId, partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendProjectReportJSApproved(java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendProjectReportJSApproved(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		Set<Integer> idSet = new HashSet<Integer>();
		idSet.add(toId);
		return sendProjectReportJSApproved(fromId, idSet, projectId, partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendProjectReportJSApproved(java.lang.Integer, java.util.Set, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendProjectReportJSApproved(Integer fromId, Set<Integer> toIds, Integer projectId,
			Integer partnerReportId, Integer projectReportId) {
		// Prefix automessage.projectReportJSApproved, gated by getProjectReportJSApproved(); keys
		// keep the capital JS, for example automessage.projectReportJSApproved.subject.label.
		return sendMessage(fromId, toIds, "automessage.projectReportJSApproved",
				messageSettings.getProjectReportJSApproved(), projectId, partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendMaApproved(java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendMaApproved(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		Set<Integer> idSet = new HashSet<Integer>();
		idSet.add(toId);
		return sendMaApproved(fromId, idSet, projectId, partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendMaApproved(java.lang.Integer, java.util.Set, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendMaApproved(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		// Prefix automessage.maApproved, gated by getMaApproved(); the subject key is
		// automessage.maApproved.subject.label.
		return sendMessage(fromId, toIds, "automessage.maApproved", messageSettings.getMaApproved(), projectId,
				partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendCaCertified(java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendCaCertified(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		Set<Integer> idSet = new HashSet<Integer>();
		idSet.add(toId);
		return sendCaCertified(fromId, idSet, projectId, partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendCaCertified(java.lang.Integer, java.util.Set, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendCaCertified(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		// Prefix automessage.caCertified, gated by getCaCertified(); the failure text key is
		// automessage.caCertified.autoMessageFailed.label.
		return sendMessage(fromId, toIds, "automessage.caCertified", messageSettings.getCaCertified(), projectId,
				partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendProjectClosed(java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendProjectClosed(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		Set<Integer> idSet = new HashSet<Integer>();
		idSet.add(toId);
		return sendProjectClosed(fromId, idSet, projectId, partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendProjectClosed(java.lang.Integer, java.util.Set, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendProjectClosed(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		// Prefix automessage.projectClosed, gated by getProjectClosed(); the body text key is
		// automessage.projectClosed.text.label.
		return sendMessage(fromId, toIds, "automessage.projectClosed", messageSettings.getProjectClosed(), projectId,
				partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendReopenForMa(java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendReopenForMa(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		// Wrapping then delegating means the reopen flag below is checked only once, in
		// sendMessage.
		Set<Integer> idSet = new HashSet<Integer>();
		idSet.add(toId);
		return sendReopenForMa(fromId, idSet, projectId, partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendReopenForMa(java.lang.Integer, java.util.Set, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendReopenForMa(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		// Each reopen message (Ma, Js, Lp, Flc, Partner) has its own prefix and flag; this one
		// uses automessage.reopenForMa and getReopenForMa().
		return sendMessage(fromId, toIds, "automessage.reopenForMa", messageSettings.getReopenForMa(), projectId,
				partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendReopenForJs(java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendReopenForJs(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		Set<Integer> idSet = new HashSet<Integer>();
		idSet.add(toId);
		return sendReopenForJs(fromId, idSet, projectId, partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendReopenForJs(java.lang.Integer, java.util.Set, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendReopenForJs(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		// Prefix automessage.reopenForJs, gated by getReopenForJs(); the subject key is
		// automessage.reopenForJs.subject.label.
		return sendMessage(fromId, toIds, "automessage.reopenForJs", messageSettings.getReopenForJs(), projectId,
				partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendReopenForLp(java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendReopenForLp(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		Set<Integer> idSet = new HashSet<Integer>();
		idSet.add(toId);
		return sendReopenForLp(fromId, idSet, projectId, partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendReopenForLp(java.lang.Integer, java.util.Set, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendReopenForLp(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		// Prefix automessage.reopenForLp, gated by getReopenForLp(); the body text key is
		// automessage.reopenForLp.text.label.
		return sendMessage(fromId, toIds, "automessage.reopenForLp", messageSettings.getReopenForLp(), projectId,
				partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendReopenForFlc(java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendReopenForFlc(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		Set<Integer> idSet = new HashSet<Integer>();
		idSet.add(toId);
		return sendReopenForFlc(fromId, idSet, projectId, partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendReopenForFlc(java.lang.Integer, java.util.Set, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendReopenForFlc(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		// Prefix automessage.reopenForFlc, gated by getReopenForFlc(); the failure text key is
		// automessage.reopenForFlc.autoMessageFailed.label.
		return sendMessage(fromId, toIds, "automessage.reopenForFlc", messageSettings.getReopenForFlc(), projectId,
				partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendReopenForPartner(java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendReopenForPartner(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		// Same wrapping as the other single-recipient overloads; the recipient set passed on holds
		// only toId.
		Set<Integer> idSet = new HashSet<Integer>();
		idSet.add(toId);
		return sendReopenForPartner(fromId, idSet, projectId, partnerReportId, projectReportId);
	}

	/* (non-Javadoc)
	 * @see at.plot.eMS.gui.common.flowutil.IAutoMessageHelper#sendReopenForPartner(java.lang.Integer, java.util.Set, java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public boolean sendReopenForPartner(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId,
			Integer projectReportId) {
		// Prefix automessage.reopenForPartner, gated by getReopenForPartner(); as with every event
		// here, the result is false when the flag is off, the send throws, or no positive id comes
		// back.
		return sendMessage(fromId, toIds, "automessage.reopenForPartner", messageSettings.getReopenForPartner(),
				projectId, partnerReportId, projectReportId);
	}
}
