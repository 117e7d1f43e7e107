package de.brirotra.auth.oidc;

import com.gallabex.util.exception.ErrorMessageException;

import java.net.URI;
import java.util.List;

public interface AuthCodeManager {

    /**
     * 60 * 1000 = 60,000 ms, one minute. As an interface field it is implicitly public static
     * final.
     */
    int HOLD_TIME_MILLIS = 60 * 1000;

    /**
     * Both builders return the code string and report failures as ErrorMessageException.
     */
    String buildAuthorizationCodeForParticipant(
        String authenticationErrorKey,
        URI redirectUri,
        String nonce,
        String participantUserName,
        Long participantId
    ) throws ErrorMessageException;

    String buildAuthorizationCodeForProfile(
        String authenticationErrorKey,
        URI redirectUri,
        String nonce,
        String profileUserName,
        Long profileLoginRightId,
        String participantUserName,
        Long tempUserId,
        List<Long> tempUserHitorikiIds
    ) throws ErrorMessageException;

    AuthorizationCodeData takeAuthorizationCodeData(
        String code,
        String clientId
    ) throws ErrorMessageException;

    /**
     * Removes a cached authorizationCode.
     * Does nothing if there is no such code.
     * @param code
     *    Code of the authorization request to remove.
     */
    void removeAuthorizationCode(String code);

    /**
     * Returns the number of authorizationCodes in the map.
     * @return
     *    Number of entries in the map.
     */
    public int getSize();

    void initConcurrencyCounter();
    int getMaxConcurrency();

}
