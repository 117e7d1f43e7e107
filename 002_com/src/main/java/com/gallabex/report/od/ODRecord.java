/*
 * Insertion-ordered map from variable names to values. Passed as setValues data, each of its
 * entries becomes a template variable.
 */
package com.gallabex.report.od;

import java.util.LinkedHashMap;

/**
 * The data of one report or row: each entry is a variable of the template's placeholders.
 */
public class ODRecord extends LinkedHashMap<String, Object> {

	private static final long serialVersionUID = 1L;
}
