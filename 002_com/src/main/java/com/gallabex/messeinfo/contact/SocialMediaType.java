/*
 * Networks matching Person's Facebook, Twitter and LinkedIn id fields and constants.
 */
package com.gallabex.messeinfo.contact;

/**
 * A social network a person can give an id for.
 */
public enum SocialMediaType {

	FACEBOOK,
	TWITTER,
	LINKED_IN;
}
