/*
 * Scopes a configuration can apply to.
 */
package com.gallabex.messeinfo.config;

/**
 * Scope a configuration applies to.
 */
public enum ConfigScope {

	APPLICATION,
	EVENT,
	PORTAL,
	PROFILE;
}
