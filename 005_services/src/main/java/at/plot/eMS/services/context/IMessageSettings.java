/*
 * Declares a holder of boxed Boolean flags, one getter and setter pair per named event, plus a
 * String sender and a User to send as. Because the flags are Boolean, each can be null as well as
 * true or false, so if (getContracted()) throws NullPointerException on null, while
 * Boolean.TRUE.equals(getContracted()) treats null as false.
 */
package at.plot.eMS.services.context;

import at.plot.eMS.db.entity.User;

public interface IMessageSettings {

    Boolean getSubmittedApplication();

    void setSubmittedApplication(Boolean submittedApplication);

    /**
     * The P1 setters name their parameter after the non-P1 property; parameter names do not matter
     * in Java, so the method name alone decides which flag is set.
     */
    Boolean getSubmittedApplicationP1();
    void setSubmittedApplicationP1(Boolean submittedApplication);

    Boolean getApprovedApplication();

    void setApprovedApplication(Boolean approvedApplication);

    Boolean getApprovedApplicationP1();
    void setApprovedApplicationP1(Boolean approvedApplication);

    Boolean getApprovedUnderCondition();
    void setApprovedUnderCondition(Boolean approvedUnderCondition);

    Boolean getHandoverToLP();

    void setHandoverToLP(Boolean handoverToLP);

    Boolean getLpAccepted();

    void setLpAccepted(Boolean lpAccepted);

    Boolean getLpRejected();

    void setLpRejected(Boolean lpRejected);

    Boolean getMrSubmitted();

    void setMrSubmitted(Boolean mrSubmitted);

    Boolean getMrRequested();

    void setMrRequested(Boolean mrRequested);

    Boolean getMrApproved();

    void setMrApproved(Boolean mrApproved);

    Boolean getMrRejected();

    void setMrRejected(Boolean mrRejected);

    Boolean getMrReset();

    void setMrReset(Boolean mrReset);

    Boolean getContracted();

    void setContracted(Boolean contracted);

    Boolean getFlcAssigned();

    void setFlcAssigned(Boolean flcAssigned);

    Boolean getFlcRemoved();

    void setFlcRemoved(Boolean flcRemoved);

    Boolean getPartnerReportSubmitted();

    void setPartnerReportSubmitted(Boolean partnerReportSubmitted);

    Boolean getFlcCertified();

    void setFlcCertified(Boolean flcCertified);

    Boolean getProjectReportSubmitted();

    void setProjectReportSubmitted(Boolean projectReportSubmitted);

    Boolean getProjectReportJSApproved();

    void setProjectReportJSApproved(Boolean projectReportJSApproved);

    Boolean getMaApproved();

    void setMaApproved(Boolean maApproved);

    Boolean getCaCertified();

    void setCaCertified(Boolean caCertified);

    Boolean getProjectClosed();

    void setProjectClosed(Boolean projectClosed);

    Boolean getReopenForMa();

    void setReopenForMa(Boolean reopenForMa);

    Boolean getReopenForJs();

    void setReopenForJs(Boolean reopenForJs);

    Boolean getReopenForLp();

    void setReopenForLp(Boolean reopenForLp);

    Boolean getReopenForFlc();

    void setReopenForFlc(Boolean reopenForFlc);

    Boolean getReopenForPartner();

    void setReopenForPartner(Boolean reopenForPartner);

    /**
     * Like the event flags, the automessage switch is a nullable Boolean and needs the same
     * null-safe check before use.
     */
    Boolean getAutomessage();

    void setAutomessage(Boolean automessage);



    /**
     * The sender is a plain String while setSendUser takes the database entity User, not a DTO, so
     * implementers depend on the at.plot.eMS.db.entity layer.
     */
    String getSender();
    void setSender(String sender);
    User getSendUser();
    void setSendUser(User user);
}
