package de.brirotra.core.hessian;

import com.caucho.hessian.io.AbstractHessianOutput;
import com.caucho.hessian.io.CollectionSerializer;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Serializer for immutable sets that copies them into a HashSet before serializing.
 *
 */
@SuppressWarnings("unused")
public class ImmutableSetSerializer extends CollectionSerializer {

	@SuppressWarnings("RedundantThrows")
	@Override
	public void writeObject(Object object, AbstractHessianOutput out) throws IOException {
		// Copied into a HashSet so the receiver gets a plain set. Element order is not kept.
		Set<? extends Object> set = new HashSet<>((Set<? extends Object>) object);
		super.writeObject(set, out);
	}

}
