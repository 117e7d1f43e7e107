package com.gallabex.messeinfo.kernel.interfaces;

import java.util.List;

	/**
	 * getServerMessages returns a raw List, so the element type is unchecked and callers must
	 * cast.
	 */
	public interface IServerMessageProvider {
    /**
     * This method provides Errors/Exceptions that happened on Server.
     * The errors are for giving feedback to User
     * @return
     */
    public List getServerMessages();
    }
