/*
 * Interface with one parameterless method that returns a result as a string.
 */
package at.plot.eMS.services.reporting;

public interface IMondrianService {
	
	String getResult();
}
