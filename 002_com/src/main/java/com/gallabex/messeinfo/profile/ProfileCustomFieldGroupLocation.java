/*
 * Declares no constants, so no value of this enum can exist.
 */
package com.gallabex.messeinfo.profile;

/**
 * Place where a group of profile custom fields is shown.
 */
public enum ProfileCustomFieldGroupLocation {

;
}
