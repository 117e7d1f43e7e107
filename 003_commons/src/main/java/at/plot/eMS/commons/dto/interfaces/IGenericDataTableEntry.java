package at.plot.eMS.commons.dto.interfaces;

/**
 * Generic access to entries in a data table
 * 
 * @param <T>
 *            - datatype of entries id
 */
public interface IGenericDataTableEntry<T> {

	public T getId();

	/**
	 * Takes the same type getId returns, so an id round-trips without casting.
	 */
	public void setId(T id);

}
