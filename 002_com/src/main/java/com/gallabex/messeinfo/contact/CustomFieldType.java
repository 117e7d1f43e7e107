/*
 * CustomFieldValue reads DAT and DTM as dates and COM, RAD, LIS and CHK as choice lists.
 */
package com.gallabex.messeinfo.contact;

/**
 * Type of a custom field, which tells how its value is entered and stored.
 */
public enum CustomFieldType {

	SLT,
	MLT,
	NUM,
	BST,
	BSW,
	DAT,
	DTM,
	COM,
	RAD,
	LIS,
	CHK;
}
