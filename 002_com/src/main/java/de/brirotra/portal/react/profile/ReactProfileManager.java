/*
 * Declares a lookup of the open amount, as a BigDecimal, for one participant and event ID pair.
 */
package de.brirotra.portal.react.profile;

import com.gallabex.util.exception.ErrorMessageException;

import java.math.BigDecimal;

public interface ReactProfileManager {

	BigDecimal getOpenAmount(Long participantId, Long eventId) throws ErrorMessageException;

}
