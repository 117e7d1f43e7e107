package com.gallabex.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helps to work with filenames or paths of images in HTML code.
 */
public class ImagePathHelper
{
	/**
	 * Extracts file names of images from src attributes of img tags that begin with <code>file:</code>.
	 *
	 * @param html ad html code
	 * @return The list of file paths.
	 */
	public static List<File> findImageFiles(String html)
	{
		// Null or empty html gives an empty list. Only src values starting with "file:" are
		// collected.
		List<File> list = new ArrayList<File>();

		if (StringHelper.isNotEmpty(html)) {
			List<CharSequence> segments = segmentify(html);
			for (CharSequence seg : segments) {
				// Only src values are StringBuilder segments. All other segments are Strings and
				// must stay untouched.
				if (seg instanceof StringBuilder) {
					String uri = seg.toString();
					if (uri.startsWith("file:")) {
						String path = FileHelper.convertFileSchemeURIToAbsolutePath(uri);
						list.add(new File(path));
					}
				}
			}
		}

		return list;
	}

	/**
	 * Replace the absolute paths in img tag's src attribute elements by relative paths. The latter
	 * just contain the filenames.
	 *
	 * @param html the html code with the absolute paths in src parts of img tags
	 * @return the html code with replaced paths in scr parts of img tags
	 */
	public static String replaceAbsoluteFileURIsWithRelative(String html)
	{
		String result = html;

		if (StringHelper.isNotEmpty(html)) {
			List<CharSequence> segments = segmentify(html);
			for (CharSequence seg : segments) {
				if (seg instanceof StringBuilder) {
					StringBuilder sb = (StringBuilder) seg;
					String uri = sb.toString();
					if (uri.startsWith("file:")) {
						String path = FileHelper.convertFileSchemeURIToAbsolutePath(uri);
						File file = new File(path);
						// Edits the segment in place, keeping only the file name of the converted
						// path. Joining the segments then leaves the rest of the HTML unchanged.
						sb.setLength(0);
						sb.append(file.getName());
					}
				}
			}

			result = unsegmentify(segments);
		}

		return result;
	}

	/**
	 * Replace relative filenames by "file" URIs that can be loaded.
	 *
	 * @param baseURI the base path as URI with "file" protocol
	 * @param html    the html code with the relative paths in src parts of img tags
	 * @return the html code with replaced paths in scr parts of img tags
	 */
	public static String replaceLocalPathesWithFileURIs(String baseURI, String html)
	{
		String result = html;

		if (StringHelper.isNotEmpty(html)) {
			List<CharSequence> segments = segmentify(html);
			for (CharSequence seg : segments) {
				if (seg instanceof StringBuilder) {
					StringBuilder sb = (StringBuilder) seg;
					String relPath = sb.toString();
					// baseURI is prepended verbatim, including to "file:" values, so it needs its
					// own trailing separator. For example, "file:/base/" plus "a.png" gives
					// "file:/base/a.png".
					if (! relPath.startsWith("http:") && ! relPath.startsWith("https:") && ! relPath.startsWith("inline:")) {
						sb.insert(0, baseURI);
					}
				}
			}

			result = unsegmentify(segments);
		}

		return result;
	}

	/**
	 * Replaces image paths with CIDs depending on the given list of image paths (map of path and CID).
	 *
	 * @param html the HTML that matches the list of CIDs
	 * @param imageCidMap the map of paths and their appropriate CIDs
	 * @return the HTML with replaced paths
	 */
	public static String replaceLocalPathesWithCIDs(String html, Map<String, String> imageCidMap)
	{
		String result = html;

		if (StringHelper.isNotEmpty(html)) {
			List<CharSequence> segments = segmentify(html);
			for (CharSequence seg : segments) {
				if (seg instanceof StringBuilder) {
					StringBuilder sb = (StringBuilder) seg;
					String src = sb.toString();

					// strip the inline: prefix before looking up the path
					if (src.startsWith("inline:")) {
						// Removes every occurrence of "inline:", not only the leading one.
						src = src.replace("inline:", "");
					}

					// Values missing from the map keep their original text, including any
					// "inline:" prefix.
					if (imageCidMap.containsKey(src)) {
						String cid = imageCidMap.get(src);
						sb.setLength(0);

						sb.append(cid);
					}
				}
			}

			result = unsegmentify(segments);
		}

		return result;
	}

	/**
	 * Splits the whole string into parts containing global info (HTML structure outside img tags),
	 * and tag elements. Only tag elements are split to src path part and the rest of the tag element,
     * whereas segments of global info are kept together.
	 *
	 * @param html the html with defined image src's
	 * @return a single HTML file as list of segments comprising global HTML and img tags
	 */
	static List<CharSequence> segmentify(String html)
	{
		// For each img with a src, four segments are added: the text before the tag, the tag up to
		// the value, the value as a StringBuilder, and the rest of the tag. Joining all segments
		// in order gives back the html.
		List<CharSequence> list = new ArrayList<CharSequence>();

		if (StringHelper.isNotEmpty(html)) {
			// image element without src attribute is e.g. <img /> or <img style="x:y" />

			// tag element always declared with one space + src attribute + optional spaces +
			// equals sign + optional spaces + quoting symbol + path + quoting symbol
			// <img src = "C:\WebIntegrator... .JPG" ...>

			int startIdx = 0;
			int imgElementBeginIdx;
			int imgElementEndIdx;
			// The search is case-sensitive, so "<IMG" stays in the surrounding text.
			while ((imgElementBeginIdx = html.indexOf("<img", startIdx)) > -1) {

				// The first ">" ends the tag, even inside an attribute value. An unterminated
				// "<img" makes the substring below throw.
				imgElementEndIdx = html.indexOf(">", imgElementBeginIdx);

				// knowing the whole image element
				String imageElement = html.substring(imgElementBeginIdx, imgElementEndIdx + 1);

				// get path inside tag element
				String srcValue = getSrcValue(imageElement);

				// keep image elements without src attribute unchanged
				if (srcValue == null) {
					// A tag without src is merged with the text before it into one String segment.
					list.add(html.substring(startIdx, imgElementEndIdx + 1));
					startIdx = imgElementEndIdx + 1;
					continue;
				}

				// determine src value position relatively inside tag element
				int srcValuePos = getSrcValuePos(imageElement);
				String beforeSrcValue = imageElement.substring(0, srcValuePos);
				int afterSrcValuePos = beforeSrcValue.length() + srcValue.length();
				String afterSrcValue = imageElement.substring(afterSrcValuePos);

				// add entries to segments

				list.add(html.substring(startIdx, imgElementBeginIdx));

				list.add(beforeSrcValue);
				list.add(new StringBuilder(srcValue));
				list.add(afterSrcValue);

				startIdx = imgElementEndIdx + 1;
			}

			// The text after the last tag is always added, even when empty.
			list.add(html.substring(startIdx, html.length()));
		}

		return list;
	}

	/** An <img> tag's src attribute, quoted with ' or "; group 1 is its value. */
	private static final String SRC_REGEXP = "<img[^>]*\\s+src\\s*=\\s*['\"]([^'\"]*)['\"]";

	/**
	 * Determine the path of a tag element of an image (its src attribute value).
	 *
	 * @param imageElement the whole tag element of an <img> tag
	 * @return the value of its src attribute
	 */
	static String getSrcValue(String imageElement)
	{
		String srcValue = null;

		// The src attribute must be preceded by whitespace and quoted with ' or ". The value
		// cannot contain either quote. An unquoted src yields null.
		Pattern pattern = Pattern.compile(SRC_REGEXP);
		Matcher matcher = pattern.matcher(imageElement);
		if (matcher.find()) {
			srcValue = matcher.group(1);
		}

		return srcValue;
	}

	/**
	 * Determine the position of the src attribute value inside a tag element of an image.
	 *
	 * @param imageElement the whole tag element of an <img> tag
	 * @return the start index of its src attribute value, or -1 if there is none
	 */
	private static int getSrcValuePos(String imageElement)
	{
		Matcher matcher = Pattern.compile(SRC_REGEXP).matcher(imageElement);
		return matcher.find() ? matcher.start(1) : -1;
	}

	/**
	 * Restores the HTML text by joining the list of segments.
	 *
	 * @param segments the segmented data
	 * @return the HTML code joined from all non-null segments
	 */
	static String unsegmentify(List<? extends CharSequence> segments)
	{
		// A null list throws. Null entries are skipped. The first pass sizes the buffer exactly.
		Objects.requireNonNull(segments);

		int length = 0;

		for (CharSequence seg : segments) {
			if (seg != null) {
				length += seg.length();
			}
		}

		StringBuilder sb = new StringBuilder(length);

		for (CharSequence seg : segments) {
			if (seg != null) {
				sb.append(seg);
			}
		}

		return sb.toString();
	}


}
