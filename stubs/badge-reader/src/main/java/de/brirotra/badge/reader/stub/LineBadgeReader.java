package de.brirotra.badge.reader.stub;

import de.brirotra.badge.BadgeEventType;
import de.brirotra.badge.provider.AbstractBarcodeProvider;
import de.brirotra.badge.provider.BarcodeProviderFailedException;
import de.brirotra.badge.provider.DefaultBarcodeEvent;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Stand-in for a badge reader device. It reads badge ids, one per line, from the file named by the
 * system property {@value #INPUT_PROPERTY} (lines appended while it runs are read as well), or
 * from standard input if the property is not set, and hands each id on as a SCANNED event.
 * Lines wait until a listener is attached; a reader started again goes on where the last one
 * stopped.
 */
public class LineBadgeReader extends AbstractBarcodeProvider {

	public static final String INPUT_PROPERTY = "badgereader.input";

	public static final String SOURCE_ID = "de.brirotra.badge.reader.stub";

	private static BufferedReader input;

	private volatile Thread thread;


	@Override
	public void start() throws BarcodeProviderFailedException {
		try {
			openInput();
		}
		catch (IOException e) {
			throw new BarcodeProviderFailedException("Cannot read badge ids from " + System.getProperty(INPUT_PROPERTY), e);
		}
		Thread readerThread = new Thread(this::readLines, "Badge reader stand-in");
		readerThread.setDaemon(true);
		thread = readerThread;
		readerThread.start();
	}


	@Override
	public void stop() {
		thread = null;
	}


	private static synchronized void openInput() throws IOException {
		if (input == null) {
			String fileName = System.getProperty(INPUT_PROPERTY);
			input = new BufferedReader(fileName != null ? new FileReader(fileName) : new InputStreamReader(System.in));
		}
	}


	private void readLines() {
		try {
			while (thread == Thread.currentThread()) {
				if (!listeners.isEmpty() && input.ready()) {
					String line = input.readLine();
					if (line != null && !line.isBlank()) {
						fireBarcodeEvent(new DefaultBarcodeEvent(BadgeEventType.SCANNED, line.trim().getBytes(), SOURCE_ID));
					}
				}
				else {
					Thread.sleep(100);
				}
			}
		}
		catch (IOException | InterruptedException e) {
			e.printStackTrace();
		}
	}

}
