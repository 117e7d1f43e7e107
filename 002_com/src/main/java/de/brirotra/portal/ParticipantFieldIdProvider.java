package de.brirotra.portal;

/**
 * Ids of the participant fields of portals.
 */
public class ParticipantFieldIdProvider extends PersonFieldIdProvider {
}
