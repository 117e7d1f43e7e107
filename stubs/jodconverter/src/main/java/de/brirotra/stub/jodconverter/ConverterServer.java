package de.brirotra.stub.jodconverter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/**
 * Stand-in for the JODConverter conversion service (its LibreOffice Online style REST interface),
 * which the project's JODConverterService calls: a multipart POST to
 * &lt;url&gt;/lool/convert-to/&lt;output extension&gt; with the document in the field "data"
 * (its file name gives the input format). The work is handed to Debian's LibreOffice
 * ("soffice --headless --convert-to"); conversions run one at a time.
 *
 * Start: java -cp stubs/jodconverter/target/classes de.brirotra.stub.jodconverter.ConverterServer [port]
 * (default port 18100, localhost only).
 */
public class ConverterServer {

	private static final String CONVERT_PATH = "/lool/convert-to/";

	private final HttpServer server;

	private final Path workDir;


	public ConverterServer(int port) throws IOException {
		workDir = Files.createTempDirectory("converter-stand-in");
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(CONVERT_PATH, this::handle);
	}


	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18100;
		ConverterServer converterServer = new ConverterServer(port);
		converterServer.start();
		System.out.println("Converter stand-in at " + converterServer.getUrl());
	}


	public void start() {
		server.start();
	}


	public void stop() throws IOException {
		server.stop(0);
		try (Stream<Path> paths = Files.walk(workDir)) {
			paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
	}


	public String getUrl() {
		return "http://localhost:" + server.getAddress().getPort();
	}


	private void handle(HttpExchange exchange) throws IOException {
		try {
			String outputExtension = exchange.getRequestURI().getPath().substring(CONVERT_PATH.length());
			String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
			int boundaryIdx = contentType == null ? -1 : contentType.indexOf("boundary=");
			if (!"POST".equals(exchange.getRequestMethod()) || boundaryIdx < 0 || !outputExtension.matches("\\w+")) {
				exchange.sendResponseHeaders(400, -1);
				return;
			}
			String boundary = contentType.substring(boundaryIdx + "boundary=".length()).replace("\"", "");
			byte[] body = exchange.getRequestBody().readAllBytes();

			// the part of the field "data": its head ends at the first empty line, its content
			// at the next boundary
			String text = new String(body, StandardCharsets.ISO_8859_1);
			int partStart = text.indexOf("name=\"data\"");
			int contentStart = text.indexOf("\r\n\r\n", partStart) + 4;
			int contentEnd = text.indexOf("\r\n--" + boundary, contentStart);
			if (partStart < 0 || contentStart < 4 || contentEnd < 0) {
				exchange.sendResponseHeaders(400, -1);
				return;
			}
			String head = text.substring(partStart, contentStart);
			int nameIdx = head.indexOf("filename=\"");
			String fileName = nameIdx < 0 ? "" : head.substring(nameIdx + 10, head.indexOf('"', nameIdx + 10));
			String inputExtension = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.') + 1) : "";
			if (!inputExtension.matches("\\w+")) {
				exchange.sendResponseHeaders(400, -1);
				return;
			}

			byte[] result = convert(body, contentStart, contentEnd, inputExtension, outputExtension);
			if (result == null) {
				exchange.sendResponseHeaders(500, -1);
				return;
			}
			exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
			exchange.sendResponseHeaders(200, result.length);
			exchange.getResponseBody().write(result);
		}
		finally {
			exchange.close();
		}
	}


	/**
	 * @return the converted document, null if LibreOffice failed
	 */
	private synchronized byte[] convert(byte[] body, int from, int to, String inputExtension, String outputExtension) throws IOException {
		Path jobDir = Files.createTempDirectory(workDir, "job");
		try {
			Path input = jobDir.resolve("document." + inputExtension);
			Files.write(input, java.util.Arrays.copyOfRange(body, from, to));
			Process process = new ProcessBuilder(
				"soffice", "--headless", "--norestore",
				"-env:UserInstallation=" + workDir.resolve("profile").toUri(),
				"--convert-to", outputExtension, "--outdir", jobDir.resolve("out").toString(), input.toString())
				.redirectErrorStream(true)
				.redirectOutput(jobDir.resolve("soffice.log").toFile())
				.start();
			if (!process.waitFor(3, TimeUnit.MINUTES)) {
				process.destroyForcibly();
				return null;
			}
			Path output = jobDir.resolve("out").resolve("document." + outputExtension);
			return Files.exists(output) ? Files.readAllBytes(output) : null;
		}
		catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return null;
		}
		finally {
			try (Stream<Path> paths = Files.walk(jobDir)) {
				paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
	}
}
