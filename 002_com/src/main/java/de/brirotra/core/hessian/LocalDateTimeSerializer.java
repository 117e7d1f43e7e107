/*
 * Writes each LocalDateTime as the string that TypeHelper.toString returns for it.
 */
package de.brirotra.core.hessian;

import com.gallabex.util.TypeHelper;

import java.time.LocalDateTime;

public class LocalDateTimeSerializer extends AbstractStringSerializer<LocalDateTime> {


	@Override
	protected String toString(LocalDateTime localDateTime) {
		return TypeHelper.toString(localDateTime);
	}
}
