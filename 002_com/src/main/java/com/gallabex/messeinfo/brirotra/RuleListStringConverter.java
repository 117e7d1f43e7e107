package com.gallabex.messeinfo.brirotra;

import com.gallabex.util.StringHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts a list of rules to and from the concatenated form written by RuleStringConverter, with
 * no separator between rules.
 */
public class RuleListStringConverter {

	public static String toString(List<Rule> ruleList) {
		StringBuilder sb = new StringBuilder();
		if (ruleList != null) {
			for (Rule rule : ruleList) {
				sb.append( RuleStringConverter.toString(rule) );
			}
		}
		return sb.toString();
	}


	public static List<Rule> fromString(String string) {
		ArrayList<Rule> list = new ArrayList<>();

		// Null, empty or marker-free input yields an empty list, and any text before the first
		// "<rule>" is ignored.
		if ( StringHelper.isNotEmpty(string) && string.contains(RuleStringConverter.RULE_BEGIN) ) {

			// Extract single rules from the entire string and parse them individually
			int start = string.indexOf(RuleStringConverter.RULE_BEGIN);
			// Each rule runs up to the next "<rule>". The search starts at start + 1 to skip the
			// marker at start itself.
			int end = string.indexOf(RuleStringConverter.RULE_BEGIN, start + 1);
			String substring;
			while ( start > -1 ) {
				if (end > -1) {
					substring = string.substring(start, end);
				}
				else {
					// end of the entire string
					substring = string.substring(start);
				}

				Rule parsed = RuleStringConverter.fromString(substring);
				list.add(parsed);

				// Set start of next substring
				start = end;
				if (start > -1) {
					// Search for end of next substring
					end = string.indexOf(RuleStringConverter.RULE_BEGIN, start + 1);
				}
			} // while

		} // endif

		return list;
	}

}
