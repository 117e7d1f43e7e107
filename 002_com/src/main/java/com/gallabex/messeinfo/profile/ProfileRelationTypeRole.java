/*
 * Declares no constants, so no value of this enum can exist.
 */
package com.gallabex.messeinfo.profile;

/**
 * Side of a profile in a relation between two profiles.
 */
public enum ProfileRelationTypeRole {

;
}
