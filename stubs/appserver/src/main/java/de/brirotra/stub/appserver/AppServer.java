package de.brirotra.stub.appserver;

import com.caucho.hessian.server.HessianSkeleton;
import com.gallabex.messeinfo.email.interfaces.IEmailDispatchManager;
import com.gallabex.messeinfo.email.interfaces.IEmailDispatchOrderManager;
import com.gallabex.messeinfo.email.interfaces.IEmailTemplateManager;
import com.gallabex.messeinfo.invoice.interfaces.IInvoiceManager;
import com.gallabex.messeinfo.invoice.interfaces.IPaymentManager;
import com.gallabex.messeinfo.kernel.interfaces.IKernelManager;
import com.gallabex.messeinfo.participant.interfaces.IBadgeManager;
import com.gallabex.messeinfo.participant.interfaces.IEventManager;
import com.gallabex.messeinfo.participant.interfaces.IParticipantCustomFieldManager;
import com.gallabex.messeinfo.participant.interfaces.LeadManager;
import com.gallabex.messeinfo.participant.interfaces.ParticipantManager;
import com.gallabex.messeinfo.report.interfaces.IReportManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import de.brirotra.auth.api.AuthConstants;
import de.brirotra.client.AppServerClient;
import de.brirotra.common.ArticleGroupManager;
import de.brirotra.common.CountryManager;
import de.brirotra.common.FileManager;
import de.brirotra.common.LanguageManager;
import de.brirotra.common.PropertyManager;
import de.brirotra.core.hessian.BrirotraSerializerFactory;
import de.brirotra.event.EventGroupManager;
import de.brirotra.event.ParticipantTypeManager;
import de.brirotra.portal.PortalManager;
import de.brirotra.test.ITestManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app server that the project's client library (002_com) calls, on localhost:
 * the remote beans over Hessian at /brirotra/hessian/&lt;simple name of the bean interface&gt;
 * (as the project's RemoteBeanProvider builds the URLs; HTTP Basic or "Bearer" access token in
 * the Authorization header) and the auth REST service at /brirotra/api/rest/v1/auth/token. It
 * serves only the bean members that the project's code calls, on data held in memory
 * (StandInData); every other member throws UnsupportedOperationException.
 *
 * Start: java -cp &lt;class path&gt; de.brirotra.stub.appserver.AppServer [port [converter URL]]
 * (defaults 18080 and http://localhost:18100).
 */
public class AppServer {

	/** the caller of the current Hessian call, for IKernelManager.getUser */
	static final ThreadLocal<String> CALLER = new ThreadLocal<>();

	private final StandInData data;

	private final AuthService authService;

	private final Map<String, HessianSkeleton> skeletons = new HashMap<>();

	private final HttpServer server;


	public AppServer(int port, StandInData data) throws Exception {
		this.data = data;
		this.authService = new AuthService(data);

		register(IKernelManager.class, new CommonBeans.KernelBean());
		register(PropertyManager.class, new CommonBeans.PropertyBean(data));
		register(CountryManager.class, new CommonBeans.CountryBean(data));
		register(LanguageManager.class, new CommonBeans.LanguageBean(data));
		register(ArticleGroupManager.class, new CommonBeans.ArticleGroupBean(data));
		register(FileManager.class, new CommonBeans.FileBean(data));
		register(IInvoiceManager.class, new CommonBeans.InvoiceBean(data));
		register(IReportManager.class, new CommonBeans.ReportBean(data));
		register(IEventManager.class, new EventBeans.EventBean(data));
		register(ParticipantTypeManager.class, new EventBeans.ParticipantTypeBean(data));
		register(EventGroupManager.class, new EventBeans.EventGroupBean(data));
		register(PortalManager.class, new EventBeans.PortalBean(data));
		register(ITestManager.class, new EventBeans.TestBean(data));
		register(ParticipantManager.class, new ParticipantBeans.ParticipantBean(data));
		register(IBadgeManager.class, new ParticipantBeans.BadgeBean(data));
		register(LeadManager.class, new ParticipantBeans.LeadBean(data));
		register(IPaymentManager.class, new ParticipantBeans.PaymentBean(data));
		register(IParticipantCustomFieldManager.class, new ParticipantBeans.ParticipantCustomFieldBean(data));
		register(IEmailTemplateManager.class, new EmailBeans.EmailTemplateBean(data));
		register(IEmailDispatchOrderManager.class, new EmailBeans.EmailDispatchOrderBean(data));
		register(IEmailDispatchManager.class, new EmailBeans.EmailDispatchBean(data));

		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext(AppServerClient.STANDARD_PATH + "/", this::handleHessian);
		server.createContext(AuthConstants.AUTH_RESOURCE_FULL_PATH + "/" + AuthConstants.PATH_TOKEN, authService::handleToken);
	}


	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		String converterUrl = args.length > 1 ? args[1] : "http://localhost:18100";
		AppServer appServer = new AppServer(port, StandInData.seed(converterUrl));
		appServer.start();
		System.out.println("App server stand-in at " + appServer.getHost() + " (Hessian " + appServer.getServlet() + ")");
	}


	private void register(Class<?> beanInterface, Object handler) {
		skeletons.put(beanInterface.getSimpleName(), new HessianSkeleton(BeanProxy.create(beanInterface, handler), beanInterface));
	}


	public void start() {
		server.start();
	}


	public void stop() {
		server.stop(0);
	}


	public StandInData getData() {
		return data;
	}


	/**
	 * @return e.g. http://localhost:18080, the host for JBossClient
	 */
	public String getHost() {
		return "http://localhost:" + server.getAddress().getPort();
	}


	/**
	 * @return the Hessian servlet, e.g. http://localhost:18080/brirotra/hessian
	 */
	public String getServlet() {
		return getHost() + AppServerClient.STANDARD_PATH;
	}


	/**
	 * @return the URI of the auth REST service, e.g. http://localhost:18080/brirotra/api/rest/v1/auth
	 */
	public String getAuthURI() {
		return getHost() + AuthConstants.AUTH_RESOURCE_FULL_PATH;
	}


	private void handleHessian(HttpExchange exchange) throws IOException {
		try (exchange) {
			String path = exchange.getRequestURI().getPath();
			HessianSkeleton skeleton = skeletons.get(path.substring(path.lastIndexOf('/') + 1));
			if (skeleton == null || !"POST".equals(exchange.getRequestMethod())) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			String caller = authService.authenticate(exchange.getRequestHeaders().getFirst("Authorization"));
			if (caller == null) {
				exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"" + AuthConstants.SECURITY_DOMAIN + "\"");
				exchange.sendResponseHeaders(401, -1);
				return;
			}
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			CALLER.set(caller);
			try {
				skeleton.invoke(exchange.getRequestBody(), reply, new BrirotraSerializerFactory());
			}
			catch (Exception e) {
				throw new IOException(e);
			}
			finally {
				CALLER.remove();
			}
			exchange.getResponseHeaders().set("Content-Type", "x-application/hessian");
			exchange.sendResponseHeaders(200, reply.size());
			reply.writeTo(exchange.getResponseBody());
		}
	}
}
