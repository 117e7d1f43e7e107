/*
 * Mutable bean naming one certificate by user report id, name, programme point id and report
 * parameters. All fields start null and change only through the setters, which do no checks.
 */
package com.gallabex.messeinfo.participant.interfaces;

import com.gallabex.xml.XMLContainer;

import java.io.Serializable;

public class CertificateResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long userReportId;
	private String name;
	private Long programmePointId;
	/**
	 * Serializing a result with a non-null value here fails at runtime unless XMLContainer is
	 * Serializable too.
	 */
	private XMLContainer reportParameter;

	public CertificateResult() {
		
	}

	public Long getUserReportId() {
		return userReportId;
	}

	public void setUserReportId(Long userReportId) {
		this.userReportId = userReportId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getProgrammePointId() {
		return programmePointId;
	}

	public void setProgrammePointId(Long programmePointId) {
		this.programmePointId = programmePointId;
	}

	public XMLContainer getReportParameter() {
		return reportParameter;
	}

	public void setReportParameter(XMLContainer reportParameter) {
		this.reportParameter = reportParameter;
	}
}
