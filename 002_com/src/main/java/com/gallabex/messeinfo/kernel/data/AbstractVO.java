/*
 * Common base holding the primary key of a value object; getId and getID return the same field.
 */
package com.gallabex.messeinfo.kernel.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base of the value objects the server hands out: data of an entity with its primary key.
 */
public abstract class AbstractVO<PK> implements Serializable {

	private static final long serialVersionUID = 1L;


	protected PK id;


	public PK getId() {
		return id;
	}

	/**
	 * Same as getId().
	 */
	public PK getID() {
		return id;
	}

	/**
	 * @return the primary keys of the value objects, in their order
	 */
	public static <PK> List<PK> getPKs(Collection<? extends AbstractVO<PK>> vos) {
		// Keeps the input order and size, null keys included, so three VOs with keys 5, null and 9
		// give [5, null, 9]; a null collection throws NullPointerException.
		List<PK> pks = new ArrayList<>(vos.size());
		for (AbstractVO<PK> vo : vos) {
			pks.add(vo.getId());
		}
		return pks;
	}
}
