/*
 * Holds the webhooks to register for a payment and turns them into the JSON object the payment API
 * expects. Each entry is converted by WebhookRequest.toJSONObject, and the results are gathered in
 * one webHooks array.
 */
package de.brirotra.finance.easycheckout.json;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * The webhooks of a payment of the Nets Easy payment API.
 */
public class Notifications implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<WebhookRequest> webhookRequestList;


	public List<WebhookRequest> getWebhookRequestList() {
		return webhookRequestList;
	}

	public void setWebhookRequestList(List<WebhookRequest> webhookRequestList) {
		this.webhookRequestList = webhookRequestList;
	}

	@SuppressWarnings("unchecked")
	JSONObject toJSONObject() {
		JSONArray webHooks = new JSONArray();
		// The list must be set before this call. Entries keep their list order, and an empty list
		// yields an empty webHooks array.
		for (WebhookRequest webhookRequest : webhookRequestList) {
			webHooks.add(webhookRequest.toJSONObject());
		}
		JSONObject json = new JSONObject();
		json.put("webHooks", webHooks);
		return json;
	}
}
