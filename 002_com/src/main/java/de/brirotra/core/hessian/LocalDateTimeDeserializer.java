/*
 * Reads a LocalDateTime back from the string Hessian delivers, using TypeHelper.toLocalDateTime. A
 * parse failure surfaces as an IOException that keeps the ParseException as its cause.
 */
package de.brirotra.core.hessian;

import com.caucho.hessian.io.AbstractStringValueDeserializer;
import com.gallabex.util.TypeHelper;

import java.io.IOException;
import java.text.ParseException;
import java.time.LocalDateTime;

public class LocalDateTimeDeserializer extends AbstractStringValueDeserializer {

	@Override
	public Class<LocalDateTime> getType() {
		return LocalDateTime.class;
	}

	@Override
	protected Object create(String dateTimeStr) throws IOException {
		LocalDateTime localDateTime = null;
		try {
			localDateTime = TypeHelper.toLocalDateTime(dateTimeStr);
		}
		catch (ParseException e) {
			throw new IOException(e);
		}
		return localDateTime;
	}

}
