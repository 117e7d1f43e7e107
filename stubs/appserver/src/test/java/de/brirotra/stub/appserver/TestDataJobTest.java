package de.brirotra.stub.appserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.brirotra.LookupService;
import de.brirotra.client.JBossClient;
import de.brirotra.test.TestEnvironmentSettings;
import de.brirotra.test.proxy.ArticleGroupTestEnvironmentProxy;
import de.brirotra.test.proxy.CostCenter1TestEnvironmentProxy;
import de.brirotra.test.proxy.EventTestEnvironmentProxy;
import de.brirotra.test.proxy.TestEnvironmentProxy;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Create test data on the server with the de.brirotra.test builders and proxies.
 */
class TestDataJobTest extends AppServerTestBase {

	private JBossClient client;

	@BeforeEach
	void login() throws Exception {
		client = new JBossClient(server.getHost(), "admin", "admin");
		client.login();
	}

	@AfterEach
	void logout() throws Exception {
		client.logout();
	}


	@Test
	void proxiesCreateLoadAndDeleteTestData() throws Exception {
		TestEnvironmentSettings settings = new TestEnvironmentSettings();
		settings.setArticleGroupCount(2);
		settings.setWithEvent(true);
		TestEnvironmentProxy environment = new TestEnvironmentProxy("jobTest", settings);

		ArticleGroupTestEnvironmentProxy articleGroups = new ArticleGroupTestEnvironmentProxy(environment);
		assertEquals(List.of("Article Group 0", "Article Group 1"),
			articleGroups.getEntityList().stream().map(a -> a.getName()).toList());
		assertEquals("Article Group 2", articleGroups.getEntity(2).getName());

		EventTestEnvironmentProxy event = new EventTestEnvironmentProxy(environment);
		assertEquals("T0-jobTest", event.getEvent().getMnemonic());
		Long typeId = event.getParticipantTypeIdList().get(0);
		assertEquals("Test (en) 0", LookupService.getParticipantTypeMgr().readByEvent(event.getEventId()).get(0).getName().getString("en"));
		assertEquals(typeId, LookupService.getParticipantTypeMgr().readByEvent(event.getEventId()).get(0).getId());

		articleGroups.deleteEntities();
		articleGroups.freeEntities();
		assertThrows(Exception.class, () -> articleGroups.getEntity(0));
	}


	@Test
	void idListsReuseExistingEntities() throws Exception {
		TestEnvironmentSettings settings = new TestEnvironmentSettings();
		CostCenter1TestEnvironmentProxy first = new CostCenter1TestEnvironmentProxy(new TestEnvironmentProxy("a", settings));
		List<Integer> created = first.getIdList(2, 2);
		assertEquals(2, created.size());

		CostCenter1TestEnvironmentProxy second = new CostCenter1TestEnvironmentProxy(new TestEnvironmentProxy("b", settings));
		assertEquals(created, second.getIdList(1, 2));
	}
}
