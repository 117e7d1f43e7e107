/*
 * Rebuilds an Instant from the string Hessian delivers. TypeHelper parses the string into a
 * ZonedDateTime, which is then converted to an Instant. A ParseException is rethrown as an
 * IOException with the parse error as its cause.
 */
package de.brirotra.core.hessian;

import com.caucho.hessian.io.AbstractStringValueDeserializer;
import com.gallabex.util.TypeHelper;

import java.io.IOException;
import java.text.ParseException;
import java.time.Instant;
import java.time.ZonedDateTime;

public class InstantDeserializer extends AbstractStringValueDeserializer {

	@Override
	public Class<Instant> getType() {
		return Instant.class;
	}

	@Override
	protected Object create(String timeStr) throws IOException {
		Instant instant = null;
		try {
			ZonedDateTime zonedDateTime = TypeHelper.toZonedDateTime(timeStr);
			instant = zonedDateTime.toInstant();
		}
		catch (ParseException e) {
			throw new IOException(e);
		}
		return instant;
	}

}
