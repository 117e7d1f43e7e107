/*
 * Holds the outcome of one membership lookup as a value with a status, a plan name and a start and
 * end date. The constructor is private, so instances come only from the two static factories, and
 * no setters change them afterwards.
 */
package de.brirotra.external.woocommercemembership;

import com.gallabex.time.I18NDate;

import java.io.Serializable;

public class WooCommerceMembershipResult implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Status set by buildNotFound; compare getStatus() against it to tell a missing membership
	 * from a found one, since the other fields are then null.
	 */
	public static final String STATUS_NOT_FOUND = "Not Found";

	private String status;
	private String planName;
	private I18NDate startDate;
	private I18NDate endDate;


	/**
	 * Stores all four values as given, with no null or range checks; the status is free text here
	 * and could even equal STATUS_NOT_FOUND.
	 */
	public static WooCommerceMembershipResult build(String status, String planName, I18NDate startDate, I18NDate endDate) {
		WooCommerceMembershipResult response = new WooCommerceMembershipResult();

		response.status = status;
		response.planName = planName;
		response.startDate = startDate;
		response.endDate = endDate;

		return response;
	}

	/**
	 * Only the status is set; planName, startDate and endDate stay null, so callers must check the
	 * status before reading the dates.
	 */
	public static WooCommerceMembershipResult buildNotFound() {
		WooCommerceMembershipResult response = new WooCommerceMembershipResult();

		response.status = STATUS_NOT_FOUND;

		return response;
	}


	private WooCommerceMembershipResult() {
	}


	// ------------------------------------------------------------------------
	// ---   Getter   --------------------------------------------------------
	// ------------------------------------------------------------------------

	public String getStatus() {
		return status;
	}

	public String getPlanName() {
		return planName;
	}

	public I18NDate getStartDate() {
		return startDate;
	}

	public I18NDate getEndDate() {
		return endDate;
	}


	// ------------------------------------------------------------------------
	// ---   toString   ------------------------------------------------------
	// ------------------------------------------------------------------------

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(512);
		sb.append("WooCommerceMembershipResult [");
		sb.append(", status=").append(status);
		sb.append(", planName=").append(planName);
		sb.append(", startDate=").append(startDate);
		sb.append(", endDate=").append(endDate);
		sb.append("]");
		return sb.toString();
	}
}
