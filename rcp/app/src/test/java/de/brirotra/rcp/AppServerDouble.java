/*
 * Runs a small HTTP server on a free loopback port that answers Hessian calls for four app-server
 * interfaces. Each interface is backed by a dynamic proxy whose handler builds the reply from the
 * call's first argument. That proxy is wrapped in a HessianSkeleton, which decodes the request and
 * encodes the reply. The constructor starts the server, getHost gives the URL the workbench is
 * pointed at, and stop ends it. Leads the client sends are kept in leads for the test to check.
 */
package de.brirotra.rcp;

import com.caucho.hessian.server.HessianSkeleton;
import com.gallabex.messeinfo.kernel.interfaces.IKernelManager;
import com.gallabex.messeinfo.participant.data.BadgeVO;
import com.gallabex.messeinfo.participant.data.LeadVO;
import com.gallabex.messeinfo.participant.data.ParticipantCVO;
import com.gallabex.messeinfo.participant.data.ParticipantVO;
import com.gallabex.messeinfo.participant.interfaces.IBadgeManager;
import com.gallabex.messeinfo.participant.interfaces.LeadManager;
import com.gallabex.messeinfo.participant.interfaces.ParticipantManager;
import com.sun.net.httpserver.HttpServer;

import de.brirotra.core.hessian.BrirotraSerializerFactory;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test double of the app server on 127.0.0.1: the Hessian calls that the workbench makes (login
 * check, participant and badge look-up by barcode, lead creation). Badge "B&lt;state&gt;" belongs
 * to participant 100&lt;state&gt; of event 7 in that state, with custom field 1 "Name &lt;state&gt;";
 * its badge has the id 500&lt;state&gt;.
 */
class AppServerDouble {

	/**
	 * Copy-on-write, because server threads add to it while the test thread reads and clears it.
	 */
	final List<LeadVO> leads = new CopyOnWriteArrayList<>();

	private final HttpServer server;


	AppServerDouble() throws IOException {
		// Port 0 lets the system choose a free port; getHost reads the real one back.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Every kernel call returns "test" for getUser and null for anything else.
		serve(IKernelManager.class, (proxy, method, args) -> "getUser".equals(method.getName()) ? "test" : null);
		serve(ParticipantManager.class, (proxy, method, args) -> {
			// The barcode is the first argument. For example, "B2" gives state 2, participant id
			// 1002 and custom field "Name 2". A barcode not starting with B gives null, meaning no
			// participant.
			Long state = stateOf((String) args[0]);
			if (state == null) {
				return null;
			}
			ParticipantVO participantVO = new ParticipantVO();
			setField(participantVO, "id", 1000 + state);
			participantVO.setEventPK(7L);
			participantVO.setParticipantStatePK(state);
			participantVO.setCustomField(1, "Name " + state);
			// The value object goes into the field vo by reflection, as the id did above.
			return setField(new ParticipantCVO(), "vo", participantVO);
		});
		serve(IBadgeManager.class, (proxy, method, args) -> {
			Long state = stateOf((String) args[0]);
			// For example, "B2" gives badge id 5002.
			return state == null ? null : setField(new BadgeVO(), "id", 5000 + state);
		});
		serve(LeadManager.class, (proxy, method, args) -> {
			leads.add((LeadVO) args[0]);
			return args[0];
		});
		server.start();
	}


	String getHost() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}


	void stop() {
		server.stop(0);
	}


	private static Long stateOf(String barcode) {
		// A "B" followed by nothing or by non-digits makes Long.valueOf throw
		// NumberFormatException.
		return barcode.startsWith("B") ? Long.valueOf(barcode.substring(1)) : null;
	}


	/**
	 * Walks up from the object's class through its superclasses and sets the first field with that
	 * name, private or not. It returns the object so calls can be nested, and throws
	 * NoSuchFieldException if no class declares the field.
	 */
	private static Object setField(Object object, String name, Object value) throws ReflectiveOperationException {
		for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				if (field.getName().equals(name)) {
					field.setAccessible(true);
					field.set(object, value);
					return object;
				}
			}
		}
		throw new NoSuchFieldException(name);
	}


	private <T> void serve(Class<T> api, InvocationHandler handler) {
		Object bean = Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[] { api }, handler);
		HessianSkeleton skeleton = new HessianSkeleton(bean, api);
		// The path ends in the interface's simple name, e.g. /brirotra/hessian/ParticipantManager.
		server.createContext("/brirotra/hessian/" + api.getSimpleName(), exchange -> {
			try {
				// A length of 0 means a chunked body of unknown length. The status is sent before
				// the reply is written, so a failing call still answers 200 and only prints its
				// stack trace.
				exchange.sendResponseHeaders(200, 0);
				skeleton.invoke(exchange.getRequestBody(), exchange.getResponseBody(), new BrirotraSerializerFactory());
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			finally {
				// Closing ends the chunked reply, on success and on failure alike.
				exchange.close();
			}
		});
	}

}
