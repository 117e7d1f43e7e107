/*
 * Writes each LocalDate as the text TypeHelper.toString gives for it.
 */
package de.brirotra.core.hessian;

import com.gallabex.util.TypeHelper;

import java.time.LocalDate;

public class LocalDateSerializer extends AbstractStringSerializer<LocalDate> {


	@Override
	protected String toString(LocalDate localDate) {
		return TypeHelper.toString(localDate);
	}
}
