/*
 * Holds the switches that decide which workflow events produce automatic messages, together with
 * the sender name and sending user for those messages. Spring creates the bean under the name
 * messageSettings and calls init once, after it has injected the configuration bean. Init reads
 * the master automessage switch, then resets the per-event values. It reads the per-event keys and
 * the sender only when that switch is on. Callers then read or overwrite each value through the
 * IMessageSettings getters and setters, which touch only the fields and never reread
 * configuration. The component has no scope annotation, so Spring's default singleton scope
 * applies and a setter call changes the value seen by every holder of this bean.
 */
package at.plot.eMS.services.context;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.db.entity.User;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("messageSettings")
public class MessageSettings implements IMessageSettings {

    /**
     * This is the source of every configuration read in init. Nothing else in the class uses it,
     * so values loaded at startup are not refreshed later.
     */
    @Autowired
    private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;

    /**
     * Sender name for automatic messages. Init sets it to an empty string and replaces it with the
     * automessage.sender value only when the master switch is on. In that case it holds whatever
     * getString returns for that key.
     */
    String sender;
    /**
     * No configuration key feeds the sending user. Init clears it to null, and only setSendUser
     * gives it a value.
     */
    User sendUser = null;
    /**
     * Each per-event flag starts false and, after init, is true only when the master switch is on
     * and its own automessage-prefixed key reads true, unless a setter has changed it since.
     */
    Boolean submittedApplication = false;
    Boolean submittedApplicationP1 = false;
    Boolean approvedApplication = false;
    Boolean approvedApplicationP1 = false;
    Boolean approvedUnderCondition = false;
    Boolean handoverToLP = false;
    Boolean lpAccepted = false;
    Boolean lpRejected = false;
    Boolean mrSubmitted = false;
    Boolean mrApproved = false;
    Boolean mrRejected = false;
    Boolean mrReset = false;
    Boolean mrRequested = false;
    Boolean contracted = false;
    Boolean flcAssigned = false;
    Boolean flcRemoved = false;
    Boolean partnerReportSubmitted = false;
    Boolean flcCertified = false;
    Boolean projectReportSubmitted = false;
    Boolean projectReportJSApproved = false;
    Boolean maApproved = false;
    Boolean caCertified = false;
    Boolean projectClosed = false;
    Boolean reopenForMa = false;
    Boolean reopenForJs = false;
    Boolean reopenForLp = false;
    Boolean reopenForFlc = false;
    Boolean reopenForPartner = false;
    /**
     * Master switch. It stays false unless the automessage key holds exactly the text on, compared
     * case-sensitively, so values such as ON or true leave it off.
     */
    Boolean automessage = false;

    @PostConstruct
    public void init() {
        // The master switch is read as a string rather than a boolean. A failed read is logged and
        // leaves the switch at false, which then skips every other key below.
        try {
            String am = commonsConfigurationFactoryBean.getConfiguration().getString("automessage");
            if (am != null && am.equals("on")) {
                automessage = true;
            }
        } catch (Exception exc) {
            LogUtil.errorLog(LogUtil.ERROR, "", this.getClass().getName(), exc , null);
        }
        // Resets values before any per-event key is read. This block covers the sender, sendUser
        // and the per-event flags except the two P1 flags and automessage, which keep whatever
        // value they already hold.
        sender = "";
        sendUser = null;
        submittedApplication = false;
        approvedApplication = false;
        approvedUnderCondition = false;
        handoverToLP = false;
        lpAccepted = false;
        lpRejected = false;
        mrSubmitted = false;
        mrRequested = false;
        mrApproved = false;
        mrRejected = false;
        mrReset = false;
        contracted = false;
        flcAssigned = false;
        flcRemoved = false;
        partnerReportSubmitted = false;
        flcCertified = false;
        projectReportSubmitted = false;
        projectReportJSApproved = false;
        maApproved = false;
        caCertified = false;
        projectClosed = false;
        reopenForMa = false;
        reopenForJs = false;
        reopenForLp = false;
        reopenForFlc = false;
        reopenForPartner = false;

        // Worked case: with automessage set to off, init returns here, so getSender yields an
        // empty string and every per-event getter yields false until a setter changes it.
        if (!Boolean.TRUE.equals(automessage)) {
            // if automessage is not on, no automatic messages are generated,
            // so the remaining settings are not needed
            return;
        }


        // Each key has its own try block, so one failing read is logged and skipped while the
        // remaining keys are still read. On failure the field keeps the value set in the reset
        // block above.
        try {
            sender = commonsConfigurationFactoryBean.getConfiguration().getString("automessage.sender");
        } catch (Exception exc) {
            LogUtil.errorLog(LogUtil.ERROR, "", this.getClass().getName(), exc , null);
        }

        // Example: with automessage=on and automessage.submittedApplication=true, this sets the
        // flag to true. If reading that key throws, the error is logged, the flag stays false, and
        // approvedApplication and the rest are still loaded.
        try {
            submittedApplication = commonsConfigurationFactoryBean.getConfiguration().getBoolean("automessage.submittedApplication");
        } catch (Exception exc) {
            LogUtil.errorLog(LogUtil.ERROR, "", this.getClass().getName(), exc , null);
        }

        // The P1 variants come from their own keys and are independent of the plain
        // submittedApplication and approvedApplication flags, so either one can be on without the
        // other.
        try {
            submittedApplicationP1 = commonsConfigurationFactoryBean.getConfiguration().getBoolean("automessage.submittedApplicationP1");
        } catch (Exception exc) {
            LogUtil.errorLog(LogUtil.ERROR, "", this.getClass().getName(), exc , null);
        }

        try {
            approvedApplication = commonsConfigurationFactoryBean.getConfiguration().getBoolean("automessage.approvedApplication");
        } catch (Exception exc) {
            LogUtil.errorLog(LogUtil.ERROR, "", this.getClass().getName(), exc , null);
        }

        try {
            approvedApplicationP1 = commonsConfigurationFactoryBean.getConfiguration().getBoolean("automessage.approvedApplicationP1");
        } catch (Exception exc) {
            LogUtil.errorLog(LogUtil.ERROR, "", this.getClass().getName(), exc , null);
        }

        try {
            approvedUnderCondition = commonsConfigurationFactoryBean.getConfiguration().getBoolean("automessage.approvedUnderCondition");
        } catch (Exception exc) {
            LogUtil.errorLog(LogUtil.ERROR, "", this.getClass().getName(), exc , null);
        }

        try {
            handoverToLP = commonsConfigurationFactoryBean.getConfiguration().getBoolean("automessage.handoverToLP");
        } catch (Exception exc) {
            LogUtil.errorLog(LogUtil.ERROR, "", this.getClass().getName(), exc , null);
        }

        try {
            lpAccepted = commonsConfigurationFactoryBean.getConfiguration().getBoolean("automessage.lpAccepted");
        } catch (Exception exc) {
            LogUtil.errorLog(LogUtil.ERROR, "", this.getClass().getName(), exc , null);
        }

        try {
            lpRejected = commonsConfigurationFactoryBean.getConfiguration().getBoolean("automessage.lpRejected");
        } catch (Exception exc) {
            LogUtil.errorLog(LogUtil.ERROR, "", this.getClass().getName(), exc , null);
        }

        // The order of these reads does not matter, because each assignment depends only on its
        // own key.
        try {
            mrSubmitted = commonsConfigurationFactoryBean.getConfiguration().getBoolean("automessage.mrSubmitted");
        } catch (Exception exc) {
            LogUtil.errorLog(LogUtil.ERROR, "", this.getClass().getName(), exc , null);
        }

        try {
            mrApproved = commonsConfigurationFactoryBean.getConfiguration().getBoolean("automessage.mrApproved");
        } catch (Exception exc) {
            LogUtil.errorLog(LogUtil.ERROR, "", this.getClass().getName(), exc , null);
        }

        try {
            mrRejected = commonsConfigurationFactoryBean.getConfiguration().getBoolean("automessage.mrRejected");
        } catch (Exception exc) {
            LogUtil.errorLog(LogUtil.ERROR, "", this.getClass().getName(), exc , null);
        }

        try {
            mrReset = commonsConfigurationFactoryBean.getConfiguration().getBoolean("automessage.mrReset");
        } catch (Exception exc) {
            LogUtil.errorLog(LogUtil.ERROR, "", this.getClass().getName(), exc , null);
        }

        try {
            mrRequested = commonsConfigurationFactoryBean.getConfiguration().getBoolean("automessage.mrRequested");
        } catch (Exception exc) {
            LogUtil.errorLog(LogUtil.ERROR, "", this.getClass().getName(), exc , null);
        }

        try {
            contracted = commonsConfigurationFactoryBean.getConfiguration().getBoolean("automessage.contracted");
        } catch (Exception exc) {
            LogUtil.errorLog(LogUtil.ERROR, "", this.getClass().getName(), exc , null);
        }

        try {
            flcAssigned = commonsConfigurationFactoryBean.getConfiguration().getBoolean("automessage.flcAssigned");
        } catch (Exception exc) {
            LogUtil.errorLog(LogUtil.ERROR, "", this.getClass().getName(), exc , null);
        }

        try {
            flcRemoved = commonsConfigurationFactoryBean.getConfiguration().getBoolean("automessage.flcRemoved");
        } catch (Exception exc) {
            LogUtil.errorLog(LogUtil.ERROR, "", this.getClass().getName(), exc , null);
        }

        try {
            partnerReportSubmitted = commonsConfigurationFactoryBean.getConfiguration().getBoolean("automessage.partnerReportSubmitted");
        } catch (Exception exc) {
            LogUtil.errorLog(LogUtil.ERROR, "", this.getClass().getName(), exc , null);
        }

        try {
            flcCertified = commonsConfigurationFactoryBean.getConfiguration().getBoolean("automessage.flcCertified");
        } catch (Exception exc) {
            LogUtil.errorLog(LogUtil.ERROR, "", this.getClass().getName(), exc , null);
        }

        try {
            projectReportSubmitted = commonsConfigurationFactoryBean.getConfiguration().getBoolean("automessage.projectReportSubmitted");
        } catch (Exception exc) {
            LogUtil.errorLog(LogUtil.ERROR, "", this.getClass().getName(), exc , null);
        }

        try {
            projectReportJSApproved = commonsConfigurationFactoryBean.getConfiguration().getBoolean("automessage.projectReportJSApproved");
        } catch (Exception exc) {
            LogUtil.errorLog(LogUtil.ERROR, "", this.getClass().getName(), exc , null);
        }

        try {
            maApproved = commonsConfigurationFactoryBean.getConfiguration().getBoolean("automessage.maApproved");
        } catch (Exception exc) {
            LogUtil.errorLog(LogUtil.ERROR, "", this.getClass().getName(), exc , null);
        }

        try {
            caCertified = commonsConfigurationFactoryBean.getConfiguration().getBoolean("automessage.caCertified");
        } catch (Exception exc) {
            LogUtil.errorLog(LogUtil.ERROR, "", this.getClass().getName(), exc , null);
        }

        try {
            projectClosed = commonsConfigurationFactoryBean.getConfiguration().getBoolean("automessage.projectClosed");
        } catch (Exception exc) {
            LogUtil.errorLog(LogUtil.ERROR, "", this.getClass().getName(), exc , null);
        }

        // The reopen flags are loaded last. Like the others, each is read on its own and stays
        // false if its read fails.
        try {
            reopenForMa = commonsConfigurationFactoryBean.getConfiguration().getBoolean("automessage.reopenForMa");
        } catch (Exception exc) {
            LogUtil.errorLog(LogUtil.ERROR, "", this.getClass().getName(), exc , null);
        }

        try {
            reopenForJs = commonsConfigurationFactoryBean.getConfiguration().getBoolean("automessage.reopenForJs");
        } catch (Exception exc) {
            LogUtil.errorLog(LogUtil.ERROR, "", this.getClass().getName(), exc , null);
        }

        try {
            reopenForLp = commonsConfigurationFactoryBean.getConfiguration().getBoolean("automessage.reopenForLp");
        } catch (Exception exc) {
            LogUtil.errorLog(LogUtil.ERROR, "", this.getClass().getName(), exc , null);
        }

        try {
            reopenForFlc = commonsConfigurationFactoryBean.getConfiguration().getBoolean("automessage.reopenForFlc");
        } catch (Exception exc) {
            LogUtil.errorLog(LogUtil.ERROR, "", this.getClass().getName(), exc , null);
        }

        try {
            reopenForPartner = commonsConfigurationFactoryBean.getConfiguration().getBoolean("automessage.reopenForPartner");
        } catch (Exception exc) {
            LogUtil.errorLog(LogUtil.ERROR, "", this.getClass().getName(), exc , null);
        }

    }

    /**
     * Getters return the stored Boolean object as is. After init it is never null, but a setter
     * called with null makes the getter return null, so unboxing the result would throw a
     * NullPointerException while Boolean.TRUE.equals would not.
     */
    @Override
    public Boolean getSubmittedApplication() {
        return submittedApplication;
    }

    /**
     * Setters change only the in-memory value. They write nothing back to configuration, and a
     * later call to init overwrites them.
     */
    @Override
    public void setSubmittedApplication(Boolean submittedApplication) {
        this.submittedApplication = submittedApplication;
    }

    /**
     * The P1 accessors work like the others, but their field is not touched by the reset step in
     * init, only by its initializer, the configuration read and this setter.
     */
    @Override
    public Boolean getSubmittedApplicationP1() {
        return submittedApplicationP1;
    }

    @Override
    public void setSubmittedApplicationP1(Boolean submittedApplicationP1) {
        this.submittedApplicationP1 = submittedApplicationP1;
    }

    @Override
    public Boolean getApprovedApplication() {
        return approvedApplication;
    }

    @Override
    public void setApprovedApplication(Boolean approvedApplication) {
        this.approvedApplication = approvedApplication;
    }

    @Override
    public Boolean getApprovedApplicationP1() {
        return approvedApplicationP1;
    }

    @Override
    public void setApprovedApplicationP1(Boolean approvedApplicationP1) {
        this.approvedApplicationP1 = approvedApplicationP1;
    }

    @Override
    public Boolean getApprovedUnderCondition() { return approvedUnderCondition; }

    @Override
    public void setApprovedUnderCondition(Boolean approvedUnderCondition) { this.approvedUnderCondition = approvedUnderCondition; }

    /**
     * Like every per-event accessor, these only read or write the field. The matching
     * configuration key is consulted in init alone.
     */
    @Override
    public Boolean getHandoverToLP() {
        return handoverToLP;
    }

    @Override
    public void setHandoverToLP(Boolean handoverToLP) {
        this.handoverToLP = handoverToLP;
    }

    @Override
    public Boolean getLpAccepted() {
        return lpAccepted;
    }

    @Override
    public void setLpAccepted(Boolean lpAccepted) {
        this.lpAccepted = lpAccepted;
    }

    @Override
    public Boolean getLpRejected() {
        return lpRejected;
    }

    @Override
    public void setLpRejected(Boolean lpRejected) {
        this.lpRejected = lpRejected;
    }

    @Override
    public Boolean getMrSubmitted() {
        return mrSubmitted;
    }

    /**
     * The parameter is spelled differently from the field, but the assignment still targets
     * mrSubmitted.
     */
    @Override
    public void setMrSubmitted(Boolean mrSubmited) {
        this.mrSubmitted = mrSubmited;
    }
    @Override
    public Boolean getMrRequested() {
        return mrRequested;
    }

    @Override
    public void setMrRequested(Boolean mrRequested) {
        this.mrRequested = mrRequested;
    }

    @Override
    public Boolean getMrApproved() {
        return mrApproved;
    }

    @Override
    public void setMrApproved(Boolean mrApproved) {
        this.mrApproved = mrApproved;
    }

    @Override
    public Boolean getMrRejected() {
        return mrRejected;
    }

    @Override
    public void setMrRejected(Boolean mrRejected) {
        this.mrRejected = mrRejected;
    }

    @Override
    public Boolean getMrReset() {
        return mrReset;
    }

    @Override
    public void setMrReset(Boolean mrReset) {
        this.mrReset = mrReset;
    }

    @Override
    public Boolean getContracted() {
        return contracted;
    }

    @Override
    public void setContracted(Boolean contracted) {
        this.contracted = contracted;
    }

    @Override
    public Boolean getFlcAssigned() {
        return flcAssigned;
    }

    @Override
    public void setFlcAssigned(Boolean flcAssigned) {
        this.flcAssigned = flcAssigned;
    }

    @Override
    public Boolean getFlcRemoved() {
        return flcRemoved;
    }

    @Override
    public void setFlcRemoved(Boolean flcRemoved) {
        this.flcRemoved = flcRemoved;
    }

    @Override
    public Boolean getPartnerReportSubmitted() {
        return partnerReportSubmitted;
    }

    @Override
    public void setPartnerReportSubmitted(Boolean partnerReportSubmitted) {
        this.partnerReportSubmitted = partnerReportSubmitted;
    }

    @Override
    public Boolean getFlcCertified() {
        return flcCertified;
    }

    @Override
    public void setFlcCertified(Boolean flcCertified) {
        this.flcCertified = flcCertified;
    }

    @Override
    public Boolean getProjectReportSubmitted() {
        return projectReportSubmitted;
    }

    @Override
    public void setProjectReportSubmitted(Boolean projectReportSubmitted) {
        this.projectReportSubmitted = projectReportSubmitted;
    }

    @Override
    public Boolean getProjectReportJSApproved() {
        return projectReportJSApproved;
    }

    @Override
    public void setProjectReportJSApproved(Boolean projectReportJSApproved) {
        this.projectReportJSApproved = projectReportJSApproved;
    }

    @Override
    public Boolean getMaApproved() {
        return maApproved;
    }

    @Override
    public void setMaApproved(Boolean maApproved) {
        this.maApproved = maApproved;
    }

    @Override
    public Boolean getCaCertified() {
        return caCertified;
    }

    @Override
    public void setCaCertified(Boolean caCertified) {
        this.caCertified = caCertified;
    }

    @Override
    public Boolean getProjectClosed() {
        return projectClosed;
    }

    @Override
    public void setProjectClosed(Boolean projectClosed) {
        this.projectClosed = projectClosed;
    }

    @Override
    public Boolean getReopenForMa() {
        return reopenForMa;
    }

    @Override
    public void setReopenForMa(Boolean reopenForMa) {
        this.reopenForMa = reopenForMa;
    }

    @Override
    public Boolean getReopenForJs() {
        return reopenForJs;
    }

    @Override
    public void setReopenForJs(Boolean reopenForJs) {
        this.reopenForJs = reopenForJs;
    }

    @Override
    public Boolean getReopenForLp() {
        return reopenForLp;
    }

    @Override
    public void setReopenForLp(Boolean reopenForLp) {
        this.reopenForLp = reopenForLp;
    }

    @Override
    public Boolean getReopenForFlc() {
        return reopenForFlc;
    }

    @Override
    public void setReopenForFlc(Boolean reopenForFlc) {
        this.reopenForFlc = reopenForFlc;
    }

    @Override
    public Boolean getReopenForPartner() {
        return reopenForPartner;
    }

    @Override
    public void setReopenForPartner(Boolean reopenForPartner) {
        this.reopenForPartner = reopenForPartner;
    }

    /**
     * Reports the master switch as loaded by init or as last set. The per-event getters do not
     * consult it, so a caller that needs both conditions must check each one.
     */
    @Override
    public Boolean getAutomessage() {
        return automessage;
    }

    /**
     * Turning the switch on here does not load the per-event keys or the sender. If init returned
     * early, those stay false and empty until they are set one by one.
     */
    @Override
    public void setAutomessage(Boolean automessage) {
        this.automessage = automessage;
    }

    /**
     * Returns an empty string when the master switch was off at init or the sender key failed to
     * read. Otherwise it returns the configured value or the value last set.
     */
    @Override
    public String getSender() { return sender; }

    @Override
    public void setSender(String sender) { this.sender = sender; }

    /**
     * Returns null until setSendUser is called, since init clears this value and no configuration
     * key feeds it.
     */
    @Override
    public User getSendUser() {
        return sendUser;
    }

    @Override
    public void setSendUser(User sendUser) { this.sendUser = sendUser; }
}
