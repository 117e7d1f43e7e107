/*
 * Starts a disposable PostgreSQL server for a test and removes it again. The constructor picks the
 * newest installed server binaries, creates a temporary base directory and finds a free port. It
 * then runs initdb and pg_ctl start, so the server is up once construction returns. connect()
 * opens JDBC connections to that port, and close() stops the server and deletes the whole
 * directory tree, so callers should use try-with-resources. Every external command goes through
 * run(), which prefixes runuser when the JVM runs as root.
 */
package com.gallabex.messeinfo.participant.sql;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.UserPrincipal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/**
 * A throw-away PostgreSQL cluster for tests: initdb into a temporary directory and pg_ctl start
 * on a free port of 127.0.0.1, using Debian's server (package postgresql, binaries under
 * /usr/lib/postgresql/VERSION/bin). Run as root, the server runs as user postgres (runuser).
 */
class PostgreSQLTestCluster implements AutoCloseable {

	private final Path binDir;
	private final Path baseDir;
	private final Path dataDir;
	private final boolean root;
	private final int port;


	PostgreSQLTestCluster() throws IOException, InterruptedException {
		binDir = findBinDir();
		root = "root".equals(System.getProperty("user.name"));
		// The directory is still empty here, so changing the owner of baseDir alone is enough for
		// initdb, running as postgres, to create the data directory inside it.
		baseDir = Files.createTempDirectory("pgtest");
		dataDir = baseDir.resolve("data");
		if (root) {
			UserPrincipal postgres = baseDir.getFileSystem().getUserPrincipalLookupService().lookupPrincipalByName("postgres");
			Files.setOwner(baseDir, postgres);
		}
		// Port 0 asks the system for any free port; the socket is closed again before pg_ctl
		// starts so the server can bind that port itself.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// Trust authentication and the superuser name postgres are what let connect() log in with
		// an empty password.
		run(binDir.resolve("initdb").toString(), "-D", dataDir.toString(), "-U", "postgres", "--auth=trust", "-E", "UTF8", "--locale=C");
		// -w with -t 60 makes pg_ctl wait up to 60 seconds until the server accepts connections;
		// -k puts the Unix socket into baseDir, and the server listens only on the loopback
		// address.
		run(binDir.resolve("pg_ctl").toString(), "-D", dataDir.toString(), "-w", "-t", "60", "-l", baseDir.resolve("server.log").toString(),
			"-o", "-p " + port + " -k " + baseDir + " -c listen_addresses=127.0.0.1", "start");
	}


	Connection connect() throws SQLException {
		return DriverManager.getConnection("jdbc:postgresql://127.0.0.1:" + port + "/postgres", "postgres", "");
	}


	@Override
	public void close() throws IOException, InterruptedException {
		try {
			// Immediate mode stops the server without waiting for open client connections to end.
			run(binDir.resolve("pg_ctl").toString(), "-D", dataDir.toString(), "-m", "immediate", "stop");
		}
		finally {
			// The finally block deletes the files even when stopping fails; reverse order sorts
			// every child before its parent, so each directory is already empty when it is
			// deleted.
			try (Stream<Path> paths = Files.walk(baseDir)) {
				paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
	}


	private static Path findBinDir() throws IOException {
		Path versions = Path.of("/usr/lib/postgresql");
		if (!Files.isDirectory(versions)) {
			throw new IllegalStateException("PostgreSQL server not installed (Debian package postgresql)");
		}
		try (Stream<Path> dirs = Files.list(versions)) {
			// Only version directories whose bin holds an executable initdb count; the highest
			// number wins, so with 15 and 16 installed the 16/bin directory is chosen.
			return dirs.map(dir -> dir.resolve("bin"))
				.filter(bin -> Files.isExecutable(bin.resolve("initdb")))
				.max(Comparator.comparing(bin -> Integer.parseInt(bin.getParent().getFileName().toString().replaceAll("\\D", "0"))))
				.orElseThrow(() -> new IllegalStateException("No initdb under " + versions));
		}
	}


	private void run(String... command) throws IOException, InterruptedException {
		List<String> cmd = new ArrayList<>();
		if (root) {
			cmd.addAll(Arrays.asList("runuser", "-u", "postgres", "--"));
		}
		cmd.addAll(Arrays.asList(command));
		// The working directory is baseDir, which the postgres user owns when runuser is used;
		// stderr is merged into stdout so one stream holds all output.
		Process process = new ProcessBuilder(cmd).directory(baseDir.toFile()).redirectErrorStream(true).start();
		// The output is read to its end before waiting, so the child never blocks on a full pipe;
		// it is decoded with the default charset.
		String output = new String(process.getInputStream().readAllBytes());
		// When the 120 second wait runs out, the check stops there and exitValue is never called;
		// a timeout and a non-zero exit both throw with the collected output.
		if (!process.waitFor(120, TimeUnit.SECONDS) || process.exitValue() != 0) {
			throw new IOException("Failed: " + cmd + "\n" + output);
		}
	}
}
