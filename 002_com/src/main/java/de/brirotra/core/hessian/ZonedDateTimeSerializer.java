/*
 * Writes a ZonedDateTime as the string that TypeHelper.toString makes, which the factory pairs
 * with ZonedDateTimeDeserializer.
 */
package de.brirotra.core.hessian;

import com.gallabex.util.TypeHelper;

import java.time.ZonedDateTime;

public class ZonedDateTimeSerializer extends AbstractStringSerializer<ZonedDateTime> {
	
	@Override
	protected String toString(ZonedDateTime zonedDateTime) {
		return TypeHelper.toString(zonedDateTime);
	}

}
