/*
 * Exposes an untyped identifier, so callers can read ids generically.
 */
package at.plot.eMS.commons.dto.interfaces;

public interface IConvertible {

	public Object getId();
}
