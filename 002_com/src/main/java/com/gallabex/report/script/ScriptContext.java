/*
 * Holds named variables and a language, and evaluates Groovy code against them. Compiled script
 * classes, templates and Groovy class loaders live in static maps keyed by the context's class
 * loader and then by the source text, so all contexts with the same loader share them. Scripts run
 * on a Binding over the variable map itself and can add variables for later calls, while templates
 * get a copy. evaluateString scans text for blocks, evaluates each through runCachedGroovyScript
 * and writes the result with toText.
 */
package com.gallabex.report.script;

import com.gallabex.i18n.I18NString;

import groovy.lang.Binding;
import groovy.lang.GroovyClassLoader;
import groovy.lang.Script;
import groovy.text.GStringTemplateEngine;
import groovy.text.Template;

import java.lang.invoke.MethodHandles;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.codehaus.groovy.runtime.InvokerHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs Groovy scripts, expressions and templates on a set of variables. Scripts and templates are
 * compiled once per class loader and text and then taken from a cache.
 * <p>
 * evaluateString replaces the blocks "${expression}" and "&{expression}" of a text by the value of
 * the expression. A "${...}" block whose expression fails ends in an exception; a "&{...}" block
 * is left in the text (see ScriptHelper.removeScripts).
 */
public class ScriptContext implements Cloneable {

	private static final Logger log = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

	/**
	 * One GroovyClassLoader per context class loader, created on first use; the map is never
	 * cleared.
	 */
	private static final Map<ClassLoader, GroovyClassLoader> GROOVY_CLASS_LOADERS = new ConcurrentHashMap<>();
	/**
	 * When compiling fails, the exception leaves computeIfAbsent, nothing is stored, and the next
	 * call compiles again.
	 */
	private static final Map<ClassLoader, Map<String, Class<?>>> SCRIPT_CACHE = new ConcurrentHashMap<>();
	private static final Map<ClassLoader, Map<String, Template>> TEMPLATE_CACHE = new ConcurrentHashMap<>();

	private String language;

	private ClassLoader classLoader;

	private Map<String, Object> variables = new LinkedHashMap<>();

	private String contextInfo;

	private boolean processHtml = false;


	public ScriptContext() {
		this(null, null);
	}


	/**
	 * @param language the language I18NString values are shown in; may be null
	 * @param classLoader the loader of the classes the scripts use; null for the thread's one
	 */
	public ScriptContext(String language, ClassLoader classLoader) {
		this.language = language;
		if (classLoader == null) {
			classLoader = Thread.currentThread().getContextClassLoader();
		}
		// Falls back from the given loader to the thread's context loader and then to this class's
		// loader, so classLoader is never null and can key the ConcurrentHashMap caches, which
		// take no null keys.
		this.classLoader = classLoader != null ? classLoader : ScriptContext.class.getClassLoader();
	}


	public String getLanguage() {
		return language;
	}

	public void setVariable(String name, Object value) {
		variables.put(name, value);
	}

	public Object getVariable(String name) {
		return variables.get(name);
	}

	public boolean containsVariable(String name) {
		return variables.containsKey(name);
	}

	public Map<String, Object> getVariables() {
		// The live map, not a copy: changes made through it reach later scripts.
		return variables;
	}

	public void setContextInfo(String contextInfo) {
		this.contextInfo = contextInfo;
	}

	public String getContextInfo() {
		return contextInfo;
	}

	/**
	 * When set, evaluateString writes the line breaks of inserted values as "<br/>".
	 */
	public void setProcessHtml(boolean processHtml) {
		this.processHtml = processHtml;
	}

	public boolean isProcessHtml() {
		return processHtml;
	}


	/**
	 * Runs the script with the variables. Variables the script assigns without declaring them are
	 * kept for later scripts and templates.
	 *
	 * @return the value of the script's last statement
	 */
	public Object runCachedGroovyScript(String script) {
		// Null or blank scripts give null without compiling, so an empty block in evaluateString
		// adds nothing.
		if (script == null || script.isBlank()) {
			return null;
		}
		try {
			Class<?> scriptClass = SCRIPT_CACHE
				.computeIfAbsent(classLoader, cl -> new ConcurrentHashMap<>())
				.computeIfAbsent(script, text -> getGroovyClassLoader().parseClass(text));
			// The Binding works on the variables map itself, which is how undeclared assignments
			// stay in the context.
			Script groovyScript = InvokerHelper.createScript(scriptClass, new Binding(variables));
			return groovyScript.run();
		}
		catch (RuntimeException e) {
			// Compile errors from parseClass are RuntimeExceptions as well, so they are rewrapped
			// here with contextInfo too.
			throw new ScriptException("Script failed (" + contextInfo + "): " + e.getMessage(), e);
		}
	}


	/**
	 * The value of a Groovy expression.
	 */
	public Object evaluate(String expression) {
		return runCachedGroovyScript(expression);
	}


	/**
	 * Fills a Groovy template ("${...}", "<% ... %>", GString syntax) with the variables.
	 */
	public String runCachedGroovyTemplate(String templateText) {
		if (templateText == null) {
			return null;
		}
		try {
			Template template = TEMPLATE_CACHE
				.computeIfAbsent(classLoader, cl -> new ConcurrentHashMap<>())
				.computeIfAbsent(templateText, this::createTemplate);
			// The template gets a copy of the variables, so what it assigns stays out of the
			// context.
			return template.make(new HashMap<>(variables)).toString();
		}
		catch (RuntimeException e) {
			throw new ScriptException("Template failed (" + contextInfo + "): " + e.getMessage(), e);
		}
	}


	private Template createTemplate(String templateText) {
		try {
			return new GStringTemplateEngine(getGroovyClassLoader()).createTemplate(templateText);
		}
		catch (Exception e) {
			// Unchecked so it can leave the computeIfAbsent lambda; runCachedGroovyTemplate then
			// wraps it again with contextInfo.
			throw new ScriptException("Template cannot be compiled: " + e.getMessage(), e);
		}
	}


	/**
	 * Replaces each "${expression}" and "&{expression}" block by the text of its value.
	 */
	public String evaluateString(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		int i = 0;
		while (i < text.length()) {
			// Whether the block starts with "$" decides if a failure is thrown or the block is
			// kept.
			boolean strict = ScriptHelper.isBlockStart(text, i, '$');
			if (strict || ScriptHelper.isBlockStart(text, i, '&')) {
				int end = ScriptHelper.findBlockEnd(text, i);
				if (end >= 0) {
					// The expression lies between the two opening characters and the closing
					// index. Example: "a${x}b" with x = 1 has its block at 1 and end 4, expression
					// "x", and gives "a1b".
					String expression = text.substring(i + 2, end);
					try {
						sb.append(toText(evaluate(expression)));
					}
					catch (ScriptException e) {
						if (strict) {
							throw e;
						}
						log.debug("Script block left in text: {}", e.getMessage());
						// The failed block is copied unchanged, from its start up to and including
						// the closing character.
						sb.append(text, i, end + 1);
					}
					i = end + 1;
					continue;
				}
			}
			// Plain characters, and block starts without an end, are copied one by one.
			sb.append(text.charAt(i));
			i++;
		}
		return sb.toString();
	}


	/**
	 * The text of a value: empty for null, I18NString in the context's language.
	 */
	public String toText(Object value) {
		String text;
		if (value == null) {
			text = "";
		}
		else if (value instanceof I18NString) {
			// Without a language, the no-argument getString of the I18NString is used.
			text = language != null ? ((I18NString) value).getString(language) : ((I18NString) value).getString();
		}
		else {
			text = value.toString();
		}
		if (processHtml) {
			// CRLF is reduced to LF first, so a Windows line break gives one "<br/>" and no stray
			// carriage return.
			text = text.replace("\r\n", "\n").replace("\n", "<br/>");
		}
		return text;
	}


	private GroovyClassLoader getGroovyClassLoader() {
		return GROOVY_CLASS_LOADERS.computeIfAbsent(classLoader, GroovyClassLoader::new);
	}


	/**
	 * A copy with its own variable map, so variables set on the copy do not reach this context.
	 */
	@Override
	public ScriptContext clone() {
		try {
			// super.clone copies fields shallowly: language, loader and flags carry over and only
			// the variable map is replaced below; objects held in it are still shared.
			ScriptContext clone = (ScriptContext) super.clone();
			clone.variables = new LinkedHashMap<>(variables);
			return clone;
		}
		catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}


	/**
	 * A script, expression or template that could not be compiled or run.
	 */
	public static class ScriptException extends RuntimeException {

		private static final long serialVersionUID = 1L;

		public ScriptException(String message, Throwable cause) {
			super(message, cause);
		}
	}
}
