/*
 * Connects a real Activator to a minimal barcode provider and checks the dispatch path.
 * fireBarcodeEvent calls the registered listener, Activator.forwardBadgeEvent, which calls each
 * consumer added through addBadgeIdConsumer in list order. Consumers append "name:barcode" strings
 * to a shared list that each test compares at the end. JUnit creates a new instance for each test,
 * so the list, activator and reader start fresh every time.
 */
package de.brirotra.badge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.brirotra.badge.consumer.IBarcodeConsumer;
import de.brirotra.badge.provider.AbstractBarcodeProvider;
import de.brirotra.badge.provider.DefaultBarcodeEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Every event of the running reader reaches all registered consumers: the
 * provider fires to the Activator's listener, which forwards to the consumers in their order.
 */
class BadgeDispatchTest {

	private final List<String> received = new ArrayList<>();

	private final Activator activator = new Activator();

	private final Reader reader = new Reader();


	private IBarcodeConsumer consumer(String name) {
		return event -> received.add(name + ":" + new String(event.getBarcode()));
	}

	@Test
	void everyScanReachesAllConsumersInOrder() {
		activator.addBadgeIdConsumer(consumer("alert"));
		activator.addBadgeIdConsumer(consumer("other"));
		// the status line item puts itself first
		activator.addBadgeIdConsumer(0, consumer("statusLine"));
		// Without this link, events fired by the reader would reach no consumer.
		reader.addBarcodeProviderListener(activator::forwardBadgeEvent);

		fireScan("4711");
		fireScan("0815");

		// For each scan, the consumer inserted at index 0 comes first, then the others in the
		// order they were added.
		assertEquals(List.of("statusLine:4711", "alert:4711", "other:4711", "statusLine:0815", "alert:0815", "other:0815"), received);
	}

	@Test
	void failingConsumerStopsDeliveryToLaterOnes() {
		activator.addBadgeIdConsumer(event -> {
			throw new IllegalStateException("consumer failed");
		});
		activator.addBadgeIdConsumer(consumer("later"));
		reader.addBarcodeProviderListener(activator::forwardBadgeEvent);

		// The consumer's exception reaches the caller of fireBarcodeEvent; the dispatch does not
		// catch it.
		assertThrows(IllegalStateException.class, () -> fireScan("4711"));
		// Empty: the consumer after the failing one was never called.
		assertEquals(List.of(), received);
	}


	private void fireScan(String badgeId) {
		reader.fireBarcodeEvent(new DefaultBarcodeEvent(BadgeEventType.SCANNED, badgeId.getBytes(), "test"));
	}


	private static class Reader extends AbstractBarcodeProvider {

		@Override
		public void start() {
		}

		@Override
		public void stop() {
		}

		/**
		 * Declared again here so that fireScan, which is outside the provider's package, can call
		 * the protected method.
		 */
		@Override
		protected void fireBarcodeEvent(IBarcodeEvent event) {
			super.fireBarcodeEvent(event);
		}
	}

}
