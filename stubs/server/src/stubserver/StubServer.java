// Stand-in booking server (replaces the app's unavailable server): SOAP services by path, plus the update files, on 127.0.0.1.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class StubServer {

	public static final int PORT = 18080;

	private static HttpServer server;
	private static ExecutorService executor;
	private static Map<String, Service> services;
	private static volatile File dataDir;

	/** Every SOAP service, by path: one line per service. */
	private static Map<String, Service> createServices() {
		Map<String, Service> m = new HashMap<String, Service>();
		m.put("/xfirews/activate", new ActivateService());
		m.put("/xfirews/flightWebService", new FlightService());
		m.put("/xfirews/staticStr", new StaticStrService());
		m.put("/xfirews/weather", new WeatherService());
		m.put("/xfirews/pay", new PayService());
		m.put("/xfirews/queryhotel", new HotelQueryService());
		m.put("/xfirews/hotelOrder", new HotelOrderService());
		m.put("/xfirews/hotelStaticXml", new HotelStaticService());
		m.put("/xfirews/member", new MemberService());
		m.put("/xfirews/mark", new MarkService());
		m.put("/xfirews/voucher", new VoucherService());
		m.put("/xfirews/guest", new GuestService());
		m.put("/xfirews/flightFavorite", new FlightFavoriteService());
		m.put("/xfirews/hotelFavorite", new HotelFavoriteService());
		m.put("/xfirews/flightSetting", new FlightSettingService());
		m.put("/xfirews/hotelSetting", new HotelSettingService());
		m.put("/xfirews/faq", new FaqService());
		return m;
	}

	public static void main(String[] args) {
		start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
		System.out.println("stub server on http://127.0.0.1:" + server.getAddress().getPort() + ", data " + dataDir);
	}

	/** Starts with the default data directory (system property stubserver.data, else stubs/server/data). */
	public static synchronized void start(int port) {
		String dir = System.getProperty("stubserver.data");
		if (dir == null) {
			dir = new File("stubs/server/data").isDirectory() ? "stubs/server/data" : "data";
		}
		start(port, new File(dir));
	}

	/** Starts once (later calls only change the data directory); services keep their state until stop(). */
	public static synchronized void start(int port, File data) {
		dataDir = data;
		if (server != null) {
			return;
		}
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		services = createServices();
		executor = Executors.newCachedThreadPool(new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "stubserver");
				t.setDaemon(true);
				return t;
			}
		});
		server.setExecutor(executor);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				try {
					if ("GET".equals(ex.getRequestMethod())) {
						sendFile(ex, ex.getRequestURI().getPath());
					} else {
						soap(ex, ex.getRequestURI().getPath());
					}
				} finally {
					ex.close();
				}
			}
		});
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			executor.shutdownNow();
			server = null;
			services = null;
		}
	}

	/** The running service at this path (tests may inspect its state). */
	public static synchronized Service service(String path) {
		return services == null ? null : services.get(path);
	}

	/** A file in the data directory. */
	public static File dataFile(String name) {
		return new File(dataDir, name);
	}

	/** An XML file of the data directory as a Node tree (element local names; text of leaf elements). */
	public static Node data(String name) throws Exception {
		InputStream in = new FileInputStream(dataFile(name));
		try {
			return Soap.toNode(Soap.parse(in));
		} finally {
			in.close();
		}
	}

	private static void soap(HttpExchange ex, String path) throws IOException {
		Service s = service(path);
		int status = 200;
		String body;
		try {
			org.w3c.dom.Element m = Soap.method(ex.getRequestBody());
			if (s == null) {
				throw new Fault("no service at " + path);
			}
			String ns = m.getNamespaceURI() == null ? "" : m.getNamespaceURI();
			body = Soap.reply(m.getLocalName(), ns, s.call(m.getLocalName(), Soap.toNode(m)));
		} catch (Exception e) {
			status = 500;
			body = Soap.fault(e);
		}
		send(ex, status, "text/xml; charset=utf-8", body.getBytes("UTF-8"));
	}

	private static void sendFile(HttpExchange ex, String path) throws IOException {
		String dir = path.startsWith("/images/") ? "images" : "update";
		File root = dataFile(dir).getCanonicalFile();
		File f = new File(dataDir, path).getCanonicalFile();
		if (!path.startsWith("/" + dir + "/") || !f.getPath().startsWith(root.getPath() + File.separator) || !f.isFile()) {
			ex.sendResponseHeaders(404, -1);
			return;
		}
		String type = f.getName().endsWith(".json") ? "application/json; charset=GBK"
				: f.getName().endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
		send(ex, 200, type, java.nio.file.Files.readAllBytes(f.toPath()));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}
}
