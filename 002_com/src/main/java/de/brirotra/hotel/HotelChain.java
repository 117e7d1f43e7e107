/*
 * Persistent hotel chain entity, keyed by a Long id and holding only its name.
 */
package de.brirotra.hotel;

import com.gallabex.messeinfo.kernel.IEntity;

/**
 * A chain of hotels.
 */
public class HotelChain implements IEntity<Long> {

	private static final long serialVersionUID = 1L;

	private String name;


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
