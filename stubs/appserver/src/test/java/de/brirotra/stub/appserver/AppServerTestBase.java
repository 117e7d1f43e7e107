package de.brirotra.stub.appserver;

import de.brirotra.stub.jodconverter.ConverterServer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

/**
 * Starts the app server stand-in with its seed data and the converter stand-in on free ports of
 * localhost, once per test class.
 */
abstract class AppServerTestBase {

	static ConverterServer converter;

	static AppServer server;


	@BeforeAll
	static void startServers() throws Exception {
		converter = new ConverterServer(0);
		converter.start();
		server = new AppServer(0, StandInData.seed(converter.getUrl()));
		server.start();
	}


	@AfterAll
	static void stopServers() throws Exception {
		server.stop();
		converter.stop();
	}
}
