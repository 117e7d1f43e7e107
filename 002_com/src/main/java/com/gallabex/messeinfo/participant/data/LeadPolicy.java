/*
 * Enum of the rules for how the server answers a lead.
 */
package com.gallabex.messeinfo.participant.data;

/**
 * Rule how the server answers to a lead.
 */
public enum LeadPolicy {

;
}
