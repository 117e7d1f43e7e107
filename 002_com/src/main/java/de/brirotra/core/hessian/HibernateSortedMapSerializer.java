/*
 * Serializes Hibernate maps for Hessian in sorted form. An uninitialized map becomes null, and an
 * initialized one is copied into a TreeMap first.
 */
package de.brirotra.core.hessian;

import com.caucho.hessian.io.AbstractHessianOutput;
import com.caucho.hessian.io.MapSerializer;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import org.hibernate.Hibernate;

@SuppressWarnings("unused")
public class HibernateSortedMapSerializer extends MapSerializer {

	@SuppressWarnings("RedundantThrows")
	@Override
	public void writeObject(Object object, AbstractHessianOutput out) throws IOException {

		if (Hibernate.isInitialized(object)) {
			// This TreeMap constructor orders entries by the keys' natural ordering, so every key
			// must be Comparable.
			TreeMap treeMap = new TreeMap<>((Map<?, ?>) object);
			super.writeObject(treeMap, out);
		}
		else {
			out.writeNull();
		}
	}
}
