/*
 * Round-trips each kind of token through its builder and decoder. Access tokens are signed with
 * RSA, refresh tokens are built and read with a shared secret text, and the profile and abstract
 * submission JWTs are checked with the auth0 JWT library. Two RSA key pairs are made once for the
 * class: the first signs everything, and the second only verifies, to show that its key refuses
 * the first one's signatures. The tests check identity claims and lifetimes, and check that a
 * token that is foreign, expired or altered raises InvalidTokenException. For access tokens they
 * also check the library exception kept as its cause.
 */
package de.brirotra.auth.token;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTVerificationException;
import com.auth0.jwt.exceptions.TokenExpiredException;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.gallabex.messeinfo.participant.data.EventVO;
import com.gallabex.messeinfo.profile.Profile;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.auth.BrirotraWebServiceScope;
import de.brirotra.auth.api.InvalidTokenException;
import de.brirotra.common.Gender;
import de.brirotra.portal.react.documedias.DocumediasAbstractSubmissionTokenBuilder;
import de.brirotra.profile.ProfileTokenBuilder;
import de.brirotra.test.TestHelper;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Issuing and verifying access and refresh tokens, and the hand-off JWTs for portals and
 * Documedias.
 */
class TokenTest {

	private static KeyPair keyPair;
	private static KeyPair otherKeyPair;

	@BeforeAll
	static void createKeys() throws Exception {
		// The keys are made once and shared by all tests, which only read them.
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		keyPair = generator.generateKeyPair();
		otherKeyPair = generator.generateKeyPair();
	}

	/**
	 * Only keyPair's private key ever signs. publicKey takes a pair so that a test can verify with
	 * either one.
	 */
	private static RSAPrivateKey privateKey() {
		return (RSAPrivateKey) keyPair.getPrivate();
	}

	private static RSAPublicKey publicKey(KeyPair pair) {
		return (RSAPublicKey) pair.getPublic();
	}


	@Test
	void accessTokenIsIssuedAndVerified() throws Exception {
		AccessTokenBuilder builder = new AccessTokenBuilder(privateKey(), "app-server");
		AccessToken token = builder.buildUserAccessToken("portal", BrirotraWebServiceScope.HESSIAN, "jdoe", List.of("admin"), "John Doe");
		// now is read after the token is built, and the JWT keeps whole seconds, so the measured
		// validity differs slightly from VALIDITY_PERIOD. The check allows 5 seconds either way.
		long now = System.currentTimeMillis();

		AccessToken decoded = new AccessTokenDecoder(publicKey(keyPair)).decode(builder.encode(token));

		assertEquals(IdentityType.USER, decoded.getIdentityType());
		assertEquals("jdoe", decoded.getSubject());
		assertEquals("portal", decoded.getClientID());
		assertEquals(BrirotraWebServiceScope.HESSIAN, decoded.getScope());
		assertEquals("John Doe", decoded.getDisplayUser().getFullName());
		// The unique value survives encoding, so a decoded token can be matched to the one that
		// was issued.
		assertEquals(token.getUnique(), decoded.getUnique());
		// valid for 30 minutes (the JWT holds seconds)
		long validity = decoded.getExpiration().getTime() - now;
		assertTrue(Math.abs(validity - AccessTokenBuilder.VALIDITY_PERIOD) < 5000, "validity " + validity);
	}

	@Test
	void accessTokenIsRejectedWithOtherKeyAndAfterExpiry() throws Exception {
		AccessTokenBuilder builder = new AccessTokenBuilder(privateKey(), "app-server");
		// A participant's numeric ID 42 comes back as the subject text "42". The last argument is
		// null here.
		String participantToken = builder.encode(builder.buildParticipantAccessToken("portal", BrirotraWebServiceScope.REST, 42L, null));
		AccessToken decoded = new AccessTokenDecoder(publicKey(keyPair)).decode(participantToken);
		assertEquals(IdentityType.PARTICIPANT, decoded.getIdentityType());
		assertEquals("42", decoded.getSubject());

		// The other pair's public key cannot check the signature. The decoder wraps the library's
		// JWTVerificationException in InvalidTokenException.
		assertInstanceOf(JWTVerificationException.class,
			assertThrows(InvalidTokenException.class, () -> new AccessTokenDecoder(publicKey(otherKeyPair)).decode(participantToken)).getCause());

		// the client id for short expiration gets tokens valid for 2 seconds
		String shortToken = builder.encode(builder.buildProfileAccessToken(AccessTokenBuilder.CLIENT_ID_FOR_SHORT_EXPIRATION, BrirotraWebServiceScope.REST, 7L, null));
		// Waiting 1.5 seconds past SHORT_EXPIRATION lets the token expire even though expiry times
		// keep whole seconds. This wait makes the test take several seconds.
		Thread.sleep(AccessTokenBuilder.SHORT_EXPIRATION + 1500);
		assertInstanceOf(TokenExpiredException.class,
			assertThrows(InvalidTokenException.class, () -> new AccessTokenDecoder(publicKey(keyPair)).decode(shortToken)).getCause());
	}

	@Test
	void refreshTokensOfEachIdentityTypeAreReadBack() throws Exception {
		// Refresh tokens use the secret text instead of the RSA keys, so builder and decoder need
		// the same text. The build methods for each identity type are static.
		RefreshTokenBuilder builder = new RefreshTokenBuilder("secret");
		RefreshTokenDecoder decoder = new RefreshTokenDecoder("secret");

		RefreshToken user = decoder.decode(builder.encode(RefreshTokenBuilder.buildUserRefreshToken("portal", "jdoe")));
		assertEquals(IdentityType.USER, user.getIdentityType());
		assertEquals("jdoe", user.getUserID());
		assertEquals("portal", user.getClientID());

		RefreshToken profile = decoder.decode(builder.encode(RefreshTokenBuilder.buildProfileRefreshToken("portal", 7L)));
		assertEquals(IdentityType.PROFILE, profile.getIdentityType());
		assertEquals(7L, profile.getProfileID());

		// For the short-expiration client the expiry is at most SHORT_EXPIRATION ahead. Expiry and
		// unique value must come back unchanged from encoding.
		RefreshToken participant = RefreshTokenBuilder.buildParticipantRefreshToken(RefreshTokenBuilder.CLIENT_ID_FOR_SHORT_EXPIRATION, 42L);
		RefreshToken decoded = decoder.decode(builder.encode(participant));
		assertEquals(IdentityType.PARTICIPANT, decoded.getIdentityType());
		assertEquals(42L, decoded.getParticipantID());
		assertEquals(participant.getExpiration(), decoded.getExpiration());
		assertEquals(participant.unique, decoded.unique);
		long validity = participant.getExpiration().getTime() - System.currentTimeMillis();
		assertTrue(validity <= RefreshTokenBuilder.SHORT_EXPIRATION, "validity " + validity);
	}

	@Test
	void refreshTokenIsRejectedWhenChangedOrWithOtherSecret() throws Exception {
		// There are two failures. First, the token is read with a different secret. Second, the
		// lowest bit of decoded byte 20 is flipped and the bytes are encoded again, which needs an
		// encoded token of at least 21 bytes. Both must raise InvalidTokenException, so a change
		// to the content does not go unnoticed.
		String encoded = new RefreshTokenBuilder("secret").encode(RefreshTokenBuilder.buildUserRefreshToken("portal", "jdoe"));

		assertThrows(InvalidTokenException.class, () -> new RefreshTokenDecoder("other secret").decode(encoded));

		byte[] bytes = Base64.getDecoder().decode(encoded);
		bytes[20] ^= 1;
		String changed = Base64.getEncoder().encodeToString(bytes);
		assertThrows(InvalidTokenException.class, () -> new RefreshTokenDecoder("secret").decode(changed));
	}


	/**
	 * A profile with ID 7, names, gender, code and email. Tests then remove the names or the
	 * portal mnemonic to see the builders refuse.
	 */
	private static Profile buildProfile() {
		Profile profile = new Profile();
		TestHelper.setId(profile, 7L);
		profile.setFirstName("Jane");
		profile.setLastName("Doe");
		profile.setGender(Gender.FEMALE);
		profile.setVigenereCode("ABC123");
		profile.getCommunication().setEmail1("jane.doe@example.com");
		return profile;
	}

	@Test
	void profileTokenCarriesTheProfile() throws Exception {
		ProfileTokenBuilder builder = new ProfileTokenBuilder(privateKey());
		builder.setProfile(buildProfile());
		builder.setPortalMnemonic("congress");
		builder.setAudience("app");
		builder.setNonce("n-1");

		// Verification uses the first public key and requires no audience, unlike the abstract
		// submission token further down.
		DecodedJWT jwt = JWT.require(Algorithm.RSA256(publicKey(keyPair), null)).build().verify(builder.buildToken());

		assertEquals("congress", jwt.getIssuer());
		assertEquals("7", jwt.getSubject());
		// The name claim joins first and last name with a space. The participant list claim is
		// present but empty.
		assertEquals("Jane Doe", jwt.getClaim(ProfileTokenBuilder.NAME_KEY).asString());
		assertEquals("jane.doe@example.com", jwt.getClaim(ProfileTokenBuilder.EMAIL_KEY).asString());
		assertEquals("n-1", jwt.getClaim(ProfileTokenBuilder.NONCE).asString());
		assertTrue(jwt.getClaim(ProfileTokenBuilder.PARTICIPANT_LIST_KEY).asList(Object.class).isEmpty());
		// The lifetime is measured between the token's own issued-at and expiry times, so the
		// clock of the test plays no part. It is five minutes, with one second of slack.
		long lifetime = jwt.getExpiresAt().getTime() - jwt.getIssuedAt().getTime();
		assertTrue(Math.abs(lifetime - 5 * 60 * 1000) <= 1000, "lifetime " + lifetime);

		Profile unnamed = buildProfile();
		// A null first name and a blank last name leave no usable name, which buildToken refuses.
		unnamed.setFirstName(null);
		unnamed.setLastName(" ");
		builder.setProfile(unnamed);
		assertThrows(ErrorMessageException.class, builder::buildToken);
	}

	@Test
	void documediasTokenCarriesProfileAndLinks() throws Exception {
		EventVO event = new EventVO();
		TestHelper.setId(event, 3L);
		event.setLanguage("en");

		DocumediasAbstractSubmissionTokenBuilder builder = new DocumediasAbstractSubmissionTokenBuilder(privateKey());
		builder.setProfile(buildProfile());
		builder.setPortalMnemonic("congress");
		builder.setPortalHost("https://portal.example.com");
		builder.setEventVO(event);

		// withAudience makes verification fail unless the token names that audience.
		DecodedJWT jwt = JWT.require(Algorithm.RSA256(publicKey(keyPair), null)).withAudience("documedias.com").build().verify(builder.buildToken());

		assertEquals("congress", jwt.getIssuer());
		assertEquals("7", jwt.getSubject());
		// The gender FEMALE is written as the single letter F. eventID comes from the EventVO
		// given to the builder.
		assertEquals("F", jwt.getClaim("gender").asString());
		assertEquals("Doe", jwt.getClaim("lastName").asString());
		assertEquals(3L, jwt.getClaim("eventID").asLong());
		// The back URL joins the portal host, the init path, the mnemonic and the profile's code
		// as query parameters. The payment URL ends with the page parameter of the payment page.
		assertEquals("https://portal.example.com/portal/init?mnemonic=congress&profileCodev1=ABC123", jwt.getClaim("backURL").asString());
		assertTrue(jwt.getClaim("paymentURL").asString().endsWith("&page=DocumediasAbstractPaymentPage"));
		assertEquals(Boolean.FALSE, jwt.getClaim("registered").asBoolean());

		// A blank portal mnemonic is refused in the same way as a missing name.
		builder.setPortalMnemonic(" ");
		assertThrows(ErrorMessageException.class, builder::buildToken);
	}
}
