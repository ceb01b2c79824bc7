// Stand-in for the app's backend (its shopService server can't be had here): the JDK's HTTP server on
// port 9090 of the address that stubs/hosts gives the backend's names (127.0.0.1), answering POSTs under
// /shopService/ (form fields body and param) with the URL-encoded envelope, and serving the Look pages,
// pictures and audio under /shopping/. The host names of stubs/hosts all lead here.
// Runs standalone through main, or in-process once per JVM through ensureStarted.
package stubserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import javax.imageio.ImageIO;

public class BackendServer {
	static final int PORT = 9090;
	private static boolean started;

	/** Serves until the process is killed. */
	public static void main(String[] args) throws Exception {
		create().start();
		System.out.println("Backend stand-in: http://127.0.0.1:" + PORT + "/shopService/ and /shopping/app/index.htm");
		Thread.currentThread().join();
	}

	/**
	 * Starts the server in this JVM once; later calls return at once. If another process already holds the port
	 * (the standalone server), that one answers. Its threads are daemons, so it never keeps a JVM alive.
	 */
	public static synchronized void ensureStarted() {
		if (started)
			return;
		// Threads inherit daemon status, so the server's dispatcher started from this daemon thread is one too.
		FutureTask<Void> start = new FutureTask<>(() -> {
			try {
				create().start();
			} catch (BindException alreadyServed) {
			}
			return null;
		});
		Thread t = new Thread(start, "backend-stand-in-start");
		t.setDaemon(true);
		t.start();
		try {
			start.get();
		} catch (InterruptedException | ExecutionException e) {
			throw new IllegalStateException("backend stand-in did not start", e);
		}
		started = true;
	}

	static HttpServer create() throws IOException {
		Backend backend = new Backend(Path.of("stubs/server/data.json"));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("shop.example"), PORT), 0);
		server.createContext("/shopService/", ex -> {
			Map<String, String> form = form(ex);
			String path = ex.getRequestURI().getPath().substring("/shopService/".length());
			String json = Backend.GSON.toJson(backend.call(path, form.get("body"), form.get("param")));
			send(ex, 200, "text/plain; charset=utf-8", URLEncoder.encode(json, UTF_8).getBytes(UTF_8));
		});
		server.createContext("/shopping/", ex -> {
			Map<String, String> q = form(ex);
			String path = ex.getRequestURI().getPath().substring("/shopping/".length());
			if (path.equals("app/index.htm"))
				send(ex, 200, "text/html; charset=utf-8", backend.lookPage(q).getBytes(UTF_8));
			else if (path.equals("app/special.htm"))
				send(ex, 200, "text/html; charset=utf-8", backend.specialPage(q).getBytes(UTF_8));
			else if (path.equals("app/about.htm"))
				send(ex, 200, "text/html; charset=utf-8", backend.aboutPage().getBytes(UTF_8));
			else if (path.matches("img/[\\w-]+\\.png"))
				send(ex, 200, "image/png", png(path));
			else if (path.matches("audio/[\\w-]+\\.wav"))
				send(ex, 200, "audio/wav", wav(q.getOrDefault("s", "5")));
			else
				send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(UTF_8));
		});
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend-stand-in");
			t.setDaemon(true);
			return t;
		}));
		return server;
	}

	/** The query's and the form body's fields. */
	private static Map<String, String> form(HttpExchange ex) throws IOException {
		Map<String, String> m = new HashMap<>();
		String query = ex.getRequestURI().getRawQuery(), body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
		for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
			int eq = part.indexOf('=');
			if (eq > 0)
				m.put(URLDecoder.decode(part.substring(0, eq), UTF_8), URLDecoder.decode(part.substring(eq + 1), UTF_8));
		}
		return m;
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** A small picture, its colour taken from its name, so each image differs. */
	static byte[] png(String name) throws IOException {
		BufferedImage img = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
		int light = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.4f, 0.9f), dark = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.6f);
		for (int y = 0; y < 90; y++)
			for (int x = 0; x < 120; x++)
				img.setRGB(x, y, y > 60 || x + y < 30 ? dark : light);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** A mono 8 kHz WAV tone of the given seconds (1 to 600), for the audio guides. */
	static byte[] wav(String seconds) {
		int n;
		try {
			n = 8000 * Math.max(1, Math.min(600, Integer.parseInt(seconds)));
		} catch (NumberFormatException e) {
			n = 8000 * 5;
		}
		ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes(UTF_8)).putInt(36 + n).put("WAVEfmt ".getBytes(UTF_8)).putInt(16).putShort((short) 1).putShort((short) 1)
				.putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes(UTF_8)).putInt(n);
		for (int i = 0; i < n; i++)
			b.put((byte) (128 + 40 * Math.sin(2 * Math.PI * 440 * i / 8000)));
		return b.array();
	}
}
