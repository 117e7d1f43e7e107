package com.gallabex.jaxb.adapter;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import java.time.ZonedDateTime;

/**
 * XmlAdapter for converting <code>java.time.ZonedDateTime</code> to
 * and from <code>String</code>.<br>
 * All conversions are delegated to {@link ZonedDateTimeAdapter}.<br>
 */
public final class ZonedDateTimeJavaxAdapter extends XmlAdapter<String, ZonedDateTime> {

	// shared adapter that all calls are delegated to
	private static final ZonedDateTimeAdapter adapter = new ZonedDateTimeAdapter();

	@Override
    public String marshal(ZonedDateTime zonedDateTime) throws Exception {
		// All instances share one delegate; this works because its only state is an immutable
		// static formatter. Null marshals to null.
		return adapter.marshal(zonedDateTime);
	}

	@Override
    public ZonedDateTime unmarshal(String s) throws Exception {
		return adapter.unmarshal(s);
	}


}
