package de.brirotra.core.hessian;

import com.caucho.hessian.io.AbstractHessianOutput;
import com.caucho.hessian.io.Serializer;

import java.io.IOException;

import org.hibernate.Hibernate;

/**
 * Serializer that delegates to another serializer if the Hibernate object is initialized
 * and writes null otherwise.
 *
 */
public class HibernateProxySerializer implements Serializer {

	private Serializer serializer;


	public HibernateProxySerializer(Serializer serializer) {
		this.serializer = serializer;
	}


	@SuppressWarnings("RedundantThrows")
	@Override
	public void writeObject(Object object, AbstractHessianOutput out) throws IOException {

		// An initialized object goes to the wrapped serializer. An unloaded proxy is written as
		// null, so serialization does not load it.
		if (Hibernate.isInitialized(object)) {
			serializer.writeObject(object, out);
		}
		else {
			out.writeNull();
		}
	}

}
