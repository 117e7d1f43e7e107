/*
 * Hessian map serializer for Hibernate collections. An initialized map is copied into a plain
 * HashMap and written by MapSerializer. An uninitialized one is written as null and is never
 * loaded.
 */
package de.brirotra.core.hessian;

import com.caucho.hessian.io.AbstractHessianOutput;
import com.caucho.hessian.io.MapSerializer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.hibernate.Hibernate;

public class HibernateMapSerializer extends MapSerializer {

	@SuppressWarnings("RedundantThrows")
	@Override
	public void writeObject(Object object, AbstractHessianOutput out) throws IOException {

		if (Hibernate.isInitialized(object)) {
			Map map = new HashMap<>((Map<?, ?>) object);
			super.writeObject(map, out);
		}
		else {
			out.writeNull();
		}
	}
}
