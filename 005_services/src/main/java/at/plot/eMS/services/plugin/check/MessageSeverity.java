/*
 * Severity levels a ResultMessageDTO can carry, from info up to fatal.
 */
package at.plot.eMS.services.plugin.check;

public enum MessageSeverity {

	SEVERITY_INFO, SEVERITY_WARN, SEVERITY_ERROR,SEVERITY_FATAL;
}
