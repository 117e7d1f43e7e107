package com.gallabex.messeinfo.pack.interfaces;

/**
 * Remote bean of the application server, reached through LookupService.
 */
public interface IPackageBookingManager {
}
