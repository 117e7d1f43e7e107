/*
 * Declares the automatic messages the GUI can send for workflow events, one named method per
 * event, such as a submitted or approved application, an accepted or rejected handover, a
 * certified report, a closed project or a reopened step. Every event exists in two overloads that
 * differ only in the recipient argument: a Set<Integer> of ids or a single Integer id. All of them
 * return boolean. The type holds no state and imposes no call order, so each implementation
 * decides what a message contains and what the returned flag reports.
 */
package at.plot.eMS.gui.common.flowutil;

import java.util.Set;

/**
 * Every method shares the same five-argument shape and returns a primitive boolean. A change to
 * that shape therefore has to be made in both overloads of each event and in every implementing
 * class.
 */
public interface IAutoMessageHelper {
	
	/**
	 * Set-recipient forms. Each takes the acting user's id, then the recipients, then the project,
	 * partner report and project report ids, in that order. All the ids are boxed Integers, so callers may
	 * pass null.
	 */
	public boolean sendSubmittedApplication(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendSubmittedApplicationP1(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendApprovedApplication(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId, Integer projectReportId);
	/**
	 * This event declares its single-id form right beside its set form, while most events declare
	 * it further down. Overloads pair up by name and parameter types, so declaration order has no
	 * effect on which one a call binds to.
	 */
	public boolean sendApprovedApplication(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendApprovedApplicationP1(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendApprovedApplicationP1(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendApprovedUnderCondition(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendHandoverToLP(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendLpAccepted(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendMrSubmitted(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendMrApproved(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId, Integer projectReportId);
	/**
	 * Both recipient forms of this event use this exact spelling, with a lower-case m. Java names
	 * are case-sensitive, so a call must match it.
	 */
	public boolean sendmrRejected(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendMrReset(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendContracted(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendFlcAssigned(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendFlcRemoved(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendPartnerReportSubmitted(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendFlcCertified(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendProjectReportSubmitted(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendProjectReportJSApproved(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendMaApproved(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendCaCertified(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendProjectClosed(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendReopenForMa(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendReopenForJs(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendReopenForLp(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendReopenForFlc(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendReopenForPartner(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId, Integer projectReportId);
	/**
	 * Single-recipient forms. A bare null passed as the recipient matches both the Integer and the
	 * Set<Integer> overload, and neither is more specific, so the call does not compile without a
	 * cast such as (Integer) null. An int argument such as 7 is boxed and selects this form.
	 */
	public boolean sendSubmittedApplication(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendSubmittedApplicationP1(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendApprovedUnderCondition(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendHandoverToLP(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendLpAccepted(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendMrSubmitted(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendMrApproved(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendmrRejected(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendMrReset(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendContracted(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendFlcAssigned(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendFlcRemoved(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendPartnerReportSubmitted(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendFlcCertified(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendProjectReportSubmitted(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendProjectReportJSApproved(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendMaApproved(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendCaCertified(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendProjectClosed(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendReopenForMa(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendReopenForJs(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendReopenForLp(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendReopenForFlc(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendReopenForPartner(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId, Integer projectReportId);
	/**
	 * For this event and the next, the single-id form comes before the set form. The order changes
	 * nothing for overload resolution.
	 */
	public boolean sendLpRejected(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendLpRejected(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendMrRequested(Integer fromId, Integer toId, Integer projectId, Integer partnerReportId, Integer projectReportId);
	public boolean sendMrRequested(Integer fromId, Set<Integer> toIds, Integer projectId, Integer partnerReportId, Integer projectReportId);

}
