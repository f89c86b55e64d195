/*
 * Stand-ins for the servers that the app calls, which can't be had here. stubs/hosts sends their
 * host names to this machine (the JVM's jdk.net.hosts.file), so the URLs in the app stay as they
 * are. One HTTP server on port 80 and one HTTPS server on port 443, started by the tests and by
 * the start command and stopped with them:
 * - the version server: GET /qrmoaVer.jsp answers {"google": N}, N the newest versionCode set here;
 * - the banner service: GET /api/banner/{oem}/{pos} lists the banners added here (a non-zero
 *   errorCode when there are none), GET /img/... serves their images, POST
 *   /api/banner/{oem}/{pos}/{idx} records a click;
 * - the scan log: POST /api/scanlog records the post's headers;
 * - the URL safety lookup over HTTPS: GET /safebrowsing/api/lookup?...&url=... answers 200 with
 *   the verdict for a URL on its list and 204 for any other; its self-signed certificate is made
 *   with keytool once for this JVM, which is made to trust it;
 * - the static map image: a plain placeholder PNG, since a map renderer is not rebuilt.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class StubServers implements AutoCloseable {
	private static final String PASSWORD = "stubpass";
	private static final String SAFETY_HOST = "sb-ssl.google.com";

	private final HttpServer http;
	private final HttpsServer https;
	private volatile int newestVersion = 1;
	private final List<String[]> banners = new CopyOnWriteArrayList<String[]>();
	private final List<String> bannerClicks = new CopyOnWriteArrayList<String>();
	private final List<Map<String, String>> scanLogs = new CopyOnWriteArrayList<Map<String, String>>();
	private final Map<String, String> riskyUrls = new ConcurrentHashMap<String, String>();

	private StubServers() throws Exception {
		SSLContext serverContext = certificate();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 16);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				handleHttp(exchange);
			}
		});
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 16);
		https.setHttpsConfigurator(new HttpsConfigurator(serverContext));
		https.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				handleSafetyLookup(exchange);
			}
		});
		http.start();
		https.start();
	}

	public static StubServers start() throws Exception {
		return new StubServers();
	}

	/** The newest versionCode that the version server reports. */
	public void setNewestVersion(int version) {
		newestVersion = version;
	}

	/** Adds a banner linking to linkUrl; its logo and location images are served here. */
	public void addBanner(int bannerId, String linkUrl) {
		banners.add(new String[] { String.valueOf(bannerId), linkUrl });
	}

	/** The clicks recorded, each as "{oem}/{pos}/{idx}". */
	public List<String> bannerClicks() {
		return Collections.unmodifiableList(bannerClicks);
	}

	/** The scan-log posts recorded, each as its headers with lower-case names. */
	public List<Map<String, String>> scanLogs() {
		return Collections.unmodifiableList(scanLogs);
	}

	/** Puts a URL on the safety lookup's list with the verdict to answer for it. */
	public void addRiskyUrl(String url, String verdict) {
		riskyUrls.put(url, verdict);
	}

	@Override
	public void close() {
		http.stop(0);
		https.stop(0);
	}

	private void handleHttp(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String method = exchange.getRequestMethod();
		String[] parts = path.split("/");
		if (path.equals("/qrmoaVer.jsp")) {
			send(exchange, 200, "application/json", ("{\"google\": " + newestVersion + "}").getBytes(StandardCharsets.UTF_8));
		} else if (path.startsWith("/api/banner/") && parts.length == 5 && "GET".equals(method)) {
			send(exchange, 200, "application/json", bannerList(exchange).getBytes(StandardCharsets.UTF_8));
		} else if (path.startsWith("/api/banner/") && parts.length == 6 && "POST".equals(method)) {
			bannerClicks.add(parts[3] + "/" + parts[4] + "/" + parts[5]);
			send(exchange, 200, "application/json", "{\"errorCode\":0}".getBytes(StandardCharsets.UTF_8));
		} else if (path.startsWith("/img/")) {
			send(exchange, 200, "image/png", png(path.endsWith("logo.png") ? 0xff1e88e5 : 0xffffb300, 32, 32));
		} else if (path.equals("/api/scanlog") && "POST".equals(method)) {
			Map<String, String> headers = new TreeMap<String, String>();
			for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
				headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
			}
			scanLogs.add(headers);
			send(exchange, 200, "application/json", "{\"result\":\"OK\"}".getBytes(StandardCharsets.UTF_8));
		} else if (path.equals("/maps/api/staticmap")) {
			send(exchange, 200, "image/png", png(0xffbdbdbd, 64, 64));
		} else {
			send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	private String bannerList(HttpExchange exchange) {
		if (banners.isEmpty()) {
			return "{\"errorCode\":1,\"items\":[]}";
		}
		String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
		StringBuilder json = new StringBuilder("{\"errorCode\":0,\"items\":[");
		for (String[] banner : banners) {
			if (json.charAt(json.length() - 1) == '}') {
				json.append(',');
			}
			json.append("{\"bannerId\":").append(banner[0]).append(",\"url\":\"").append(banner[1])
					.append("\",\"logoImg\":\"").append(host).append("/img/").append(banner[0])
					.append("/logo.png\",\"locImg\":\"").append(host).append("/img/").append(banner[0])
					.append("/loc.png\"}");
		}
		return json.append("]}").toString();
	}

	private void handleSafetyLookup(HttpExchange exchange) throws IOException {
		String url = null;
		String query = exchange.getRequestURI().getRawQuery();
		// Only url is read here; the real lookup's other required parameters go unchecked.
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith("url=")) {
				url = URLDecoder.decode(pair.substring(4), "UTF-8");
			}
		}
		String verdict = url == null ? null : riskyUrls.get(url);
		if (!exchange.getRequestURI().getPath().equals("/safebrowsing/api/lookup") || url == null) {
			send(exchange, 400, "text/plain", "bad request".getBytes(StandardCharsets.UTF_8));
		} else if (verdict != null) {
			send(exchange, 200, "text/plain", verdict.getBytes(StandardCharsets.UTF_8));
		} else {
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		InputStream in = exchange.getRequestBody();
		while (in.read() >= 0) {
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static byte[] png(int argb, int width, int height) throws IOException {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				image.setRGB(x, y, argb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/**
	 * The safety lookup's self-signed certificate, made with keytool once for this JVM (every test
	 * sandbox shares it, as the JVM's trust does), and trusted by this JVM.
	 */
	private static SSLContext certificate() throws Exception {
		File keyDir = new File(System.getProperty("java.io.tmpdir"), "stub-keys-" + ProcessHandle.current().pid());
		File keys = new File(keyDir, "server.p12");
		File trust = new File(keyDir, "trust.p12");
		if (!keys.exists()) {
			runKeytool(keyDir, keys, trust);
		}
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		FileInputStream in = new FileInputStream(keys);
		try {
			keyStore.load(in, PASSWORD.toCharArray());
		} finally {
			in.close();
		}
		KeyStore trustStore = KeyStore.getInstance("PKCS12");
		trustStore.load(null, null);
		trustStore.setCertificateEntry("stub", keyStore.getCertificate("stub"));
		if (!trust.exists()) {
			FileOutputStream out = new FileOutputStream(trust);
			try {
				trustStore.store(out, PASSWORD.toCharArray());
			} finally {
				out.close();
			}
		}
		System.setProperty("javax.net.ssl.trustStore", trust.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keyStore, PASSWORD.toCharArray());
		SSLContext serverContext = SSLContext.getInstance("TLS");
		serverContext.init(keyManagers.getKeyManagers(), null, null);
		TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trustManagers.init(trustStore);
		SSLContext clientContext = SSLContext.getInstance("TLS");
		clientContext.init(null, trustManagers.getTrustManagers(), null);
		SSLContext.setDefault(clientContext);
		HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());
		return serverContext;
	}

	private static void runKeytool(File keyDir, File keys, File trust) throws Exception {
		keyDir.mkdirs();
		keyDir.deleteOnExit();
		keys.deleteOnExit();
		trust.deleteOnExit();
		Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
				"-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
				"-dname", "CN=" + SAFETY_HOST, "-ext", "SAN=dns:" + SAFETY_HOST, "-storetype", "PKCS12",
				"-keystore", keys.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
				.redirectErrorStream(true).start();
		keytool.getInputStream().readAllBytes();
		if (keytool.waitFor() != 0) {
			throw new IOException("keytool failed");
		}
	}
}
