/*
 * Gives the notification-sent overview flow a no-argument init step that always returns "success".
 */
package at.plot.eMS.gui.flows.notificationSentOverview;

import org.springframework.stereotype.Component;

@Component("notificationSentOverviewFlow")
public class NotificationSentOverviewFlow {

	public NotificationSentOverviewFlow() {

	}

	public String init() {
		return "success";
	}
}
