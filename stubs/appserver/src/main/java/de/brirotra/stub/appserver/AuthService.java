package de.brirotra.stub.appserver;

import com.gallabex.messeinfo.participant.data.EventVO;
import com.gallabex.messeinfo.participant.data.ParticipantVO;

import com.sun.net.httpserver.HttpExchange;

import de.brirotra.auth.BrirotraWebServiceScope;
import de.brirotra.auth.api.AuthConstants;
import de.brirotra.auth.token.AccessToken;
import de.brirotra.auth.token.AccessTokenBuilder;
import de.brirotra.auth.token.AccessTokenDecoder;
import de.brirotra.auth.token.AuthErrorResponse;
import de.brirotra.auth.token.IdentityType;
import de.brirotra.auth.token.RefreshToken;
import de.brirotra.auth.token.RefreshTokenBuilder;
import de.brirotra.auth.token.RefreshTokenDecoder;

import jakarta.xml.bind.JAXB;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.KeyPair;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the app server stand-in: the auth REST service (POST
 * /brirotra/api/rest/v1/auth/token, form body, XML answer) that the project's AccessTokenProvider
 * calls, and the check of the Authorization header of each Hessian call. Tokens are made and read
 * with the project's own token builders and decoders: RS256 access tokens with a key pair made at
 * start, refresh tokens with a secret made at start. Password grants for an application user, a
 * participant (user name and password, or last name, number and event mnemonic) and a profile;
 * refresh grants with the client secret. Clients: demo-client (secret demo-secret) and
 * CLIENT_ID_SHORT_EXP (secret short-secret), whose tokens expire after seconds.
 */
class AuthService {

	static final Map<String, String> CLIENT_SECRETS = Map.of(
		"demo-client", "demo-secret",
		AccessTokenBuilder.CLIENT_ID_FOR_SHORT_EXPIRATION, "short-secret");

	private final StandInData data;

	private final AccessTokenBuilder accessTokenBuilder;

	private final AccessTokenDecoder accessTokenDecoder;

	private final RefreshTokenBuilder refreshTokenBuilder;

	private final RefreshTokenDecoder refreshTokenDecoder;


	AuthService(StandInData data) throws Exception {
		this.data = data;
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		KeyPair keyPair = generator.generateKeyPair();
		accessTokenBuilder = new AccessTokenBuilder((RSAPrivateKey) keyPair.getPrivate(), "brirotra-stand-in");
		accessTokenDecoder = new AccessTokenDecoder((RSAPublicKey) keyPair.getPublic());
		String secret = UUID.randomUUID().toString();
		refreshTokenBuilder = new RefreshTokenBuilder(secret);
		refreshTokenDecoder = new RefreshTokenDecoder(secret);
	}


	/**
	 * @return the caller that the Authorization header names (user name, or "participant:&lt;id&gt;",
	 * "profile:&lt;id&gt;"), null for a missing, wrong or expired one
	 */
	String authenticate(String header) {
		if (header == null) {
			return null;
		}
		if (header.startsWith("Basic ")) {
			String[] userAndPassword = new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8).split(":", 2);
			StandInData.Login login = data.users.get(userAndPassword[0]);
			return login != null && userAndPassword.length == 2 && login.password().equals(userAndPassword[1]) ? login.user() : null;
		}
		if (header.startsWith(AuthConstants.TOKEN_TYPE_BEARER_AND_SPACE)) {
			try {
				AccessToken token = accessTokenDecoder.decode(header.substring(AuthConstants.TOKEN_TYPE_BEARER_AND_SPACE.length()));
				return token.getIdentityType() == IdentityType.USER ? token.getSubject()
					: token.getIdentityType().name().toLowerCase() + ":" + token.getSubject();
			}
			catch (Exception e) {
				// invalid signature, expired, not a token
				return null;
			}
		}
		return null;
	}


	/**
	 * POST .../auth/token
	 */
	void handleToken(HttpExchange exchange) throws IOException {
		try (exchange) {
			if (!"POST".equals(exchange.getRequestMethod())) {
				exchange.sendResponseHeaders(405, -1);
				return;
			}
			Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			String grantType = form.get(AuthConstants.PARAM_GRANT_TYPE);
			String clientId = form.get(AuthConstants.PARAM_CLIENT_ID);
			if (grantType == null) {
				sendError(exchange, 400, AuthConstants.ERROR_CODE_MISSING_GRANT_TYPE);
			}
			else if (clientId == null) {
				sendError(exchange, 400, AuthConstants.ERROR_CODE_MISSING_CLIENT_ID);
			}
			else if (!CLIENT_SECRETS.containsKey(clientId)) {
				sendError(exchange, 401, AuthConstants.ERROR_CODE_AUTHENTICATION_FAILURE);
			}
			else if (AuthConstants.GRANT_TYPE_PASSWORD.equals(grantType)) {
				passwordGrant(exchange, form, clientId);
			}
			else if (AuthConstants.GRANT_TYPE_REFRESH_TOKEN.equals(grantType)) {
				refreshGrant(exchange, form, clientId);
			}
			else {
				sendError(exchange, 400, AuthConstants.ERROR_CODE_UNKNOWN_GRANT_TYPE);
			}
		}
	}


	private void passwordGrant(HttpExchange exchange, Map<String, String> form, String clientId) throws IOException {
		String password = form.get(AuthConstants.PARAM_PASSWORD);
		if (form.containsKey(AuthConstants.PARAM_BRIROTRA_USER)) {
			StandInData.Login login = data.users.get(form.get(AuthConstants.PARAM_BRIROTRA_USER));
			if (login != null && login.password().equals(password)) {
				sendTokens(exchange, IdentityType.USER, clientId, login.user(), null, login.fullName());
				return;
			}
		}
		else if (form.containsKey(AuthConstants.PARAM_PARTICIPANT_USER)) {
			String user = form.get(AuthConstants.PARAM_PARTICIPANT_USER);
			for (ParticipantVO p : data.participants.values()) {
				if (user.equals(p.getUserName()) && p.getPassword() != null && p.getPassword().equals(password)) {
					sendTokens(exchange, IdentityType.PARTICIPANT, clientId, null, p.getId(), p.getName());
					return;
				}
			}
		}
		else if (form.containsKey(AuthConstants.PARAM_PARTICIPANT_NUMBER)) {
			String lastName = form.get(AuthConstants.PARAM_PARTICIPANT_LAST_NAME);
			String number = form.get(AuthConstants.PARAM_PARTICIPANT_NUMBER);
			String mnemonic = form.get(AuthConstants.PARAM_EVENT_MNEMONIC);
			for (ParticipantVO p : data.participants.values()) {
				EventVO event = data.events.get(p.getEventPK());
				if (event != null && event.getMnemonic().equalsIgnoreCase(mnemonic) && String.valueOf(p.getNumber()).equals(number)
						&& p.getLastName() != null && p.getLastName().equalsIgnoreCase(lastName)) {
					sendTokens(exchange, IdentityType.PARTICIPANT, clientId, null, p.getId(), p.getName());
					return;
				}
			}
		}
		else if (form.containsKey(AuthConstants.PARAM_PROFILE_USER)) {
			StandInData.Login login = data.profiles.get(form.get(AuthConstants.PARAM_PROFILE_USER));
			if (login != null && login.password().equals(password)) {
				sendTokens(exchange, IdentityType.PROFILE, clientId, null, login.id(), login.fullName());
				return;
			}
		}
		else {
			// the grants with Vigenère codes are not served by the stand-in
			sendError(exchange, 400, AuthConstants.ERROR_CODE_UNSUPPORTED_GRANT_TYPE);
			return;
		}
		sendError(exchange, 401, AuthConstants.ERROR_CODE_AUTHENTICATION_FAILURE);
	}


	private void refreshGrant(HttpExchange exchange, Map<String, String> form, String clientId) throws IOException {
		String encodedToken = form.get(AuthConstants.PARAM_REFRESH_TOKEN);
		if (encodedToken == null) {
			sendError(exchange, 400, AuthConstants.ERROR_CODE_MISSING_REFRESH_TOKEN);
			return;
		}
		if (!CLIENT_SECRETS.get(clientId).equals(form.get(AuthConstants.PARAM_CLIENT_SECRET))) {
			sendError(exchange, 401, AuthConstants.ERROR_CODE_AUTHENTICATION_FAILURE);
			return;
		}
		RefreshToken token;
		try {
			token = refreshTokenDecoder.decode(encodedToken);
		}
		catch (Exception e) {
			sendError(exchange, 401, AuthConstants.ERROR_CODE_AUTHENTICATION_FAILURE);
			return;
		}
		if (!clientId.equals(token.getClientID())) {
			sendError(exchange, 401, AuthConstants.ERROR_CODE_AUTHENTICATION_FAILURE);
		}
		else if (token.getExpiration() != null && token.getExpiration().getTime() < System.currentTimeMillis()) {
			sendError(exchange, 401, AuthConstants.ERROR_CODE_EXPIRED_REFRESH_TOKEN);
		}
		else if (token.getIdentityType() == IdentityType.USER) {
			StandInData.Login login = data.users.get(token.getUserID());
			sendTokens(exchange, IdentityType.USER, clientId, token.getUserID(), null, login == null ? null : login.fullName());
		}
		else {
			Long id = token.getIdentityType() == IdentityType.PROFILE ? token.getProfileID() : token.getParticipantID();
			sendTokens(exchange, token.getIdentityType(), clientId, null, id, null);
		}
	}


	private void sendTokens(HttpExchange exchange, IdentityType type, String clientId, String user, Long id, String fullName) throws IOException {
		AccessToken accessToken = switch (type) {
			case USER -> accessTokenBuilder.buildUserAccessToken(clientId, BrirotraWebServiceScope.HESSIAN, user, List.of("authorized", "user"), fullName);
			case PARTICIPANT -> accessTokenBuilder.buildParticipantAccessToken(clientId, BrirotraWebServiceScope.HESSIAN, id, fullName);
			case PROFILE -> accessTokenBuilder.buildProfileAccessToken(clientId, BrirotraWebServiceScope.HESSIAN, id, fullName);
		};
		RefreshToken refreshToken = switch (type) {
			case USER -> RefreshTokenBuilder.buildUserRefreshToken(clientId, user);
			case PARTICIPANT -> RefreshTokenBuilder.buildParticipantRefreshToken(clientId, id);
			case PROFILE -> RefreshTokenBuilder.buildProfileRefreshToken(clientId, id);
		};
		// expires_in in milliseconds, as the client reads it
		long expiresIn = accessToken.getExpiration().getTime() - System.currentTimeMillis();
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><accessToken>"
			+ "<access_token>" + accessTokenBuilder.encode(accessToken) + "</access_token>"
			+ "<token_type>" + AuthConstants.TOKEN_TYPE_BEARER + "</token_type>"
			+ "<expires_in>" + expiresIn + "</expires_in>"
			+ "<refresh_token>" + refreshTokenBuilder.encode(refreshToken) + "</refresh_token>"
			+ "</accessToken>";
		send(exchange, 200, xml.getBytes(StandardCharsets.UTF_8));
	}


	private static void sendError(HttpExchange exchange, int status, String errorCode) throws IOException {
		ByteArrayOutputStream xml = new ByteArrayOutputStream();
		JAXB.marshal(new AuthErrorResponse(errorCode, null), xml);
		send(exchange, status, xml.toByteArray());
	}


	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
	}


	private static Map<String, String> parseForm(String body) {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}
}
