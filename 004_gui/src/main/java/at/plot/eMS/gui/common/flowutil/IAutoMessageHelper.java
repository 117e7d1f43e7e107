package at.plot.eMS.gui.common.flowutil;

import java.util.Set;

/**
 * Every notification in this interface comes in two overloads with the same name and arguments:
 * one takes a Set of recipient ids, the other a single recipient id. When an event is added,
 * changed or removed, keep both forms in step.
 */
public interface IAutoMessageHelper {
	
	/**
	 * Set-recipient forms. Each takes the acting user's id, then the recipients, then the project,
	 * phase and change request ids, in that order. All the ids are boxed Integers, so callers may
	 * pass null.
	 */
	public boolean sendSubmittedApplication(Integer loggedInUserId, Set<Integer> recipients, Integer projectId, Integer phaseId, Integer changerequestId);
	/**
	 * The P1 variants are separate methods from the plain ones of the same event. Implementations
	 * must provide both.
	 */
	public boolean sendSubmittedApplicationP1(Integer loggedInUserId, Set<Integer> recipients, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendApprovedApplication(Integer loggedInUserId, Set<Integer> recipients, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendApprovedApplication(Integer loggedInUserId, Integer recipient, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendApprovedApplicationP1(Integer loggedInUserId, Set<Integer> recipients, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendApprovedApplicationP1(Integer loggedInUserId, Integer recipient, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendApprovedUnderCondition(Integer loggedInUserId, Set<Integer> recipients, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendHandoverToLP(Integer loggedInUserId, Set<Integer> recipients, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendLpAccepted(Integer loggedInUserId, Set<Integer> recipients, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendMrSubmitted(Integer loggedInUserId, Set<Integer> recipients, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendMrApproved(Integer loggedInUserId, Set<Integer> recipients, Integer projectId, Integer phaseId, Integer changerequestId);
	/**
	 * The lower-case "mr" in this name is part of the contract. The single-recipient overload uses
	 * the same spelling, and callers must match it exactly.
	 */
	public boolean sendmrRejected(Integer loggedInUserId, Set<Integer> recipients, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendMrReset(Integer loggedInUserId, Set<Integer> recipients, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendContracted(Integer loggedInUserId, Set<Integer> recipients, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendFlcAssigned(Integer loggedInUserId, Set<Integer> recipients, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendFlcRemoved(Integer loggedInUserId, Set<Integer> recipients, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendPartnerReportSubmitted(Integer loggedInUserId, Set<Integer> recipients, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendFlcCertified(Integer loggedInUserId, Set<Integer> recipients, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendProjectReportSubmitted(Integer loggedInUserId, Set<Integer> recipients, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendProjectReportJSApproved(Integer loggedInUserId, Set<Integer> recipients, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendMaApproved(Integer loggedInUserId, Set<Integer> recipients, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendCaCertified(Integer loggedInUserId, Set<Integer> recipients, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendProjectClosed(Integer loggedInUserId, Set<Integer> recipients, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendReopenForMa(Integer loggedInUserId, Set<Integer> recipients, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendReopenForJs(Integer loggedInUserId, Set<Integer> recipients, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendReopenForLp(Integer loggedInUserId, Set<Integer> recipients, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendReopenForFlc(Integer loggedInUserId, Set<Integer> recipients, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendReopenForPartner(Integer loggedInUserId, Set<Integer> recipients, Integer projectId, Integer phaseId, Integer changerequestId);
	/**
	 * Single-recipient forms follow. They mirror the Set forms above with the same parameter
	 * order.
	 */
	public boolean sendSubmittedApplication(Integer loggedInUserId, Integer recipient, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendSubmittedApplicationP1(Integer loggedInUserId, Integer recipient, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendApprovedUnderCondition(Integer loggedInUserId, Integer recipient, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendHandoverToLP(Integer loggedInUserId, Integer recipient, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendLpAccepted(Integer loggedInUserId, Integer recipient, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendMrSubmitted(Integer loggedInUserId, Integer recipient, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendMrApproved(Integer loggedInUserId, Integer recipient, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendmrRejected(Integer loggedInUserId, Integer recipient, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendMrReset(Integer loggedInUserId, Integer recipient, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendContracted(Integer loggedInUserId, Integer recipient, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendFlcAssigned(Integer loggedInUserId, Integer recipient, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendFlcRemoved(Integer loggedInUserId, Integer recipient, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendPartnerReportSubmitted(Integer loggedInUserId, Integer recipient, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendFlcCertified(Integer loggedInUserId, Integer recipient, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendProjectReportSubmitted(Integer loggedInUserId, Integer recipient, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendProjectReportJSApproved(Integer loggedInUserId, Integer recipient, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendMaApproved(Integer loggedInUserId, Integer recipient, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendCaCertified(Integer loggedInUserId, Integer recipient, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendProjectClosed(Integer loggedInUserId, Integer recipient, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendReopenForMa(Integer loggedInUserId, Integer recipient, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendReopenForJs(Integer loggedInUserId, Integer recipient, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendReopenForLp(Integer loggedInUserId, Integer recipient, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendReopenForFlc(Integer loggedInUserId, Integer recipient, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendReopenForPartner(Integer loggedInUserId, Integer recipient, Integer projectId, Integer phaseId, Integer changerequestId);
	/**
	 * These later events list the single-recipient form before the Set form. Both forms are still
	 * required.
	 */
	public boolean sendLpRejected(Integer loggedInUserId, Integer recipient, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendLpRejected(Integer loggedInUserId, Set<Integer> recipients, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendMrRequested(Integer loggedInUserId, Integer recipient, Integer projectId, Integer phaseId, Integer changerequestId);
	public boolean sendMrRequested(Integer loggedInUserId, Set<Integer> recipients, Integer projectId, Integer phaseId, Integer changerequestId);

}
