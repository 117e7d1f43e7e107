package de.brirotra.badge;

public class BadgeIdHelper {

	/**
	 * method to convert a Hex-String to a byte array
	 * @param idString	Hex-String
	 * @return			byte array
	 */
	public static byte[] convertHexStringToBytes(String idString) {
		int idStringLength = idString.length();
		byte[] newId = new byte[idStringLength / 2];
		// Each pair of hex digits becomes one byte, for example "0A1F" gives {0x0A, 0x1F}. Values
		// above 7F wrap, so "FF" gives -1. Non-hex characters throw NumberFormatException.
		for (int idx = 0; idx < idStringLength - 1; idx += 2) {
			// check if the length is odd
			if (idx == (idStringLength - 3)) {
				// take the remaining characters if length is odd
				newId[idx / 2] = Integer.valueOf(idString.substring(idx), 16).byteValue();
			}
			else {
				newId[idx / 2] = Integer.valueOf(idString.substring(idx, idx + 2), 16).byteValue();
			}
		}

		return newId;
	}

	/**
	 * method to convert a String (expected to contain only decimal characters) to a byte array
	 * @param idString	decimal String
	 * @return			byte array
	 */
	public static byte[] convertDecimalStringToBytes(String idString) {
		int idStringLength = idString.length();
		byte[] newId = new byte[idStringLength];
		for (int idx =0; idx < idStringLength; idx++) {
			// Each character becomes its digit value, for example "407" gives {4, 0, 7}.
			newId[idx] = (byte) (idString.charAt(idx) - '0');
		}

		return newId;
	}

	public static String stripZeros(String value) {
		int startIdx = 0;
		//count the leading zeros
		while (startIdx < value.length() && value.charAt(startIdx) == '0') {
			startIdx++;
		}
		//remove the leading zeros
		value = value.substring(startIdx);

		return value;
	}
}
