package com.gallabex.messeinfo.brirotra;

import com.gallabex.i18n.LanguageString;
import com.gallabex.util.StringHelper;

/**
 * Writes one Rule as <rule><cnd>condition</cnd><ls>data string</ls></rule>. A null condition or
 * message is written as an empty section.
 */
public class RuleStringConverter {

	static String RULE_BEGIN = "<rule>";
	static String CONDITION_BEGIN = "<cnd>";
	static String CONDITION_END = "</cnd>";
	static String LANGUAGESTRING_BEGIN = "<ls>";
	static String LANGUAGESTRING_END = "</ls>";
	static String RULE_END = "</rule>";

	public static String toString(Rule rule) {
		StringBuilder sb = new StringBuilder();

		// Start with <rule>
		sb.append( RULE_BEGIN );

		// <cnd>, conditional expression, </cnd>
		sb.append( CONDITION_BEGIN );

		// add condition expression if given
		if (rule.getCondition() != null) {
			sb.append( rule.getCondition() );
		}

		sb.append( CONDITION_END );

		// <ls>, LanguageString, </ls>
		sb.append( LANGUAGESTRING_BEGIN );

		// add language string if given
		LanguageString message = rule.getMessage();
		if (message != null) {
			if (message.getDataString() != null) {
				sb.append( message.getDataString() );
			}
		}

		sb.append( LANGUAGESTRING_END );

		// </rule>
		sb.append( RULE_END );

		return sb.toString();
	}


	/**
	 * Throws IllegalArgumentException unless the string starts with <rule> and ends with </rule>,
	 * and its body starts with <cnd>, contains </cnd> and <ls>, and ends with </ls>.
	 */
	public static Rule fromString(String string) {

		// Test rule string
		if ( StringHelper.isEmpty(string) ) {
			throw new IllegalArgumentException("String is empty");
		}

		if ( !string.startsWith(RULE_BEGIN) || !string.endsWith(RULE_END) ) {
			throw new IllegalArgumentException("String is not enclosed in rule tags: " + string);
		}


		// Take everything between rule begin and rule end
		String substring = string.substring( RULE_BEGIN.length(), string.length() - RULE_END.length() );


		// Test condition and parse for condition
		String condition;

		if ( !substring.startsWith(CONDITION_BEGIN) || !substring.contains(CONDITION_END) ) {
			throw new IllegalArgumentException("String does not contain a condition: " + string);
		}

		// The condition ends at the first </cnd>.
		int endOfConditionIndex = substring.indexOf( RuleStringConverter.CONDITION_END );

		condition = substring.substring(CONDITION_BEGIN.length(), endOfConditionIndex);


		// Test language string and parse for language string

		if (   !substring.contains(LANGUAGESTRING_BEGIN)
			|| !substring.endsWith(LANGUAGESTRING_END)
		) {
			throw new IllegalArgumentException("String does not contain a language string: " + string);
		}

		// Find language string parts
		int beginOfLanguageStringIndex = substring.indexOf(LANGUAGESTRING_BEGIN);
		// The data string ends at the first </ls>.
		int endOfLanguageStringIndex = substring.indexOf(LANGUAGESTRING_END);
		// Parse language string
		String dataString = substring.substring(
			beginOfLanguageStringIndex + LANGUAGESTRING_BEGIN.length(),
			endOfLanguageStringIndex
		);
		// Build language string
		LanguageString message = new LanguageString(dataString);


		// Build and return rule

		Rule rule = new Rule(condition, message);

		// An empty section parses to "", so a round trip turns a null condition into "" and a null
		// message into a LanguageString built from "".
		return rule;
	}

}
