/*
 * Writes a List through Hessian's CollectionSerializer after copying it into an ArrayList. The
 * output therefore describes a plain ArrayList rather than the implementation class that was
 * passed in.
 */
package de.brirotra.core.hessian;

import com.caucho.hessian.io.AbstractHessianOutput;
import com.caucho.hessian.io.CollectionSerializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializer for immutable lists that copies them into an ArrayList before serializing.
 *
 */
@SuppressWarnings("unused")
public class ImmutableListSerializer extends CollectionSerializer {

	@SuppressWarnings("RedundantThrows")
	@Override
	public void writeObject(Object object, AbstractHessianOutput out) throws IOException {
		// The copy is shallow: the elements themselves are shared, and only the list container is
		// replaced.
		List<? extends Object> list = new ArrayList<>((List<? extends Object>) object);
		super.writeObject(list, out);
	}

}
