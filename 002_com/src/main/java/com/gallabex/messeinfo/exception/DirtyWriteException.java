/*
 * Error with one fixed message, KernelMessages.DirtyWriteExceptionMessage; the constructor takes
 * no arguments, so every instance reports identical text.
 */
package com.gallabex.messeinfo.exception;

import com.gallabex.messeinfo.kernel.KernelMessages;
import com.gallabex.util.exception.ErrorMessageException;

public class DirtyWriteException extends ErrorMessageException {

	private static final long serialVersionUID = 1L;
	
	public DirtyWriteException(){
		super(KernelMessages.DirtyWriteExceptionMessage);
	}

}
