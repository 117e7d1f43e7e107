/*
 * Serializable room credit report data handed out by the server; it declares no fields.
 */
package com.gallabex.messeinfo.hotel.report.roomCredit;

import java.io.Serializable;

/**
 * Room credit data, as the server hands it out.
 */
public class RoomCreditData implements Serializable {

	private static final long serialVersionUID = 1L;
}
