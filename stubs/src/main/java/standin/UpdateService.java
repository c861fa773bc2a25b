// Stand-in for the plug-in's update service, not the real one: an HTTP server on 127.0.0.1 that answers the version
// check of one resource with the version it was started with, and its download with the bytes of one jar file.
package standin;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;

public final class UpdateService {

	/** Serves on the port (0: a free one); anything but the two paths is not found. */
	public static HttpServer start(int port, String resource, String version, File jar) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().toString();
			byte[] body = path.equals("/legacy/update.php?resource=" + resource) ? version.getBytes(StandardCharsets.UTF_8)
					: path.equals("/v2/resources/" + resource + "/download") ? Files.readAllBytes(jar.toPath()) : null;
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	/** Arguments: port, resource id, version, jar file. */
	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), args[1], args[2], new File(args[3]));
	}
}
