/*
 * Serializable holder of one conversion job, with plain getters and setters and no checks.
 * JODConverterService needs input format, output format and data set, and uses client, meta info
 * and the chart count only in its log and error messages.
 */
package com.gallabex.report.ooservice;

import com.gallabex.report.od.ChartRefreshParameter;
import com.gallabex.report.od.DocumentFormat;

import java.io.Serializable;

/**
 * A document to be converted from one format to another, with the charts to be redrawn. Client
 * and meta info tell where the job comes from.
 */
public class OOJob implements Serializable {

	private static final long serialVersionUID = 1L;

	private DocumentFormat inputFormat;

	private DocumentFormat outputFormat;

	/**
	 * The setter keeps the given array itself, so later changes to it show in the job.
	 */
	private byte[] data;

	private String metaInfo;

	private String client;

	private ChartRefreshParameter[] chartRefreshParameters;


	public DocumentFormat getInputFormat() {
		return inputFormat;
	}

	public void setInputFormat(DocumentFormat inputFormat) {
		this.inputFormat = inputFormat;
	}

	public DocumentFormat getOutputFormat() {
		return outputFormat;
	}

	public void setOutputFormat(DocumentFormat outputFormat) {
		this.outputFormat = outputFormat;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public String getMetaInfo() {
		return metaInfo;
	}

	public void setMetaInfo(String metaInfo) {
		this.metaInfo = metaInfo;
	}

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public ChartRefreshParameter[] getChartRefreshParameters() {
		return chartRefreshParameters;
	}

	public void setChartRefreshParameters(ChartRefreshParameter[] chartRefreshParameters) {
		this.chartRefreshParameters = chartRefreshParameters;
	}
}
