/*
 * Requires implementers to return a language value of type T.
 */
package at.plot.eMS.commons.dto.interfaces;

public interface IGenericComparator<T> {

	T getLanguage();

}
