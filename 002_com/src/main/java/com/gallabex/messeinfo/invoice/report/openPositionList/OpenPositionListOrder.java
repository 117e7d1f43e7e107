/*
 * Lists the sort orders for the open position list report, each tied to a short string key that is
 * stored and later looked up again by valueOfKey.
 */
package com.gallabex.messeinfo.invoice.report.openPositionList;

public enum OpenPositionListOrder {
	PARTICIPANT_NUMBER("partNo"),
	PARTICIPANT_NAME("partName"),
	TOTAL_AMOUNT("totalAmount");


	private String key;


	private OpenPositionListOrder(String key) {
		this.key = key;
	}


	public String getKey() {
		return key;
	}


	public static OpenPositionListOrder valueOfKey(String key) {
		if (key != null) {
			for (OpenPositionListOrder oplOrder : values()) {
				if (key.equals(oplOrder.getKey())) {
					return oplOrder;
				}
			}
		}
		return null;
	}
}
