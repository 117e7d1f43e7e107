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
 * <code>yyyy-MM-dd</code><br>
 * 
 * If needed a date-time converter for <code>java.util.Date</code>
 * use {@link UtilDateTimeAdapter}.<br>
 * If needed a date-time converter for <code>java.time.ZonedDateTime</code>
 * use one of {@link ZonedDateTimeAdapter}
 * or {@link ZonedTimestampAdapter}.<br>
 * (For usage see the notes on {@link UtilDateTimeAdapter}.)
 */
public class UtilDateAdapter extends XmlAdapter<String, Date> {

	/**
	 * SimpleDateFormat is not thread-safe, so each thread gets its own instance instead of sharing
	 * one static formatter across concurrent marshal calls.
	 */
	private static final ThreadLocal<DateFormat> DATE_FORMAT
			= new ThreadLocal<DateFormat>() {
		@Override
		protected DateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd");
		}
	};

	public UtilDateAdapter() {
		super();
	}
	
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
		// Null and empty strings both give null. Parsing goes through TypeHelper.toDate, not the
		// pattern above, which only governs marshal output.
		if (StringHelper.isNotEmpty(s)) {
			date = TypeHelper.toDate(s);
		}

		return date;
	}

}
