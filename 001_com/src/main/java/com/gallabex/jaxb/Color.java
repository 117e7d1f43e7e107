/*
 * Immutable RGB value that checks each component in its constructor and converts to and from
 * hexadecimal text. from is the parsing half and the static toString the printing half. equals and
 * hashCode both use only the three components, so they agree.
 */
package com.gallabex.jaxb;

import java.io.Serializable;
import java.util.Locale;

/**
 * An RGB colour, written in XML as "#RRGGBB".
 */
public class Color implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int red;
	private final int green;
	private final int blue;

	public Color(int red, int green, int blue) {
		checkComponent(red);
		checkComponent(green);
		checkComponent(blue);
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	/**
	 * Keeping each component within 0..255 makes it fit in eight bits, which the shifts in from
	 * and hashCode rely on.
	 */
	private static void checkComponent(int value) {
		if (value < 0 || value > 255) {
			throw new IllegalArgumentException("A colour component must be 0 to 255: " + value);
		}
	}

	public int getRed() {
		return red;
	}

	public int getGreen() {
		return green;
	}

	public int getBlue() {
		return blue;
	}

	/**
	 * Reads "#RRGGBB" (the '#' may be missing, hex digits of either case). Null or empty text gives
	 * null.
	 *
	 * @throws IllegalArgumentException for any other text
	 */
	public static Color from(String s) {
		if (s == null || s.trim().isEmpty()) {
			return null;
		}
		String hex = s.trim();
		if (hex.startsWith("#")) {
			hex = hex.substring(1);
		}
		// The pattern is checked first, so parseInt never sees a sign or a wrong length. Six hex
		// digits always fit in an int.
		if (!hex.matches("[0-9A-Fa-f]{6}")) {
			throw new IllegalArgumentException("No colour of the form #RRGGBB: " + s);
		}
		int rgb = Integer.parseInt(hex, 16);
		// Splits the packed value by shifting and masking. For example, "#1A2B3C" gives 0x1A2B3C:
		// red 0x1A = 26, green 0x2B = 43 and blue 0x3C = 60.
		return new Color((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF);
	}

	/**
	 * Returns "#RRGGBB" with upper case hex digits, or null for null.
	 */
	public static String toString(Color color) {
		if (color == null) {
			return null;
		}
		// Locale.ROOT keeps the digits ASCII whatever the default locale is. %02X pads each
		// component to two upper case digits, so red 5 gives "05".
		return String.format(Locale.ROOT, "#%02X%02X%02X", color.red, color.green, color.blue);
	}

	@Override
	public String toString() {
		return toString(this);
	}

	@Override
	public boolean equals(Object other) {
		if (other instanceof Color color) {
			return red == color.red && green == color.green && blue == color.blue;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Packs the three components into 24 bits, so two distinct colours always have distinct
		// hash codes.
		return (red << 16) | (green << 8) | blue;
	}
}
