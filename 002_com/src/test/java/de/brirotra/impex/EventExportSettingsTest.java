/*
 * Checks that default settings build a URL that adds the event path and sets each of the four
 * export parts to 1.
 */
package de.brirotra.impex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class EventExportSettingsTest {

	@Test
	void eventExportURLNamesTheEventResource() {
		assertEquals("http://host/export/event?photo=1&participantCorrespondence=1&participantFile=1&invoiceDocument=1",
			new EventExportSettings().buildURL("http://host/export"));
	}
}
