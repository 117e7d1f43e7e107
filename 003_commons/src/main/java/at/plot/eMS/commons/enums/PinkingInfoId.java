/*
 * Eleven plain constants without attached values, all sharing the SU_ prefix.
 */
package at.plot.eMS.commons.enums;

public enum PinkingInfoId {

	SU_PROJECT_MANAGEMENT, SU_BANKINFORMATION, SU_FLC, SU_STATEAID, SU_OUTPUT,
	SU_CODES, SU_PARTNERSHIP_AGREEMENT_READ, SU_ADDITIONAL_INFORMATION,
	SU_DOCUMENTS, SU_USER_ASSIGNMENT, SU_PROCUREMENT

}
