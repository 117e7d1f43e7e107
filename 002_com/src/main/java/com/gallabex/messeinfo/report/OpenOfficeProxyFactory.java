/*
 * Builds the OpenOffice proxy from property values read on every call, and resolves the server
 * name once into a static field. getOpenOfficeProxy accepts only the JODConverter proxy type.
 * getServerName prefers the configured property and falls back to the local canonical host name.
 */
package com.gallabex.messeinfo.report;

import com.gallabex.report.oo.OpenOfficeProxy;
import com.gallabex.report.ooservice.JODConverterService;

import de.brirotra.LookupService;

import java.lang.invoke.MethodHandles;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenOfficeProxyFactory {

	private static final Logger log = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

	// The following is the value for property OpenOfficeProxyPropertyKey.PROXY, saying that
	// OpenOffice is accessed via JODConverter
	public static final String JODCONVERTER_OPEN_OFFICE_PROXY_PROPERTY_VALUE = "jod";


	public static String serverName;


	public static OpenOfficeProxy getOpenOfficeProxy()
	throws RemoteException {
		OpenOfficeProxy openOfficeProxy = null;

		String ooProxy = LookupService.getPropertyMgr().readValue(OpenOfficeProxyPropertyKey.PROXY);
		// With no proxy property set, the JODConverter path is taken.
		if (ooProxy == null) {
			ooProxy = JODCONVERTER_OPEN_OFFICE_PROXY_PROPERTY_VALUE;
		}
		// Host and port are only logged; the JODConverter service URL comes from the
		// jodconverter.url property.
		String ooHost = LookupService.getPropertyMgr().readValue(OpenOfficeProxyPropertyKey.HOST);
		String ooPort = LookupService.getPropertyMgr().readValue(OpenOfficeProxyPropertyKey.PORT);

		log.info("getOpenOfficeProxy() called, properties ooProxy = {}, ooHost = {}, ooPort = {}", ooProxy, ooHost, ooPort);

		if (ooProxy.equals(JODCONVERTER_OPEN_OFFICE_PROXY_PROPERTY_VALUE)) {
			String jodUrl = LookupService.getPropertyMgr().readValue("jodconverter.url");
			openOfficeProxy = new JODConverterService(jodUrl);
		}
		else {
			// Any other value, for example "direct", fails here.
			throw new RemoteException("No valid configuration for OOService found. The value '" + ooProxy + "' is not valid.");
		}

		return openOfficeProxy;
	}


	public static String getServerName() {
		// Once a non-null name is found it is reused. If both the property and the host lookup
		// fail, the field stays null and the next call tries again.
		if (serverName == null) {
			serverName = LookupService.getPropertyMgr().readValue(OpenOfficeProxyPropertyKey.SERVER_NAME);
			if (serverName == null) {
				try {
					InetAddress inetAddress = InetAddress.getLocalHost();
					serverName = inetAddress.getCanonicalHostName();
				} catch (UnknownHostException e1) {
					log.error(e1.getMessage(), e1);
				}
			}
		}

		return serverName;
	}

}
