/*
 * Value object of a customer account; its AbstractVO key is a String, so the account number is
 * kept as text, not as a number.
 */
package com.gallabex.messeinfo.invoice.data;

import com.gallabex.messeinfo.kernel.data.AbstractVO;

/**
 * A customer account, identified by its number.
 */
public class CustomerAccountVO extends AbstractVO<String> {

	private static final long serialVersionUID = 1L;
}
