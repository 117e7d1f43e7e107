package com.gallabex.messeinfo.contact.data;

import java.io.Serializable;

/**
 * Data of a postal code (value object).
 */
public class PostalCodeVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
