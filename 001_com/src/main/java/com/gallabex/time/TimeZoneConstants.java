package com.gallabex.time;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;

/**
 * Time zone values of the system.
 */
public class TimeZoneConstants {

	/**
	 * The offset of the JVM default zone when this class was loaded. It does not follow later
	 * daylight saving changes.
	 */
	public static final ZoneOffset SYSTEM_ZONE_OFFSET = ZoneId.systemDefault().getRules().getOffset(Instant.now());
}
