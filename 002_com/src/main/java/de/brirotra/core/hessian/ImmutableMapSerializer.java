package de.brirotra.core.hessian;

import com.caucho.hessian.io.AbstractHessianOutput;
import com.caucho.hessian.io.MapSerializer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializer for immutable maps that copies them into a HashMap before serializing.
 *
 */
@SuppressWarnings("unused")
public class ImmutableMapSerializer extends MapSerializer {

	@Override
	public void writeObject(Object object, AbstractHessianOutput out) throws IOException {
		// Copied into a HashMap so the receiver gets a plain map. Entry order is not kept.
		Map map = new HashMap<>((Map<?, ?>) object);
		super.writeObject(map, out);
	}

}
