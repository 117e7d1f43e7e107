/*
 * Looks up a display name from an abstract person's primary key.
 */
package com.gallabex.messeinfo.contact.interfaces;

import com.gallabex.util.exception.ErrorMessageException;

public interface IAbstractPersonManager {

	public String getName(Long pkey) throws ErrorMessageException;

}
