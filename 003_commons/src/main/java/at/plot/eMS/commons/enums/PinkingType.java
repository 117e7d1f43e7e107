/*
 * An enum whose only member, PROJECT, carries no value.
 */
package at.plot.eMS.commons.enums;

public enum PinkingType {

	PROJECT

}
