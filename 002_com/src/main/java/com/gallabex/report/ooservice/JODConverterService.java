/*
 * Converts a job's document with one HTTP POST to a conversion service. prepareDocument checks the
 * configured URL and the job's formats and data, wraps the bytes as a single multipart/form-data
 * part named "data", and posts it to the convert path with the output format's extension appended.
 * The body of a 200 answer is returned unchanged; any other status ends in an IOException that
 * carries the job's meta info.
 */
package com.gallabex.report.ooservice;

import com.gallabex.report.oo.OpenOfficeProxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.invoke.MethodHandles;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client of a conversion service with the REST interface of JODConverter's remote converter
 * (LibreOffice Online style): the document is posted as multipart field "data" to
 * &lt;url&gt;/lool/convert-to/&lt;output extension&gt;, and the answer is the converted document.
 * LibreOffice redraws the charts of a spreadsheet when it loads it, so the conversion also
 * refreshes them.
 */
public class JODConverterService implements OpenOfficeProxy {

	private static final Logger log = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

	private static final String CONVERT_PATH = "/lool/convert-to/";

	/**
	 * Limit for the whole request, apart from the 30-second connect timeout set on the client.
	 */
	private static final Duration TIMEOUT = Duration.ofMinutes(5);

	private final String url;


	public JODConverterService(String url) {
		this.url = url;
	}


	public String getUrl() {
		return url;
	}


	@Override
	public byte[] prepareDocument(OOJob ooJob) throws Exception {
		if (url == null || url.isBlank()) {
			throw new IllegalStateException("No URL of the JODConverter service configured");
		}
		if (ooJob.getInputFormat() == null || ooJob.getOutputFormat() == null || ooJob.getData() == null) {
			throw new IllegalArgumentException("Input format, output format and data are required");
		}

		// Random, so its text is very unlikely to occur inside the document bytes and end the part
		// early.
		String boundary = "----" + UUID.randomUUID();
		// The extension in the file name is what tells the service the input format.
		String fileName = "document." + ooJob.getInputFormat().getExtension();
		byte[] body = buildMultipartBody(boundary, fileName, ooJob.getData());

		// One trailing slash is dropped so the joined path has no doubled slash.
		String baseUrl = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
		URI uri = URI.create(baseUrl + CONVERT_PATH + ooJob.getOutputFormat().getExtension());

		log.info("Converting {} to {} with {} (client: {}, charts: {})", ooJob.getInputFormat(), ooJob.getOutputFormat(), uri,
			ooJob.getClient(), ooJob.getChartRefreshParameters() == null ? 0 : ooJob.getChartRefreshParameters().length);

		HttpRequest request = HttpRequest.newBuilder(uri)
			.timeout(TIMEOUT)
			.header("Content-Type", "multipart/form-data; boundary=" + boundary)
			.POST(HttpRequest.BodyPublishers.ofByteArray(body))
			.build();

		// A new client for each call; nothing is kept between conversions.
		HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(30)).build();
		HttpResponse<byte[]> response = client.send(request, HttpResponse.BodyHandlers.ofByteArray());
		if (response.statusCode() != 200) {
			throw new IOException("Conversion failed with HTTP status " + response.statusCode() + " (" + ooJob.getMetaInfo() + ")");
		}
		return response.body();
	}


	/**
	 * Body layout: boundary line, part headers, blank line, the data, then the closing boundary
	 * ending in "--", all lines ending in CRLF as multipart requires.
	 */
	private static byte[] buildMultipartBody(String boundary, String fileName, byte[] data) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length + 512);
		String head = "--" + boundary + "\r\n"
			+ "Content-Disposition: form-data; name=\"data\"; filename=\"" + fileName + "\"\r\n"
			+ "Content-Type: application/octet-stream\r\n\r\n";
		bos.write(head.getBytes(StandardCharsets.UTF_8));
		bos.write(data);
		bos.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		return bos.toByteArray();
	}
}
