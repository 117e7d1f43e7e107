/*
 * Parses the string Hessian delivers into a LocalTime with TypeHelper.toLocalTime, and getType
 * reports LocalTime as its type. A ParseException is rethrown as an IOException carrying it as the
 * cause.
 */
package de.brirotra.core.hessian;

import com.caucho.hessian.io.AbstractStringValueDeserializer;
import com.gallabex.util.TypeHelper;

import java.io.IOException;
import java.text.ParseException;
import java.time.LocalTime;

public class LocalTimeDeserializer extends AbstractStringValueDeserializer {

	@Override
	public Class<LocalTime> getType() {
		return LocalTime.class;
	}

	@Override
	protected Object create(String dateTimeStr) throws IOException {
		LocalTime localTime = null;
		try {
			localTime = TypeHelper.toLocalTime(dateTimeStr);
		}
		catch (ParseException e) {
			throw new IOException(e);
		}
		return localTime;
	}

}
