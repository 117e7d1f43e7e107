/*
 * Single webhook registration: the event to report, the target URL and the Authorization header
 * value. It becomes one JSON object, which Notifications collects into its webHooks array.
 */
package de.brirotra.finance.easycheckout.json;

import org.json.simple.JSONObject;

import de.brirotra.finance.easycheckout.WebhookEvent;

import java.io.Serializable;

/**
 * A webhook Nets Easy calls for an event of the payment.
 */
public class WebhookRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private WebhookEvent webhookEvent;

	private String url;

	/**
	 * value of the Authorization header of the call
	 */
	private String authorization;


	public WebhookEvent getWebhookEvent() {
		return webhookEvent;
	}

	public void setWebhookEvent(WebhookEvent webhookEvent) {
		this.webhookEvent = webhookEvent;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAuthorization() {
		return authorization;
	}

	public void setAuthorization(String authorization) {
		this.authorization = authorization;
	}

	@SuppressWarnings("unchecked")
	JSONObject toJSONObject() {
		JSONObject json = new JSONObject();
		// The event is sent by its event name, not by the enum constant. If webhookEvent was never
		// set, this line throws NullPointerException.
		json.put("eventName", webhookEvent.getEventName());
		json.put("url", url);
		json.put("authorization", authorization);
		return json;
	}
}
