/*
 * On Linux, checks that SerialIOHelper.getPortInformation lists every ttyS, ttyUSB and ttyACM
 * device present in /dev, and nothing but tty names with a capital letter and a number. Each entry
 * is a pair of two equal paths.
 */
package com.gallabex.mi.serialio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

class SerialIOHelperTest {

	@Test
	void listsTheSerialDevicesOfDev() {
		// Other systems skip the test instead of failing it.
		assumeTrue(System.getProperty("os.name").startsWith("Linux"), "the /dev listing is the Linux path");

		String[][] ports = SerialIOHelper.getPortInformation();

		// the serial ports named the usual Linux ways, as /dev holds them now
		String[] devNames = new File("/dev").list();
		Set<String> expected = new TreeSet<>();
		for (String name : devNames) {
			if (name.matches("tty(S|USB|ACM)[0-9]+")) {
				expected.add("/dev/" + name);
			}
		}
		Set<String> listed = new TreeSet<>();
		for (String[] port : ports) {
			// Both strings of a pair must be the device path, e.g. "/dev/ttyUSB0" twice.
			assertEquals(port[0], port[1]);
			listed.add(port[0]);
		}
		assertTrue(listed.containsAll(expected), listed + " lacks some of " + expected);
		// nothing else: no virtual consoles (tty, tty1), pseudo terminals or other devices
		for (String name : listed) {
			// This rejects /dev/tty and /dev/tty1, which have no capital letter. Other capitalised
			// kinds, such as ttyAMA0, still pass.
			assertTrue(name.matches("/dev/tty[A-Z][A-Za-z]*[0-9]+"), name);
		}
	}
}
