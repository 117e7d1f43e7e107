/*
 * Writes each Instant as the text that TypeHelper.toString produces for it.
 */
package de.brirotra.core.hessian;

import com.gallabex.util.TypeHelper;

import java.time.Instant;

public class InstantSerializer extends AbstractStringSerializer<Instant> {


	@Override
	protected String toString(Instant instant) {
		return TypeHelper.toString(instant);
	}
}
