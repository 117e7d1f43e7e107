package at.plot.eMS.gui.flows.notificationOverview;

import org.springframework.stereotype.Component;

/**
 * Main controller to the notification overview screen.
 */
@Component("notificationOverviewFlow")
public class NotificationOverviewFlow {

    /**
     * Init the notification overview flow.
     * 
     * @return the navigation outcome
     */
    public String init() {
        // Always returns "success"; nothing is prepared before navigating.
        return "success";
    }

}
