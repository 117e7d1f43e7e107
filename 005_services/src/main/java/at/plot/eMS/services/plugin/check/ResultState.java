/*
 * Overall outcome of a check run; once CheckResultDTO.setStateCheck reaches ERROR, it never leaves
 * it.
 */
package at.plot.eMS.services.plugin.check;

public enum ResultState {

	OK,ERROR,WARNING;
}
