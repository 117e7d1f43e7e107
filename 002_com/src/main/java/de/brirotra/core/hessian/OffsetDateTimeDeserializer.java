/*
 * Turns the string Hessian delivers back into an OffsetDateTime through
 * TypeHelper.toOffsetDateTime, and getType reports OffsetDateTime as its type. If parsing fails,
 * create ends with an IOException whose cause is the ParseException.
 */
package de.brirotra.core.hessian;

import com.caucho.hessian.io.AbstractStringValueDeserializer;
import com.gallabex.util.TypeHelper;

import java.io.IOException;
import java.text.ParseException;
import java.time.OffsetDateTime;

public class OffsetDateTimeDeserializer extends AbstractStringValueDeserializer {

	@Override
	public Class<OffsetDateTime> getType() {
		return OffsetDateTime.class;
	}

	@Override
	protected Object create(String dateTimeStr) throws IOException {
		OffsetDateTime offsetDateTime = null;
		try {
			offsetDateTime = TypeHelper.toOffsetDateTime(dateTimeStr);
		}
		catch (ParseException e) {
			throw new IOException(e);
		}
		return offsetDateTime;
	}

}
