package com.gallabex.jaxb.adapter;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import java.util.Date;

/**
 * XmlAdapter for converting <code>java.util.Date</code> to
 * and from <code>String</code>.<br>
 * All conversions are delegated to {@link UtilDateTimeAdapter}.<br>
 * <br>
 * See {@link UtilDateAdapter} and {@link UtilDateTimeAdapter}
 * for the formatting.
 */
public class UtilDateTimeJavaxAdapter extends XmlAdapter<String, Date> {

	// shared adapter that all calls are delegated to
	private static final UtilDateTimeAdapter adapter = new UtilDateTimeAdapter();
	
	@Override
	public String marshal(Date date) throws Exception {
		// All instances share one delegate; this works because its formatter is held per thread. A
		// null date marshals to null.
		return adapter.marshal(date);
	}

	@Override
	public Date unmarshal(String s) throws Exception {
		return adapter.unmarshal(s);
	}

}
