/*
 * Tests RemoteBeanProvider and its AuthProxyFactory against a Hessian skeleton run in the JDK HTTP
 * server. Before each test the server is started with a dynamic proxy as the bean; the proxy
 * reports which method and overload it received. The handler also records each request path
 * together with its Authorization header, and the tests compare those records with the expected
 * URL and credentials. The server is stopped after each test.
 */
package de.brirotra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caucho.hessian.server.HessianSkeleton;
import com.sun.net.httpserver.HttpServer;

import de.brirotra.core.hessian.BrirotraSerializerFactory;
import de.brirotra.problem.ProblemManager;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Remote beans are Hessian proxies for "&lt;servlet&gt;/&lt;interface name&gt;" that send the
 * credentials of the login in the Authorization header. The server is a Hessian skeleton on the
 * loopback address.
 */
class RemoteBeanProviderTest {

	private HttpServer server;
	private String servlet;
	/**
	 * JUnit creates a new instance for each test, so this list only holds the requests of the
	 * current test.
	 */
	private final List<String> requests = new ArrayList<>();

	@BeforeEach
	void startServer() throws Exception {
		// answers each call with the name of the method and its argument types
		ProblemManager bean = (ProblemManager) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ProblemManager.class },
			(proxy, method, args) -> method.getName() + ":" + method.getParameterTypes()[0].getSimpleName());
		HessianSkeleton skeleton = new HessianSkeleton(bean, ProblemManager.class);

		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A prefix context, so it matches the servlet URL plus /ProblemManager.
		server.createContext("/brirotra/hessian/", exchange -> {
			requests.add(exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst("Authorization"));
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			try {
				skeleton.invoke(exchange.getRequestBody(), reply, new BrirotraSerializerFactory());
			}
			catch (Exception e) {
				// Wrapped because the handler may throw only IOException.
				throw new java.io.IOException(e);
			}
			// The reply is buffered first so its length is known when the headers are sent.
			exchange.sendResponseHeaders(200, reply.size());
			exchange.getResponseBody().write(reply.toByteArray());
			exchange.close();
		});
		server.start();
		// The servlet URL ends without an interface name; the proxies add /ProblemManager to it.
		servlet = "http://127.0.0.1:" + server.getAddress().getPort() + "/brirotra/hessian";
	}

	@AfterEach
	void stopServer() {
		server.stop(0);
	}

	@Test
	void userLoginCallsOverloadedMethodsWithBasicAuthentication() throws Exception {
		RemoteBeanProvider provider = new RemoteBeanProvider();
		assertFalse(provider.isLoggedIn());
		provider.loginUser(servlet, "jdoe", "secret");

		ProblemManager problemManager = provider.getBean(ProblemManager.class);
		assertEquals("probeA:int", problemManager.probeA(1));
		assertEquals("probeA:String", problemManager.probeA("1"));
		// probeB takes a long, so the int literal 1 is widened.
		assertEquals("probeB:long", problemManager.probeB(1));

		// Basic authentication is the Base64 of user:password in UTF-8; only the first recorded
		// request is compared with it.
		String basic = "Basic " + Base64.getEncoder().encodeToString("jdoe:secret".getBytes(StandardCharsets.UTF_8));
		assertEquals("/brirotra/hessian/ProblemManager " + basic, requests.get(0));
		assertTrue(provider.isLoggedIn());

		provider.logout();
		assertFalse(provider.isLoggedIn());
	}

	@Test
	void proxiesOfAnAuthProviderSendItsHeader() throws Exception {
		RemoteBeanProvider.AuthProxyFactory factory = new RemoteBeanProvider.AuthProxyFactory(() -> "Bearer token-1");
		// Overloading must be on for probeA(boolean) to reach the matching overload, since Hessian
		// then tells overloads apart by their mangled names.
		factory.setOverloadEnabled(true);
		ProblemManager problemManager = (ProblemManager) factory.create(ProblemManager.class, servlet + "/ProblemManager");

		assertEquals("probeA:boolean", problemManager.probeA(true));
		assertEquals("/brirotra/hessian/ProblemManager Bearer token-1", requests.get(0));
	}
}
