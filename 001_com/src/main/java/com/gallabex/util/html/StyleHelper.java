/*
 * Finds the inline style around a placeholder in a template and copies it into plain HTML that
 * replaces the placeholder. findSurroundingStyleOfPrefixText scans the tags before the placeholder
 * with a regular expression and keeps a stack of the elements still open there.
 * enrichPlainInnerHtmlWithStyleFromOuterHtml takes the style found this way and adds it to every
 * unstyled start tag of the inner HTML.
 */
package com.gallabex.util.html;

import com.gallabex.util.StringHelper;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Carries the inline style of a template's HTML over to HTML text that is inserted into it.
 */
public class StyleHelper {

	/**
	 * Group 1 is "/" for an end tag, group 2 the tag name, group 3 the attribute text and group 4
	 * "/" for a self-closing tag.
	 */
	private static final Pattern TAG = Pattern.compile("<(/?)([A-Za-z][A-Za-z0-9]*)([^>]*?)(/?)>");

	/**
	 * Group 2 holds a double-quoted value and group 3 a single-quoted one; the required whitespace
	 * before "style" keeps an attribute such as data-style from matching.
	 */
	private static final Pattern STYLE_ATTRIBUTE = Pattern.compile("\\sstyle\\s*=\\s*(\"([^\"]*)\"|'([^']*)')", Pattern.CASE_INSENSITIVE);

	/**
	 * Elements without an end tag.
	 */
	private static final Set<String> VOID_ELEMENTS = Set.of("area", "base", "br", "col", "embed", "hr", "img", "input", "link", "meta", "param", "source", "track", "wbr");

	/**
	 * Returns the style attribute of the innermost element that encloses the first occurrence of
	 * the prefix text and has a style, e.g. "color:red" for
	 * <code>&lt;p style="color:red"&gt;&lt;b&gt;${bookings}&lt;/b&gt;&lt;/p&gt;</code>.
	 *
	 * @return null if the text does not occur or no enclosing element has a style
	 */
	public static String findSurroundingStyleOfPrefixText(String prefixText, String html) {
		if (StringHelper.isEmpty(prefixText) || html == null) {
			return null;
		}
		int position = html.indexOf(prefixText);
		if (position < 0) {
			return null;
		}

		// the open elements before the text, innermost on top; each entry is {name, style}
		Deque<String[]> openElements = new ArrayDeque<String[]>();
		Matcher matcher = TAG.matcher(html);
		// Only tags ending before the placeholder are processed; the loop stops at the first tag
		// reaching past it, so the stack then holds the elements open at the placeholder.
		while (matcher.find() && matcher.end() <= position) {
			String name = matcher.group(2).toLowerCase(Locale.ROOT);
			boolean isEndTag = !matcher.group(1).isEmpty();
			// Void and self-closing elements are never pushed, since they enclose nothing.
			boolean isSelfClosing = !matcher.group(4).isEmpty() || VOID_ELEMENTS.contains(name);
			if (isEndTag) {
				// close up to the matching element; a stray end tag closes nothing
				for (String[] element : openElements) {
					if (element[0].equals(name)) {
						while (!openElements.pop()[0].equals(name)) {
							// pop elements that were left open inside
						}
						break;
					}
				}
			}
			else if (!isSelfClosing) {
				openElements.push(new String[] { name, getStyle(matcher.group(3)) });
			}
		}

		// Again top first, so the innermost styled element wins; for <div style="a"><p>${x}, the p
		// has no style and "a" is returned.
		for (String[] element : openElements) {
			if (element[1] != null) {
				return element[1];
			}
		}
		return null;
	}

	/**
	 * Gives every start tag of the inner HTML that has no style of its own the style that
	 * surrounds the prefix text in the outer HTML. If there is no such style, the inner HTML is
	 * returned unchanged.
	 */
	public static String enrichPlainInnerHtmlWithStyleFromOuterHtml(String prefixText, String plainInnerHtml, String outerHtml) {
		String style = findSurroundingStyleOfPrefixText(prefixText, outerHtml);
		if (style == null || plainInnerHtml == null) {
			return plainInnerHtml;
		}

		StringBuilder sb = new StringBuilder(plainInnerHtml.length() + 64);
		Matcher matcher = TAG.matcher(plainInnerHtml);
		int last = 0;
		while (matcher.find()) {
			sb.append(plainInnerHtml, last, matcher.start());
			boolean isEndTag = !matcher.group(1).isEmpty();
			String attributes = matcher.group(3);
			// End tags and tags that already carry a style are copied unchanged.
			if (isEndTag || getStyle(attributes) != null) {
				sb.append(matcher.group());
			}
			else {
				// The style is placed right after the tag name, before the original attributes: <b
				// class="x"> becomes <b style="color:red" class="x">.
				sb.append('<').append(matcher.group(2)).append(" style=\"").append(style).append('"')
					.append(attributes).append(matcher.group(4)).append('>');
			}
			last = matcher.end();
		}
		// Appends the text after the last tag, or the whole input when it has no tag.
		sb.append(plainInnerHtml.substring(last));
		return sb.toString();
	}

	private static String getStyle(String attributes) {
		Matcher matcher = STYLE_ATTRIBUTE.matcher(attributes);
		if (matcher.find()) {
			return matcher.group(2) != null ? matcher.group(2) : matcher.group(3);
		}
		return null;
	}
}
