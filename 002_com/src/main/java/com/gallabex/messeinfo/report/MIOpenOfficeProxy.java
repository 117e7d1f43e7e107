/*
 * Wraps another proxy and sets the fixed server name as the client of each job before delegating,
 * so the caller's job object is changed.
 */
package com.gallabex.messeinfo.report;

import com.gallabex.report.oo.OpenOfficeProxy;
import com.gallabex.report.ooservice.OOJob;

public class MIOpenOfficeProxy implements OpenOfficeProxy {

	private OpenOfficeProxy openOfficeProxy;

	private String serverName;




	public MIOpenOfficeProxy(OpenOfficeProxy openOfficeProxy, String serverName) {
		this.openOfficeProxy = openOfficeProxy;
		this.serverName = serverName;
	}


	@Override
	public byte[] prepareDocument(OOJob ooJob) throws Exception {
		ooJob.setClient(serverName);

		return openOfficeProxy.prepareDocument(ooJob);
	}

}
