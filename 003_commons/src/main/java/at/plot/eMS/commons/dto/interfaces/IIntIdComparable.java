/*
 * Requires an Integer identifier; being boxed, it can be null.
 */
package at.plot.eMS.commons.dto.interfaces;

public interface IIntIdComparable {

	Integer getId();
}
