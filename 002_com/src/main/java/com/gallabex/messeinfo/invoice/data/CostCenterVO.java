/*
 * Value object of a cost center whose primary key from AbstractVO is an Integer rather than a
 * Long.
 */
package com.gallabex.messeinfo.invoice.data;

import com.gallabex.messeinfo.kernel.data.AbstractVO;

/**
 * A cost center, identified by its number.
 */
public class CostCenterVO extends AbstractVO<Integer> {

	private static final long serialVersionUID = 1L;
}
