/*
 * Rebuilds a ZonedDateTime from its Hessian string value through TypeHelper.toZonedDateTime. A
 * ParseException is wrapped in an IOException, since create may only throw IOException to the
 * Hessian reader.
 */
package de.brirotra.core.hessian;

import com.caucho.hessian.io.AbstractStringValueDeserializer;
import com.gallabex.util.TypeHelper;

import java.io.IOException;
import java.text.ParseException;
import java.time.ZonedDateTime;

public class ZonedDateTimeDeserializer extends AbstractStringValueDeserializer {

    public Class<ZonedDateTime> getType() {
        return ZonedDateTime.class;
    }

    protected Object create(String str) throws IOException {
    	ZonedDateTime zonedDateTime = null;
        try {
            zonedDateTime = TypeHelper.toZonedDateTime(str);
        } catch (ParseException e) {
            throw new IOException(e);
        }
        return zonedDateTime;
    }

}
