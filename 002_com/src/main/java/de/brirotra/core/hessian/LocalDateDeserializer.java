/*
 * Rebuilds a LocalDate by parsing the string Hessian sends with TypeHelper.toLocalDate. A
 * ParseException is wrapped in an IOException, the only checked exception create may throw.
 */
package de.brirotra.core.hessian;

import com.caucho.hessian.io.AbstractStringValueDeserializer;
import com.gallabex.util.TypeHelper;

import java.io.IOException;
import java.text.ParseException;
import java.time.LocalDate;

public class LocalDateDeserializer extends AbstractStringValueDeserializer {

	@Override
	public Class<LocalDate> getType() {
		return LocalDate.class;
	}

	@Override
	protected Object create(String dateStr) throws IOException {
		LocalDate localDate = null;
		try {
			localDate = TypeHelper.toLocalDate(dateStr);
		}
		catch (ParseException e) {
			throw new IOException(e);
		}
		return localDate;
	}

}
