package de.brirotra.core.hessian;

import com.caucho.hessian.io.AbstractHessianOutput;
import com.caucho.hessian.io.CollectionSerializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.Hibernate;

/**
 * Serializer for lists to deal with Hibernate's collection interfaces wrapping
 * implementations that are not serializable.
 *
 */
public class HibernateListSerializer extends CollectionSerializer {

	@Override
	public void writeObject(Object object, AbstractHessianOutput out) throws IOException {

		// An uninitialized lazy collection is written as null, so serialization does not load it.
		if (Hibernate.isInitialized(object)) {
			// Copying into an ArrayList detaches the elements from Hibernate's wrapper before
			// writing.
			List<? extends Object> list = new ArrayList<>((List<? extends Object>) object);
			super.writeObject(list, out);
		}
		else {
			out.writeNull();
		}
	}

}
