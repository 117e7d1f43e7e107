/*
 * Holds the checkout part of a create-payment request and turns it into a JSON object for
 * CreatePaymentRequestBody.
 */
package de.brirotra.finance.easycheckout.json;

import org.json.simple.JSONObject;

import java.io.Serializable;

/**
 * The checkout settings of a payment of the Nets Easy payment API.
 */
public class Checkout implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * page with the embedded checkout
	 */
	private String url;

	private String termsUrl;

	private IntegrationType integrationType;

	/**
	 * charge the payment at once
	 */
	private boolean charge;


	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTermsUrl() {
		return termsUrl;
	}

	public void setTermsUrl(String termsUrl) {
		this.termsUrl = termsUrl;
	}

	public IntegrationType getIntegrationType() {
		return integrationType;
	}

	public void setIntegrationType(IntegrationType integrationType) {
		this.integrationType = integrationType;
	}

	public boolean isCharge() {
		return charge;
	}

	public void setCharge(boolean charge) {
		this.charge = charge;
	}

	@SuppressWarnings("unchecked")
	JSONObject toJSONObject() {
		JSONObject json = new JSONObject();
		json.put("url", url);
		json.put("termsUrl", termsUrl);
		// The constant name is written as it is, e.g. "HostedPaymentPage"; a missing type gives
		// JSON null.
		json.put("integrationType", integrationType == null ? null : integrationType.name());
		// Always written as true or false; charge starts as false.
		json.put("charge", charge);
		return json;
	}
}
