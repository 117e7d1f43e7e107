/*
 * Writes each OffsetDateTime as the string that TypeHelper.toString produces for it.
 */
package de.brirotra.core.hessian;

import com.gallabex.util.TypeHelper;

import java.time.OffsetDateTime;

public class OffsetDateTimeSerializer extends AbstractStringSerializer<OffsetDateTime> {


	@Override
	protected String toString(OffsetDateTime offsetDateTime) {
		return TypeHelper.toString(offsetDateTime);
	}
}
