package de.brirotra.core.hessian;

import com.caucho.hessian.io.AbstractHessianOutput;
import com.caucho.hessian.io.MapSerializer;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.hibernate.Hibernate;

/**
 * Serializer for ordered maps to deal with Hibernate's collection interfaces wrapping
 * implementations that are not serializable.
 *
 */
public class HibernateSequencedMapSerializer extends MapSerializer {

	@SuppressWarnings("RedundantThrows")
	@Override
	public void writeObject(Object object, AbstractHessianOutput out) throws IOException {

		if (Hibernate.isInitialized(object)) {
			// LinkedHashMap keeps the source map's iteration order, which a HashMap copy would
			// lose. An unloaded map is written as null.
			LinkedHashMap linkedMap = new LinkedHashMap<>((Map<?, ?>) object);
			super.writeObject(linkedMap, out);
		}
		else {
			out.writeNull();
		}
	}

}
