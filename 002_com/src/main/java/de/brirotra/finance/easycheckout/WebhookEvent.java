/*
 * Maps each webhook event kind to its event name in the API.
 */
package de.brirotra.finance.easycheckout;

/**
 * Event that Nets Easy Checkout reports through a webhook; the value is the event name of the API.
 */
public enum WebhookEvent {

	/**
	 * name() and getEventName differ, e.g. CHARGE_CREATED has the name
	 * "payment.charge.created.v2", so incoming names must be matched against getEventName.
	 */
	CREATED("payment.created"),
	RESERVATION_CREATED("payment.reservation.created"),
	CHECKOUT_COMPLETED("payment.checkout.completed"),
	CHARGE_CREATED("payment.charge.created.v2"),
	CHARGE_FAILED("payment.charge.failed"),
	REFUND_COMPLETED("payment.refund.completed"),
	CANCEL_CREATED("payment.cancel.created");


	private final String eventName;

	private WebhookEvent(String eventName) {
		this.eventName = eventName;
	}

	/**
	 * @return the name of the event in the API
	 */
	public String getEventName() {
		return eventName;
	}
}
