package com.gallabex.util;

import java.io.Reader;
import java.io.StringReader;
import java.util.List;

import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.html.HTMLEditorKit;

import org.apache.commons.text.StringEscapeUtils;

public class HtmlHelper
{
	private static final HtmlHelper INSTANCE = new HtmlHelper();


	/**
	 * Parallel lists: each entry in REPLACE_WHAT is replaced by the entry at the same index in
	 * REPLACE_WITH. This keeps line breaks as paragraph boundaries in the extracted text.
	 */
	private static final List<String> REPLACE_WHAT = CollectionsHelper.createArrayList(new String[]{"<br>", "<br/>"});
	private static final List<String> REPLACE_WITH = CollectionsHelper.createArrayList(new String[]{"<p/>", "<p/>"});


	public static HtmlHelper getInstance() {
		return INSTANCE;
	}

	public static final String BR = "<br/>";

	public static final String TD_BG_COLOR  = "#EEEEEE";
	public static final String TD_CLOSE     = "</td>\n";
	public static final String TH_OPEN_COLORED
		= "<th bgcolor = '#DDDDDD' style = 'text-align:left' >";
	public static final String TH_CLOSE     = "</th>\n";
	public static final String TR_OPEN      = "<tr>";
	public static final String TR_OPEN_COLORED
		= "<tr bgcolor = '#DDDDDD' style = 'text-align:left' >";
	public static final String TR_CLOSE     = "</tr>\n";
	public static final String DIV_OPEN     = "<div>";
	public static final String DIV_CLOSE    = "</div>";

	public static final String NBSP   = "&nbsp;";

	// Default style: slightly smaller font relative to the parent and a padding of 5px on every div element.
	public static final  String HTML_BEGIN
		= "<html>"
		+"<head>"
		+"<style type=\"text/css\">\n"
		+ "<!--\n"
		+ "* { font-size:95%; font-family:Helvetica,Arial,sans-serif;  }\n"
		+ "div { padding:5px; }\n"
		+ "-->\n"
		+ "</style></head>\n<body>\n";
	public static final  String HTML_END = "</body></html>";

	/**
	 * Null passes through as null.
	 */
	public static String escape( String s ) {
		if( s != null ) {
			s = StringEscapeUtils.escapeHtml4(s);
		}
		return s;
	}

	/**
	 * Replaces new line character of Java (Strings) <code>\n</code> with
	 * HTML line break tag <code>&lt;br/&gt;</code>. You may want to enclose
	 * your text with <code>&lt;div&gt;</code>
	 * 
	 * @param s String to replace new line characters (\n) or null
	 * @return same String <code>s</code> with replaced new lines or null
	 */
	public static String replaceLineBreakWithBR( String s ) {
		// Null passes through as null.
		if( s != null ) {
			s = StringHelper.replace( s, "\n", BR );
		}
		return s;
	}

	/**
	 * Replaces Html line break tags <code>&lt;br/&gt;</code> with new line character of Java (Strings) <code>\n</code> .
	 *
	 * @param s String to replace BR tags or null
	 * @return same String with new lines
	 */
	public static String replaceBRWithLineBreak( String s ) {
		// Only the exact "<br/>" form is converted, so "<br>" stays in the text.
		if( s != null ) {
			return StringHelper.replace( s, BR, "\n" );
		}
		return null;
	}

	/**
	 * Converts the HTML to readable plain Text (without any HTML-specific characters).
	 * @param html input HTML text
	 * @return the plain text
	 */
	public static String html2Text(String html)
	{
		String text = null;
		// Null input gives null. If reading the HTML fails, the stack trace is printed and null is
		// returned.
		if (html != null) {
			html = StringHelper.replace(html, REPLACE_WHAT, REPLACE_WITH);

			// uses the Swing HTML parser
			EditorKit kit = new HTMLEditorKit();
			Document doc = kit.createDefaultDocument();

			// ignore charset directives inside the HTML, the text is already decoded
			doc.putProperty("IgnoreCharsetDirective", Boolean.TRUE);

			try {
				Reader reader = new StringReader(html);
				kit.read(reader, doc, 0);
				text = doc.getText(0, doc.getLength());
				text = StringHelper.trim(text);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		return text;
	}

	public static String unescape(String s)
	{
		if (s != null) {
			return StringEscapeUtils.unescapeHtml4(s);
		}
		return null;
	}
}
