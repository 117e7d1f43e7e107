/*
 * Badge value object with a Long key that holds the raw bar code bytes.
 */
package com.gallabex.messeinfo.participant.data;

import com.gallabex.messeinfo.kernel.data.AbstractVO;

/**
 * Data of a badge of a participant.
 */
public class BadgeVO extends AbstractVO<Long> {

	private static final long serialVersionUID = 1L;

	/**
	 * content of the bar code
	 */
	private byte[] badgeID;


	public byte[] getBadgeID() {
		return badgeID;
	}

	public void setBadgeID(byte[] badgeID) {
		// Stores the array reference exactly as given, so any later change the caller makes to
		// that array shows here.
		this.badgeID = badgeID;
	}
}
