package de.brirotra.stub.appserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.gallabex.messeinfo.kernel.interfaces.IKernelManager;

import de.brirotra.LookupServiceRemote;
import de.brirotra.RemoteBeanProvider;
import de.brirotra.auth.token.AccessTokenBuilder;
import de.brirotra.auth.token.AccessTokenProvider;
import de.brirotra.core.TokenAuthProvider;

import java.net.URI;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Get an access token from the auth web service with AccessTokenProvider, call the beans
 * with it, refresh it; user, participant and profile grants; wrong and expired ones are refused.
 */
class AccessTokenJobTest extends AppServerTestBase {

	@AfterEach
	void logout() {
		LookupServiceRemote.logout();
	}


	@Test
	void tokenLoginCallsBeansAndRefreshesTheToken() throws Exception {
		URI authURI = URI.create(server.getAuthURI());
		// this client's tokens expire after 2 s, before the provider's safety minute: every call
		// exchanges the refresh token for a new access token
		AccessTokenProvider provider = AccessTokenProvider.getUserAccountAndPasswordInstance(
			authURI, AccessTokenBuilder.CLIENT_ID_FOR_SHORT_EXPIRATION, "short-secret", "admin", "admin");
		String firstToken = provider.getTokenValue();
		LookupServiceRemote.login(new TokenAuthProvider(provider), server.getServlet());

		assertEquals("admin", LookupServiceRemote.getKernelMgr().getUser());
		assertNotEquals(firstToken, provider.getTokenValue());
		assertEquals("admin", LookupServiceRemote.getKernelMgr().getUser());
	}


	@Test
	void participantAndProfileGrantsIdentifyTheCaller() throws Exception {
		URI authURI = URI.create(server.getAuthURI());
		assertEquals("participant:100", callerOf(AccessTokenProvider.getParticipantUserAndPasswordInstance(authURI, "demo-client", "demo-secret", "anna", "anna-pw")));
		assertEquals("participant:200", callerOf(AccessTokenProvider.getParticipantLastNameAndNumberInstance(authURI, "demo-client", "demo-secret", "Huber", "2", "DEMO")));
		assertEquals("profile:109", callerOf(AccessTokenProvider.getProfileUserAndPasswordInstance(authURI, "demo-client", "demo-secret", "maria", "maria-pw")));
	}


	@Test
	void wrongOrExpiredTokensAreRefused() throws Exception {
		URI authURI = URI.create(server.getAuthURI());
		assertThrows(Exception.class, () -> AccessTokenProvider.getUserAccountAndPasswordInstance(
			authURI, "demo-client", "demo-secret", "admin", "wrong").getTokenValue());

		String token = AccessTokenProvider.getUserAccountAndPasswordInstance(
			authURI, AccessTokenBuilder.CLIENT_ID_FOR_SHORT_EXPIRATION, "short-secret", "admin", "admin").getTokenValue();
		// a character inside the signature, as the last one carries unused bits
		int inside = token.length() - 10;
		String tampered = token.substring(0, inside) + (token.charAt(inside) == 'A' ? 'B' : 'A') + token.substring(inside + 1);
		assertThrows(Exception.class, () -> fixedHeaderBean(tampered).getUser());
		assertEquals("admin", fixedHeaderBean(token).getUser());
		Thread.sleep(AccessTokenBuilder.SHORT_EXPIRATION + 500);
		assertThrows(Exception.class, () -> fixedHeaderBean(token).getUser());
	}


	private static String callerOf(AccessTokenProvider provider) throws Exception {
		provider.getTokenValue();
		LookupServiceRemote.login(new TokenAuthProvider(provider), server.getServlet());
		return LookupServiceRemote.getKernelMgr().getUser();
	}


	/**
	 * @return the kernel bean of a login whose calls send the given Authorization header as is
	 */
	private static IKernelManager fixedHeaderBean(String header) throws Exception {
		RemoteBeanProvider provider = new RemoteBeanProvider();
		provider.login(new TokenAuthProvider(null) {
			@Override
			public String getAuthenticationHeader() {
				return header;
			}

			@Override
			public boolean isLoggedIn() {
				return true;
			}
		}, server.getServlet());
		return provider.getKernelMgr();
	}
}
