package de.brirotra.core.hessian;

import com.caucho.hessian.io.AbstractHessianOutput;
import com.caucho.hessian.io.CollectionSerializer;

import java.io.IOException;
import java.util.Set;
import java.util.TreeSet;

import org.hibernate.Hibernate;

/**
 * Serializer for sorted sets to deal with Hibernate's collection interfaces wrapping
 * implementations that are not serializable.
 *
 */
public class HibernateSortedSetSerializer extends CollectionSerializer {
	
	@Override
	public void writeObject(Object object, AbstractHessianOutput out) throws IOException {
		
		if (Hibernate.isInitialized(object)) {
			// The TreeSet copy uses natural ordering, not the source comparator, so elements must
			// be Comparable. An unloaded set is written as null.
			TreeSet<? extends Object> treeSet = new TreeSet<>((Set<? extends Object>) object);
			super.writeObject(treeSet, out);
		}
		else {
			out.writeNull();
		}
	}

}
