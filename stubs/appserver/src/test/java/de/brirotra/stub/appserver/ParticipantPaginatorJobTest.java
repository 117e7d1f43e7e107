package de.brirotra.stub.appserver;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.gallabex.messeinfo.participant.data.ParticipantCVO;
import com.gallabex.messeinfo.participant.data.ParticipantVO;
import com.gallabex.messeinfo.participant.interfaces.ParticipantPaginator;

import de.brirotra.RemoteBeanProvider;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Page through the participants of an event with ParticipantPaginator.
 */
class ParticipantPaginatorJobTest extends AppServerTestBase {

	private static List<String> lastNames(List<ParticipantCVO> participants) {
		return participants.stream().map(ParticipantCVO::getLastName).toList();
	}


	@Test
	void pagesThroughTheParticipantsOfAnEvent() throws Exception {
		RemoteBeanProvider provider = new RemoteBeanProvider();
		provider.loginUser(server.getServlet(), "admin", "admin");
		ParticipantPaginator paginator = new ParticipantPaginator(provider, 1L);
		paginator.setPageSize(2);

		paginator.refresh();
		assertEquals(3, paginator.getItemCount());
		assertEquals(2, paginator.getPageCount());
		assertEquals(List.of("Berger", "Huber"), lastNames(paginator.getValuesOfPage(0)));
		assertEquals(List.of("Chen"), lastNames(paginator.getValuesOfPage(1)));

		paginator.setOrderColumn(ParticipantPaginator.OrderColumn.LAST_NAME);
		paginator.refresh();
		assertEquals(List.of("Berger", "Chen"), lastNames(paginator.getValuesOfPage(0)));
	}


	@Test
	void filtersNarrowThePages() throws Exception {
		RemoteBeanProvider provider = new RemoteBeanProvider();
		provider.loginUser(server.getServlet(), "admin", "admin");
		ParticipantPaginator paginator = new ParticipantPaginator(provider, 1L);

		// fuzzy: lower ASCII, part of the name
		paginator.setTextFilter("JORG");
		paginator.refresh();
		assertEquals(List.of("Huber"), lastNames(paginator.getValuesOfPage(0)));

		paginator.clearFilters();
		paginator.setParticipantStateExclusionFilter(List.of(ParticipantVO.STATE_REGISTRATION));
		paginator.refresh();
		assertEquals(0, paginator.getItemCount());
	}
}
