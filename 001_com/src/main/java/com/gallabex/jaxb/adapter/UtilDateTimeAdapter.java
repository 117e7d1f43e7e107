package com.gallabex.jaxb.adapter;

import com.gallabex.util.StringHelper;
import com.gallabex.util.TypeHelper;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * XmlAdapter for converting <code>java.util.Date</code> to
 * and from <code>String</code>.<br>
 * The conversion uses the format<br>
 * 
 * <code>yyyy-MM-dd'T'HH:mm:ssXXX</code><br>
 * 
 * A string that does not match this format is parsed
 * by <code>TypeHelper.toDate(String)</code> instead.<br> 
 * <br>If needed a date-time converter for <code>java.time.ZonedDateTime</code>
 * use one of {@link ZonedDateTimeAdapter}
 * or {@link ZonedTimestampAdapter}.<br>
 * <br>
 * <b>Usage:</b><br>
 * 
 * <pre>
 * <code>
 * public class TestDTO {
 *   private static final long serialVersionUID = 1L;
 *   &#64;XmlJavaTypeAdapter(value = UtilDateTimeAdapter.class)
 *   public java.util.Date date;
 * }
 * </code>
 * </pre>
 */
public class UtilDateTimeAdapter extends XmlAdapter<String, Date> {
	
	/**
	 * One SimpleDateFormat per thread, because that class is not thread-safe and this static field
	 * is shared by all adapter instances.
	 */
	private static final ThreadLocal<DateFormat> DATE_FORMAT
			= new ThreadLocal<DateFormat>() {
		@Override
		protected DateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
		}
	};

	@Override
	public String marshal(Date date) throws Exception {
		String result = null;
		if (date != null) {
			result = DATE_FORMAT.get().format(date);
		}
		return result;
	}

	@Override
	public Date unmarshal(String s) throws Exception {
		Date date = null;
		if (StringHelper.isNotEmpty(s)) {
			// The strict pattern is tried first. Any exception falls back to TypeHelper.toDate.
			// SimpleDateFormat.parse(String) reads from the start and may ignore trailing text.
			try {
				date = DATE_FORMAT.get().parse(s);
			} catch (Exception e) {
				date = TypeHelper.toDate(s);
			}
		}

		return date;
	}

}
