/*
 * Kinds of file that can be uploaded for a registration form.
 */
package com.gallabex.messeinfo.brirotra;

/**
 * Kind of file that can be uploaded for a registration form.
 */
public enum UploadableFileType {

	LOGO,
	HEADER_IMAGE,
	STYLESHEET,
	DOCUMENT;
}
