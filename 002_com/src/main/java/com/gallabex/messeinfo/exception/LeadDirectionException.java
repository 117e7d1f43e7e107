package com.gallabex.messeinfo.exception;

/**
 * <p>
 * This exception indicates a problem in the direction of a lead (From or To)
 * </p>
 * <p>
 * A normal Change is allowed only in the initial direction, otherwise the
 * subjects of the lead would mix up
 * </p>
 * 
 */
public class LeadDirectionException extends Exception {

	/**
	 * Has only the default constructor, so it carries no message or cause. The type alone signals
	 * the problem.
	 */
	private static final long serialVersionUID = 1L;

}
