package de.brirotra.stub.appserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallabex.messeinfo.participant.data.BadgeVO;
import com.gallabex.messeinfo.participant.data.LeadDirection;
import com.gallabex.messeinfo.participant.data.LeadSource;
import com.gallabex.messeinfo.participant.data.LeadVO;
import com.gallabex.messeinfo.participant.data.ParticipantCVO;
import com.gallabex.messeinfo.participant.data.ParticipantCVOSettings;

import de.brirotra.LookupService;
import de.brirotra.client.JBossClient;

import javax.security.auth.login.LoginException;

import org.junit.jupiter.api.Test;

/**
 * Log in with JBossClient, get beans through LookupService, call them (the participant
 * look-up by badge id and createLead, as 014_alert does), log out.
 */
class LoginJobTest extends AppServerTestBase {

	@Test
	void loginCallsBeansAndLogsOut() throws Exception {
		JBossClient client = new JBossClient(server.getHost(), "admin", "admin");
		client.login();
		assertTrue(client.isLoggedIn());
		assertEquals(server.getServlet(), LookupService.getServlet());

		ParticipantCVO participant = LookupService.getParticipantMgr().getParticipantCVOByBarcode("B0002", new ParticipantCVOSettings());
		assertEquals("Jörg Huber", participant.getName());
		BadgeVO badge = LookupService.getBadgeMgr().getBadgeVOByBarcode("B0002");
		LeadVO lead = LookupService.getLeadMgr().createLead(
			new LeadVO(null, LeadSource.TAG, LeadDirection.PASS, null, participant.getEventId(), participant.getId(), null, 7L, badge.getId()));
		assertEquals(participant.getId(), server.getData().leads.get(lead.getId()).getParticipantPK());

		client.logout();
		assertFalse(client.isLoggedIn());
		// without credentials the server refuses the call
		assertThrows(Exception.class, () -> LookupService.getKernelMgr().getUser());
	}


	@Test
	void wrongPasswordIsRefused() {
		JBossClient client = new JBossClient(server.getHost(), "admin", "wrong");
		assertThrows(LoginException.class, client::login);
		assertFalse(client.isLoggedIn());
		assertFalse(LookupService.isLoggedIn());
	}
}
