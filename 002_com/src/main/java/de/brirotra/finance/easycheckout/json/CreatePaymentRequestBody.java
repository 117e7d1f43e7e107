/*
 * Combines order, checkout and notifications into the JSON text sent to create a payment; each
 * part writes its own JSON object.
 */
package de.brirotra.finance.easycheckout.json;

import org.json.simple.JSONObject;

import java.io.Serializable;

/**
 * Body of the request that creates a payment at Nets Easy Checkout.
 */
public class CreatePaymentRequestBody implements Serializable {

	private static final long serialVersionUID = 1L;

	private Order order;

	private Checkout checkout;

	private Notifications notifications;


	/**
	 * None of the three parts is checked for null here. toJSON calls each part's toJSONObject, so
	 * a null part throws NullPointerException there.
	 */
	public CreatePaymentRequestBody(Order order, Checkout checkout, Notifications notifications) {
		this.order = order;
		this.checkout = checkout;
		this.notifications = notifications;
	}


	public Order getOrder() {
		return order;
	}

	public Checkout getCheckout() {
		return checkout;
	}

	public Notifications getNotifications() {
		return notifications;
	}

	/**
	 * @return the body as JSON
	 */
	@SuppressWarnings("unchecked")
	public String toJSON() {
		JSONObject json = new JSONObject();
		json.put("order", order.toJSONObject());
		json.put("checkout", checkout.toJSONObject());
		json.put("notifications", notifications.toJSONObject());
		return json.toJSONString();
	}
}
