/*
 * Lookup tables that turn a zero-based position into its printed label.
 */
package at.plot.eMS.services.html2pdf;

/**
 * Numbering of the printed application form: UECOUNT numbers its parts (A, B, C, ...), HLPCOUNT the
 * sections within a part and the activities and deliverables within a work package (1, 2, 3, ...).
 * Index 0 holds the first number.
 */
public class PdfConstants {

	/**
	 * Holds 26 letters, so a 27th part, at index 26, throws ArrayIndexOutOfBoundsException.
	 */
	public static final String[] UECOUNT = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
			"P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	/**
	 * The static block below fills it so that HLPCOUNT[i] is i + 1, e.g. HLPCOUNT[2] is 3; index
	 * 100 or higher throws.
	 */
	public static final Integer[] HLPCOUNT = new Integer[100];

	static {
		for (int i = 0; i < HLPCOUNT.length; i++) {
			HLPCOUNT[i] = i + 1;
		}
	}
}
