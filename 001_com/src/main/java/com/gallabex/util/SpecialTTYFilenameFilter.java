/*
 * Narrows a directory listing to serial-port device names with one precompiled pattern; the
 * directory argument is not used.
 */
package com.gallabex.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

/**
 * Selects the device files of serial ports in a Unix /dev directory: "tty" followed by an upper
 * case device type and a number, such as ttyS0, ttyUSB0, ttyACM0 or ttyAMA0. Virtual consoles
 * (tty, tty1), pseudo terminals (ttyp0) and other devices are not selected.
 */
public class SpecialTTYFilenameFilter implements FilenameFilter {

	/**
	 * matches() requires the whole name to fit, so any text after the number rejects the name.
	 */
	private static final Pattern SERIAL_DEVICE_NAME = Pattern.compile("tty[A-Z][A-Za-z]*[0-9]+");

	@Override
	public boolean accept(File dir, String name) {
		return name != null && SERIAL_DEVICE_NAME.matcher(name).matches();
	}
}
