/*
 * Base for Hessian serializers that send an object as a single text field. Subclasses supply only
 * toString, and writeObject handles null, repeated references and both protocol layouts.
 */
package de.brirotra.core.hessian;

import com.caucho.hessian.io.AbstractHessianOutput;
import com.caucho.hessian.io.AbstractSerializer;

import java.io.IOException;

/**
 * Writes an object as a Hessian object of its class with the single field "value" that holds the
 * text of {@link #toString(Object)}, the layout Hessian's own StringValueSerializer uses. The
 * receiving side reads it with a subclass of Hessian's AbstractStringValueDeserializer.
 *
 * @param <T> the type of the serialized objects
 */
public abstract class AbstractStringSerializer<T> extends AbstractSerializer {

	/**
	 * @return the text the deserializer of the type turns back into an equal object
	 */
	protected abstract String toString(T object);


	@SuppressWarnings("unchecked")
	@Override
	public void writeObject(Object object, AbstractHessianOutput out) throws IOException {
		if (object == null) {
			out.writeNull();
			return;
		}

		// a repeated object is written as a reference
		if (out.addRef(object)) {
			return;
		}

		String className = object.getClass().getName();
		String value = toString((T) object);

		int ref = out.writeObjectBegin(className);
		if (ref < -1) {
			// protocol without class definitions: written as a map
			out.writeString("value");
			out.writeString(value);
			out.writeMapEnd();
		}
		else {
			if (ref == -1) {
				// first object of this class: define the class with its one field
				out.writeInt(1);
				out.writeString("value");
				// The second call finds the class just defined and starts the instance, whose
				// single field value follows.
				out.writeObjectBegin(className);
			}
			// Written both after a new definition and for a class defined earlier; a ref of 0 or
			// more means the definition is already in the stream.
			out.writeString(value);
		}
	}
}
