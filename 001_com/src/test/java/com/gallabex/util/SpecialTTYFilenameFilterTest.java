/*
 * Checks that SpecialTTYFilenameFilter accepts only serial device names: ttyS, ttyUSB, ttyACM or
 * ttyAMA followed by a number.
 */
package com.gallabex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class SpecialTTYFilenameFilterTest {

	@Test
	void selectsOnlySerialDeviceNames() {
		SpecialTTYFilenameFilter filter = new SpecialTTYFilenameFilter();
		File dev = new File("/dev");
		// The rejects include a bare tty, tty plus digits only, ttyp0, ttyS without a number, and
		// a name with a suffix.
		List<String> names = List.of("ttyS0", "ttyS12", "ttyUSB0", "ttyACM1", "ttyAMA0", "tty", "tty1", "ttyp0", "ttyS", "console", "pts", "ttyUSB0.lock");

		List<String> selected = names.stream().filter(name -> filter.accept(dev, name)).toList();

		// The expected order is the input order, because the stream filters without sorting.
		assertEquals(Arrays.asList("ttyS0", "ttyS12", "ttyUSB0", "ttyACM1", "ttyAMA0"), selected);
	}
}
