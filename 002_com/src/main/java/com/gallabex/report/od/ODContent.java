/*
 * Fills a parsed OpenDocument content tree with data by evaluating its placeholders through one
 * lazily created ScriptContext. setValues puts the data into that context as variables and then
 * walks office:body. fill lets repeatRow expand table rows that refer to a list, lets
 * fillTypedCell write typed spreadsheet cells, and otherwise evaluates each text node that
 * contains "${". Because the context is shared, variables set by one call stay visible to later
 * evaluations.
 */
package com.gallabex.report.od;

import com.gallabex.report.script.ScriptContext;
import com.gallabex.report.script.ScriptContext.ScriptException;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jdom2.Content;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.Text;

/**
 * The content of a document, filled from template placeholders.
 * <p>
 * A placeholder "${expression}" in a text is replaced by the value of the Groovy expression; the
 * entries of a Map given as data are its variables, and "data" is the data itself. A table row
 * with a placeholder "${list[].expression}" is repeated for each element of the variable list,
 * "list[]" standing for the element. In a spreadsheet a cell whose only text is one placeholder
 * gets the type of the value (number, date, boolean or text).
 */
public class ODContent {

	/**
	 * Finds a list reference in a row: group 1 is the name before "[]", so "${ items[].price }"
	 * gives "items".
	 */
	private static final Pattern ROW_LIST = Pattern.compile("\\$\\{\\s*([A-Za-z_][A-Za-z0-9_]*)\\[\\]");

	/**
	 * Matches a text that is one placeholder with optional whitespace around it; DOTALL lets the
	 * expression span lines. The group is greedy, so "${a} ${b}" matches with group "a} ${b",
	 * which fillTypedCell then rejects.
	 */
	private static final Pattern SINGLE_PLACEHOLDER = Pattern.compile("\\s*\\$\\{(.*)\\}\\s*", Pattern.DOTALL);

	protected final Document document;

	protected final ODType odType;

	protected final String language;

	protected final ClassLoader classLoader;

	private ScriptContext scriptContext;


	protected ODContent(Document document, ODType odType, String language, ClassLoader classLoader) {
		this.document = document;
		this.odType = odType;
		this.language = language;
		this.classLoader = classLoader;
	}


	public Document getDocument() {
		return document;
	}


	/**
	 * The context the placeholders are evaluated in; one of the language and class loader of the
	 * document unless another was set.
	 */
	public ScriptContext getScriptContext() {
		if (scriptContext == null) {
			scriptContext = new ScriptContext(language, classLoader);
		}
		return scriptContext;
	}


	public void setScriptContext(ScriptContext scriptContext) {
		this.scriptContext = scriptContext;
	}


	/**
	 * Replaces the placeholders of the document body.
	 *
	 * @param data a Map (its entries become variables) or any object (variable "data")
	 * @param contextInfo shown in error messages
	 */
	public void setValues(Object data, String contextInfo) throws ReportGenerationException {
		ScriptContext context = getScriptContext();
		context.setContextInfo(contextInfo);
		if (data instanceof Map) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) data).entrySet()) {
				// Null keys are skipped, and other keys become variables through toString, so a
				// key 5 gives the variable "5".
				if (entry.getKey() != null) {
					context.setVariable(entry.getKey().toString(), entry.getValue());
				}
			}
		}
		// An existing variable named data is kept rather than replaced by the argument, whether it
		// came from a Map key or from an earlier call on the same context.
		if (!context.containsVariable("data")) {
			context.setVariable("data", data);
		}

		Element body = document.getRootElement().getChild("body", ODDocument.OFFICE);
		try {
			fill(body != null ? body : document.getRootElement());
		}
		catch (ScriptException e) {
			throw new ReportGenerationException(e.getMessage(), e);
		}
	}


	private void fill(Element element) throws ReportGenerationException {
		if (isElement(element, ODDocument.TABLE, "table-row") && repeatRow(element)) {
			return;
		}
		if (odType == ODType.SPREADSHEET && isElement(element, ODDocument.TABLE, "table-cell") && fillTypedCell(element)) {
			return;
		}
		// The loop iterates over a copy because repeatRow on a child row detaches that row and
		// inserts clones into this element's content. The clones are already filled and are not
		// visited a second time.
		for (Content content : new ArrayList<>(element.getContent())) {
			if (content instanceof Element) {
				fill((Element) content);
			}
			else if (content instanceof Text) {
				Text text = (Text) content;
				// Each text node is evaluated on its own, so a placeholder split over several
				// nodes reaches evaluateString in pieces.
				if (text.getText().contains("${")) {
					text.setText(getScriptContext().evaluateString(text.getText()));
				}
			}
		}
	}


	/**
	 * Repeats a row that refers to a list. Returns false for a row without such a placeholder.
	 */
	private boolean repeatRow(Element row) throws ReportGenerationException {
		// textOf joins all texts of the row, so a reference split by spans is still found. The
		// first match decides which list the row repeats.
		Matcher matcher = ROW_LIST.matcher(textOf(row));
		if (!matcher.find()) {
			return false;
		}
		String listName = matcher.group(1);
		// For list "items", "${items[].name}" becomes "${__items_element.name}" in each copy.
		String elementVariable = "__" + listName + "_element";

		Element parent = row.getParentElement();
		// The position is taken before detaching so the copies land where the row stood; an empty
		// or null list leaves the row removed.
		int index = parent.indexOf(row);
		row.detach();
		// Without removing this attribute, each copy would be repeated as many times as the
		// template row was.
		row.removeAttribute("number-rows-repeated", ODDocument.TABLE);

		ScriptContext context = getScriptContext();
		for (Object listElement : toList(context.getVariable(listName), listName)) {
			Element clone = row.clone();
			replaceInTexts(clone, listName + "[]", elementVariable);
			context.setVariable(elementVariable, listElement);
			fill(clone);
			parent.addContent(index++, clone);
		}
		context.getVariables().remove(elementVariable);
		return true;
	}


	private static List<?> toList(Object value, String listName) throws ReportGenerationException {
		if (value == null) {
			// null gives no rows and a List is used as it is. Other Iterables and arrays,
			// including primitive arrays, are copied, so int[]{1, 2} gives [1, 2].
			return Collections.emptyList();
		}
		if (value instanceof List) {
			return (List<?>) value;
		}
		if (value instanceof Iterable) {
			List<Object> list = new ArrayList<>();
			((Iterable<?>) value).forEach(list::add);
			return list;
		}
		if (value.getClass().isArray()) {
			List<Object> list = new ArrayList<>();
			for (int i = 0; i < Array.getLength(value); i++) {
				list.add(Array.get(value, i));
			}
			return list;
		}
		throw new ReportGenerationException("Variable '" + listName + "' of a repeated row is no list");
	}


	/**
	 * Gives a cell whose only text is one placeholder the value with its type.
	 */
	private boolean fillTypedCell(Element cell) {
		List<Element> paragraphs = cell.getChildren("p", ODDocument.TEXT);
		// Only a cell whose single child is one text:p qualifies; a cell with any other child as
		// well is filled as usual.
		if (paragraphs.size() != 1 || cell.getChildren().size() != 1) {
			return false;
		}
		Matcher matcher = SINGLE_PLACEHOLDER.matcher(paragraphs.get(0).getValue());
		if (!matcher.matches() || matcher.group(1).contains("${")) {
			return false;
		}
		Object value = getScriptContext().evaluate(matcher.group(1));
		if (value instanceof com.gallabex.i18n.I18NString || value instanceof CharSequence) {
			value = getScriptContext().toText(value);
		}
		TableCell.writeValue(cell, value);
		return true;
	}


	private static void replaceInTexts(Element element, String target, String replacement) {
		for (Content content : element.getDescendants()) {
			if (content instanceof Text) {
				Text text = (Text) content;
				if (text.getText().contains(target)) {
					text.setText(text.getText().replace(target, replacement));
				}
			}
		}
	}


	private static String textOf(Element element) {
		StringBuilder sb = new StringBuilder();
		for (Content content : element.getDescendants()) {
			if (content instanceof Text) {
				sb.append(((Text) content).getText());
			}
		}
		return sb.toString();
	}


	static boolean isElement(Element element, org.jdom2.Namespace namespace, String name) {
		return name.equals(element.getName()) && namespace.getURI().equals(element.getNamespaceURI());
	}
}
