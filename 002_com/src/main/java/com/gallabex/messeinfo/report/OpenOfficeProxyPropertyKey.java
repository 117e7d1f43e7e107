package com.gallabex.messeinfo.report;

/**
 * Property keys read through the property manager of LookupService.
 */
public interface OpenOfficeProxyPropertyKey {

	// PROXY is the key for the property saying whether the old MessageInfo-OpenOfficeService
	// is used or the new REST-based JODConverter
	public static final String HOST = "openOfficeHost";
	public static final String PORT = "openOfficePort";
	public static final String PROXY = "openOfficeProxy";


	public static final String DIRECT = "direct";
	public static final String SERVICE = "service";
	public static final String HTTP = "http";
	public static final String HTTPS = "https";


	public static final String SERVER_NAME = "serverName";

	/**
	 * OpenOfficeProxyFactory reads this key via the literal "jodconverter.url", so both must stay
	 * equal.
	 */
	public static final String JODCONVERTER_URL = "jodconverter.url";

	// If property openOfficeProxy is set to "jod", the url to the openOffice/LibreOffice-service must be defined
	// in property JODCONVERTER_URL.
}
