/*
 * Declares no constants, so values() returns an empty array and no instance can exist.
 */
package com.gallabex.messeinfo.hotel.data;

/**
 * State of a reminder to a hotel about an event.
 */
public enum EventHotelReminderStatus {

;
}
