/*
 * Writes each LocalTime as the text TypeHelper.toString makes for it.
 */
package de.brirotra.core.hessian;

import com.gallabex.util.TypeHelper;

import java.time.LocalTime;

public class LocalTimeSerializer extends AbstractStringSerializer<LocalTime> {


	@Override
	protected String toString(LocalTime localTime) {
		return TypeHelper.toString(localTime);
	}
}
