/*
 * Requires a String identifier, the String-keyed counterpart of IIntIdComparable.
 */
package at.plot.eMS.commons.dto.interfaces;

public interface IStringIdComparable {

	String getId();
}
