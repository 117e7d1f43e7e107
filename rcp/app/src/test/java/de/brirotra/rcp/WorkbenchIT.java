/*
 * Runs the workbench as its own process through the rcp/run script, on an Xvfb display and against
 * an AppServerDouble, both started once for the whole class. Each test writes the badge and alert
 * preference files into a fresh configuration directory, starts the process, and feeds badge ids
 * by appending lines to an input file. It then judges the result from outside: by the log, which
 * collects the process's standard output and error, and by screenshots checked pixel by pixel.
 * Waits poll the log or the screen and fail with the log attached when their time limit passes or
 * the process ends. The process is killed after each test.
 */
package de.brirotra.rcp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallabex.messeinfo.participant.data.LeadDirection;
import com.gallabex.messeinfo.participant.data.LeadSource;
import com.gallabex.messeinfo.participant.data.LeadVO;

import java.awt.Color;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs of the badge and alert plug-ins, tried in the workbench as rcp/run starts it, on an Xvfb
 * display of its own (1280x1024): the stand-in reader reads scripted badge ids from a file, the
 * preferences are given as the preference pages store them, and screenshots show what a user
 * sees.
 */
class WorkbenchIT {

	/**
	 * These are the colours of the status line's reader icon. Pixels are matched exactly, so they
	 * must equal what the icon paints.
	 */
	private static final Color ACTIVE_ICON = new Color(0x2e, 0x9e, 0x2e);

	private static final Color INACTIVE_ICON = new Color(0x9a, 0x9a, 0x9a);

	/** a point of the alert circle (radius 300, centred on the screen) above its text */
	private static final Point IN_CIRCLE = new Point(640, 300);

	/**
	 * Shared by all tests: one display and one app server for the class.
	 */
	private static Process xvfb;

	private static String display;

	private static AppServerDouble appServer;

	/**
	 * Per test: the workbench process, plus its input and log files in the test's temporary
	 * directory.
	 */
	private Process workbench;

	private Path input;

	private Path log;


	@BeforeAll
	static void startDisplayAndAppServer() throws Exception {
		// -displayfd 1 makes Xvfb choose a free display number and write it to its standard
		// output.
		xvfb = new ProcessBuilder("Xvfb", "-displayfd", "1", "-screen", "0", "1280x1024x24")
			.redirectError(ProcessBuilder.Redirect.DISCARD).start();
		// readLine blocks until Xvfb has written the number; for example, "99" becomes ":99".
		display = ":" + new BufferedReader(new InputStreamReader(xvfb.getInputStream())).readLine().trim();
		// One server for all tests, so tests that count leads clear the list first.
		appServer = new AppServerDouble();
	}

	@AfterAll
	static void stopDisplayAndAppServer() {
		appServer.stop();
		xvfb.destroy();
	}

	@AfterEach
	void stopWorkbench() throws Exception {
		workbench.destroy();
		// waitFor makes sure the old workbench has ended before the next test starts its own.
		workbench.waitFor();
	}


	/** The chosen reader runs; each scan reaches the status line and the alert plug-in. */
	@Test
	void chosenReaderFeedsStatusLineAndConsumers(@TempDir Path dir) throws Exception {
		start(dir, "de.brirotra.badge.reader.stub", Map.of());
		scan("4711");
		// Waits until the consumer has logged the scan. The pause then gives the status line time
		// to repaint before the screenshot.
		waitForLog("BadgeIdConsumer.handleBadgeEvent(), barcodeString=4711", 1);
		Thread.sleep(500);

		// The icon's position is where the search below looks for the badge id's text.
		BufferedImage screen = screenshot();
		Point icon = findInStatusLine(screen, ACTIVE_ICON);
		assertNotNull(icon, "the status line shows the reader as active");
		assertTrue(hasTextRightOf(screen, icon), "the status line shows the badge id");
	}

	/** "Disable" chosen: the status line shows the reader inactive, and no reader runs. */
	@Test
	void disabledReaderReadsNothing(@TempDir Path dir) throws Exception {
		// An empty providerId selects no reader.
		start(dir, "", Map.of());
		// The inactive icon shows the workbench is up before the scan, so the following 3 s test
		// the reader and not start-up.
		waitForStatusLine(INACTIVE_ICON);
		scan("4711");
		Thread.sleep(3000);

		assertNull(findInStatusLine(screenshot(), ACTIVE_ICON));
		// No consumer may have logged any barcode.
		assertEquals(0, countInLog("barcodeString="));
	}

	/** Each scan shows the traffic light by the participant's state, with custom field 1, and creates a lead. */
	@Test
	void scanShowsTrafficLightAndCreatesLead(@TempDir Path dir) throws Exception {
		// leads belongs to the class-wide server, so it is emptied before counting.
		appServer.leads.clear();
		start(dir, "de.brirotra.badge.reader.stub",
			Map.of("showAlert", "true", "createLead", "true", "programmePointId", "42", "numberOfCustomFieldToShow", "1"));

		// "B2" gives participant state 2, which must be painted green. The count is 1 because each
		// scan opens one more alert.
		BufferedImage registered = alertAfterScan("B2", 1);
		assertEquals(Color.GREEN, colourAt(registered, IN_CIRCLE));
		// Row 512, the middle of the 1280x1024 screen, between x 400 and 880, is where the alert's
		// text lies below IN_CIRCLE.
		assertTrue(hasDarkPixelOnLine(registered, 512, 400, 880), "the custom field is shown");
		// The second and third alerts: states 1 and 5.
		assertEquals(Color.YELLOW, colourAt(alertAfterScan("B1", 2), IN_CIRCLE), "prospect");
		assertEquals(Color.RED, colourAt(alertAfterScan("B5", 3), IN_CIRCLE), "cancelled by the participant");

		// One lead per scan, three in all. The first belongs to B2, so participant 1002, badge
		// 5002 and event 7 come from how AppServerDouble builds them, and programme point 42 comes
		// from the preferences.
		assertEquals(3, appServer.leads.size());
		LeadVO lead = appServer.leads.get(0);
		assertEquals(LeadSource.TAG, lead.getLeadSource());
		assertEquals(LeadDirection.PASS, lead.getLeadDirection());
		assertEquals(7L, lead.getEventPK());
		assertEquals(1002L, lead.getParticipantPK());
		assertEquals(42L, lead.getProgrammePointPK());
		assertEquals(5002L, lead.getBadgePK());
	}

	/** With "green only for online participants": online is green, all else red; no lead unless asked. */
	@Test
	void onlineColourRule(@TempDir Path dir) throws Exception {
		appServer.leads.clear();
		// createLead is not set, so no lead may arrive.
		start(dir, "de.brirotra.badge.reader.stub", Map.of("showAlert", "true", "onlineColorAlgorithm", "true"));

		assertEquals(Color.GREEN, colourAt(alertAfterScan("B3", 1), IN_CIRCLE), "online");
		// State 2 was green above, but under this rule it must be red.
		assertEquals(Color.RED, colourAt(alertAfterScan("B2", 2), IN_CIRCLE), "registered, not online");
		assertEquals(0, appServer.leads.size());
	}

	/** File > Exit ends the workbench, and rcp/run with it. */
	@Test
	void exitEndsRun(@TempDir Path dir) throws Exception {
		start(dir, "", Map.of());
		waitForStatusLine(INACTIVE_ICON);
		// the menu "File" at the top left of the window, then its item "Exit"
		click(18, 11);
		// Gives the menu time to open before its item is clicked.
		Thread.sleep(1000);
		click(41, 62);
		// The process must end on its own within 30 s; otherwise the failure message carries the
		// log.
		assertTrue(workbench.waitFor(30, TimeUnit.SECONDS), "rcp/run still runs after File > Exit:\n" + Files.readString(log));
	}


	private void start(Path dir, String providerId, Map<String, String> alertPreferences) throws Exception {
		// One preference file per node, badge and alert, each with one key=value line per entry.
		Path settings = Files.createDirectories(dir.resolve("configuration/.settings"));
		Files.writeString(settings.resolve("badge.prefs"), "providerId=" + providerId + "\n");
		StringBuilder alert = new StringBuilder();
		// Map.of has no fixed order, which does not matter for a key=value file.
		alertPreferences.forEach((key, value) -> alert.append(key).append('=').append(value).append('\n'));
		Files.writeString(settings.resolve("alert.prefs"), alert);
		// createFile fails if the file exists, which a fresh @TempDir rules out; the file starts
		// empty.
		input = Files.createFile(dir.resolve("badges.txt"));
		log = dir.resolve("workbench.log");

		// Resolved against the working directory, so from rcp/app this is the script rcp/run.
		ProcessBuilder builder = new ProcessBuilder("bash", Path.of("..", "run").toString(),
			"-D" + "badgereader.input=" + input,
			"-D" + Application.HOST_PROPERTY + "=" + appServer.getHost(),
			"-D" + Application.USER_PROPERTY + "=test",
			"-D" + Application.PASSWORD_PROPERTY + "=test");
		// The workbench draws on this class's Xvfb display. Configuration and workspace go under
		// the temporary directory and are handed to the script through environment variables.
		builder.environment().put("DISPLAY", display);
		builder.environment().put("RCP_CONFIGURATION", dir.resolve("configuration").toString());
		builder.environment().put("RCP_WORKSPACE", dir.resolve("workspace").toString());
		// Standard output and error both go to the log, which countInLog and the failure messages
		// read.
		workbench = builder.redirectErrorStream(true).redirectOutput(log.toFile()).start();
	}

	private void scan(String badgeId) throws Exception {
		// Appends one line per badge id to the file the reader is given through badgereader.input.
		Files.writeString(input, badgeId + "\n", StandardOpenOption.APPEND);
	}

	/**
	 * Scans the badge and returns the screen while the alert of that scan (the n-th alert) shows.
	 */
	private BufferedImage alertAfterScan(String badgeId, int n) throws Exception {
		scan(badgeId);
		// n counts every alert since start, so the n-th log line means this scan's alert has
		// opened.
		waitForLog("AmpelMaker opening shell", n);
		// the alert shows for 3 s: look while it is painted, then wait until it is gone
		long end = System.currentTimeMillis() + 2500;
		BufferedImage screen = screenshot();
		// Polls until the point inside the circle shows one of the three traffic-light colours,
		// for at most 2.5 s. After that the last screenshot is returned as it is, and the colour
		// assertion reports what it showed.
		while (!List.of(Color.GREEN, Color.YELLOW, Color.RED).contains(colourAt(screen, IN_CIRCLE)) && System.currentTimeMillis() < end) {
			Thread.sleep(100);
			screen = screenshot();
		}
		// 3.5 s is longer than the 3 s the alert shows, so the next screenshot cannot catch this
		// alert still open.
		Thread.sleep(3500);
		return screen;
	}

	private void waitForStatusLine(Color icon) throws Exception {
		// 90 s allows for the workbench's start-up.
		long end = System.currentTimeMillis() + 90000;
		while (findInStatusLine(screenshot(), icon) == null) {
			// Both checks run before each poll: the time limit, and whether the process is still
			// alive. Either one fails with the log.
			assertTrue(System.currentTimeMillis() < end, "no status line icon:\n" + Files.readString(log));
			assertTrue(workbench.isAlive(), "the workbench ended:\n" + Files.readString(log));
			Thread.sleep(500);
		}
	}

	private void waitForLog(String text, int count) throws Exception {
		long end = System.currentTimeMillis() + 90000;
		while (countInLog(text) < count) {
			assertTrue(System.currentTimeMillis() < end, "log line '" + text + "' not seen " + count + " times:\n" + Files.readString(log));
			assertTrue(workbench.isAlive(), "the workbench ended:\n" + Files.readString(log));
			Thread.sleep(200);
		}
	}

	private int countInLog(String text) throws Exception {
		// Reads the whole log each time. A line counts once, however often it contains the text.
		return (int) Files.readAllLines(log).stream().filter(line -> line.contains(text)).count();
	}

	/** Clicks the point of the screen (xdotool). */
	private static void click(int x, int y) throws Exception {
		// Needs xdotool on the path; waitFor returns once the click has been sent.
		ProcessBuilder builder = new ProcessBuilder("xdotool", "mousemove", String.valueOf(x), String.valueOf(y), "click", "1");
		builder.environment().put("DISPLAY", display);
		builder.start().waitFor();
	}

	private static BufferedImage screenshot() throws Exception {
		// ImageMagick's import writes the display's root window as PNG to standard output, which
		// ImageIO reads directly.
		Process importer = new ProcessBuilder("import", "-display", display, "-window", "root", "png:-")
			.redirectError(ProcessBuilder.Redirect.DISCARD).start();
		BufferedImage image = ImageIO.read(importer.getInputStream());
		importer.waitFor();
		return image;
	}

	private static Color colourAt(BufferedImage image, Point point) {
		// Color(int) ignores the alpha byte, so the result equals Color.GREEN and the others
		// exactly when red, green and blue match.
		return new Color(image.getRGB(point.x, point.y));
	}

	/** Searches the status line of the window (top left, 800x600) for a pixel of the colour. */
	private static Point findInStatusLine(BufferedImage image, Color colour) {
		// Rows 500 to 619 and columns 0 to 819 cover the lower part of the 800x600 window plus a
		// margin for its frame. The first match, scanning row by row, is returned.
		for (int y = 500; y < 620; y++) {
			for (int x = 0; x < 820; x++) {
				if (image.getRGB(x, y) == colour.getRGB()) {
					return new Point(x, y);
				}
			}
		}
		return null;
	}

	private static boolean hasTextRightOf(BufferedImage image, Point icon) {
		// Searches a band from 6 px above to 13 px below the icon pixel that was found, and from
		// 12 to 119 px to its right, where the badge id is drawn.
		for (int y = icon.y - 6; y < icon.y + 14; y++) {
			if (hasDarkPixelOnLine(image, y, icon.x + 12, icon.x + 120)) {
				return true;
			}
		}
		return false;
	}

	private static boolean hasDarkPixelOnLine(BufferedImage image, int y, int fromX, int toX) {
		for (int x = fromX; x < toX; x++) {
			Color colour = new Color(image.getRGB(x, y));
			// Dark means every channel is below 90, e.g. black text on a light background.
			if (colour.getRed() < 90 && colour.getGreen() < 90 && colour.getBlue() < 90) {
				return true;
			}
		}
		return false;
	}

}
