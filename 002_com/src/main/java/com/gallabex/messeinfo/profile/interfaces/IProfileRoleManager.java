package com.gallabex.messeinfo.profile.interfaces;

/**
 * Remote bean of the application server, reached through LookupService.
 */
public interface IProfileRoleManager {
}
