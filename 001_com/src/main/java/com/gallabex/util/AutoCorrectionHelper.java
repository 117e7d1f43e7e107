package com.gallabex.util;

import java.util.StringTokenizer;

/**
 * Existing functionality
 * <UL>
 * <LI>auto detect words like GmbH, AG, KG, OHG, de, und, da, ...</LI>
 * <LI>first letter to upper case</LI>
 * <LI>remove leading and trailing white space characters</LI>
 * <LI>remove multiple white spaces to a single one</LI>
 * </UL>
 */
public class AutoCorrectionHelper {
	/**
	 * Labels are matched ignoring case and written in their own casing, e.g. "GMBH" becomes
	 * "GmbH".
	 */
	private enum ReservedWord {
		D("d'"), DA("da"), DE("de"), DE_LA("de la"), DI("di"), L("L'"), LA("La"), LE("Le"), OH("O'H"), VAN("van"), VON(
				"von"), VON_DER("von der"), AUF_DER("auf der"), DER("der"), DES("des"), UND("und"), GMBH(
						"GmbH"), AG("AG"), KG("KG"), GGMBH("gGmbH"), EV("eV"), MBH("mbH"), OHG("OHG"), GALLABEX("GallaBex");

		private String label;

		private ReservedWord(String label) {
			this.label = label;
		}

		public String getLabel() {
			return this.label;
		}

		@Override
		public String toString() {
			return this.label;
		}

		public static ReservedWord getWordMatching(String text) {
			for (ReservedWord reservedWord : values()) {
				if (text.equalsIgnoreCase(reservedWord.label)) {
					return reservedWord;
				}
			}
			return null;
		}
	}

	public static String correct(String text) {
		StringBuilder sb = new StringBuilder();

		if (text != null) {
			text = text.trim();
			// Splitting on spaces only collapses runs of spaces into single spaces in the output.
			// Tabs and line breaks stay inside tokens.
			StringTokenizer st = new StringTokenizer(text, " ");

			if (st.hasMoreTokens()) {
				String currentToken = st.nextToken();

				while (st.hasMoreTokens()) {
					String nextToken = st.nextToken();
					// Two-word labels such as "von der" are tried before single words, so the pair
					// keeps its own casing.
					String wordCombi = currentToken + " " + nextToken;

					ReservedWord reservedWord = ReservedWord.getWordMatching(wordCombi);
					if (reservedWord != null) {
						sb.append(reservedWord.getLabel());
						// skip next token
						if (!st.hasMoreTokens()) {
							currentToken = null;
							break;
						}
						currentToken = st.nextToken();
					} else {
						appendToken(sb, currentToken);
						currentToken = nextToken;
					}
					sb.append(' ');
				}

				appendToken(sb, currentToken);
			}
		}

		return sb.toString();
	}

	/**
	 * Appends token to sb by checking the following criteria:
	 * <UL>
	 * <LI>a hyphen is used to divide, each part is treated separately</LI>
	 * <LI>it starts with 'Mac' or 'Mc'</LI>
	 * <LI>it is matching one ReservedWord</LI>
	 * <LI>otherwise first letter to upper case is forced while further letters
	 * to lower</LI>
	 * </UL>
	 * 
	 * Criteria checking stops if one criteria matches and token is appended
	 * 
	 * @param sb
	 *            to which token is appended
	 * @param token
	 *            to add
	 */
	private static void appendToken(StringBuilder sb, String token) {
		if (token != null) {
			/*
			 * special case: token is split into parts at hyphens.
			 * Reconstruct token from its split parts.
			 */
			boolean success = appendTokenByFindingHyphen(sb, token);

			if (!success) {
				success = appendTokenByFindingMacMc(sb, token);
			}
			if (!success) {
				ReservedWord reservedWord = ReservedWord.getWordMatching(token);
				if (reservedWord != null) {
					sb.append(reservedWord.getLabel());
				} else {
					appendSimpleToken(sb, token);
				}
			}
		}
	}

	/**
	 * Special case. Split token into substrings separated by hyphen.
	 * Reconstruct token afterwards and connect the parts with hyphen.
	 * 
	 * @param sb
	 *            to which the token is appended
	 * @param token
	 * @return <TT>true</TT> if the token contained more than one part
	 */
	private static boolean appendTokenByFindingHyphen(StringBuilder sb, String token) {
		// Each part only gets simple capitalization, so "jean-luc" becomes "Jean-Luc" and
		// "von-der" becomes "Von-Der". Empty parts as in "a--b" are dropped, giving "A-B".
		StringTokenizer st = new StringTokenizer(token, "-");
		// A token with a single part, like "-a", is not treated as hyphenated.
		if (st.countTokens() > 1) {
			while (st.hasMoreTokens()) {
				String currentToken = st.nextToken();
				appendSimpleToken(sb, currentToken);
				sb.append('-');
			}
			// deletes last added hyphen
			sb.deleteCharAt(sb.toString().length() - 1);
			return true;
		}
		return false;
	}

	/*
	 * When token begins with mac or mc, treat it in special way: the prefix is
	 * written as "Mac" or "Mc", the rest with first letter to upper case and
	 * further letters to lower case.
	 */
	private static boolean appendTokenByFindingMacMc(StringBuilder sb, String token) {
		// Any token starting with "mac" is handled this way, e.g. "mackay" becomes "MacKay", and
		// "mac" alone becomes "Mac".
		if (token.toLowerCase().startsWith("mac")) {
			sb.append("Mac");
			appendSimpleToken(sb, token.substring(3));
			return true;
		} else if (token.toLowerCase().startsWith("mc")) {
			sb.append("Mc");
			appendSimpleToken(sb, token.substring(2));
			return true;
		}
		return false;
	}

	/**
	 * First letter of given String is set to upper, following letters to lower
	 * case. Finally added to sb.
	 * 
	 * @param sb
	 * @param token
	 */
	private static void appendSimpleToken(StringBuilder sb, String token) {
		if (token.isEmpty()) {
			return;
		}
		// capitalize first letter. e.g.
		// jUserAndreas -> JuserAndreas
		String head = token.substring(0, 1);
		// Case conversion here uses the default locale.
		String result = head.toUpperCase();
		// set rest to lowercase
		String tail = null;
		if (token.length() > 1) {
			tail = token.substring(1, token.length());
			tail = tail.toLowerCase();
			result = result + tail;
		}
		sb.append(result);
	}
}
