package de.brirotra.core.hessian;

import com.caucho.hessian.io.AbstractHessianOutput;
import com.caucho.hessian.io.CollectionSerializer;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.hibernate.Hibernate;

/**
 * Serializer for sets to deal with Hibernate's collection interfaces wrapping
 * implementations that are not serializable.
 *
 */
public class HibernateSetSerializer extends CollectionSerializer {
	
	@Override
	public void writeObject(Object object, AbstractHessianOutput out) throws IOException {
		
		if (Hibernate.isInitialized(object)) {
			// Copied into a HashSet, so element order is not kept. An unloaded lazy set is written
			// as null.
			Set<? extends Object> set = new HashSet<>((Set<? extends Object>) object);
			super.writeObject(set, out);
		}
		else {
			out.writeNull();
		}
	}

}
