package at.plot.eMS.commons.exception;

/**
 * Interface for all error codes of the exception implementations
 *
 */
public interface IErrorCodes {
	/**
	 * The description may hold %1, %2, ... placeholders that PlotException fills from its params.
	 */
	public String getDescription();
	public String getCode();
	public String getOwner();
}
