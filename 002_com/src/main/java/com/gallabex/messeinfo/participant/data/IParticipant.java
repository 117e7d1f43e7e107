package com.gallabex.messeinfo.participant.data;

/**
 * A participant, as data of any kind (e.g. a ParticipantVO).
 */
public interface IParticipant {
}
