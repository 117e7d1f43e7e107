/*
 * Generic composite whose key always comes from the wrapped value object; getId and getID both
 * delegate to vo.
 */
package com.gallabex.messeinfo.kernel.data;

import java.io.Serializable;

/**
 * Base of the composite value objects: a value object together with data of related objects, as
 * far as the settings of the request asked for them.
 */
public abstract class AbstractCVO<PK, VO extends AbstractVO<PK>> implements Serializable {

	private static final long serialVersionUID = 1L;


	protected VO vo;


	public VO getVO() {
		return vo;
	}

	/**
	 * Throws NullPointerException while vo is still null.
	 */
	public PK getId() {
		return vo.getId();
	}

	/**
	 * Same as getId().
	 */
	public PK getID() {
		return vo.getId();
	}
}
