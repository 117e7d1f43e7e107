/*
 * Pairs a condition expression with a multilingual message. Both are set in the constructor, and
 * there are no setters afterwards.
 */
package com.gallabex.messeinfo.brirotra;

import com.gallabex.i18n.LanguageString;

import java.io.Serializable;

/**
 * A rule of a registration form: when the condition (an expression) holds, the message is shown.
 */
public class Rule implements Serializable {

	private static final long serialVersionUID = 1L;

	private String condition;

	private LanguageString message;


	public Rule(String condition, LanguageString message) {
		this.condition = condition;
		this.message = message;
	}


	public String getCondition() {
		return condition;
	}

	public LanguageString getMessage() {
		return message;
	}
}
