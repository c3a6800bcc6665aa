/* Stand-in for the cross-promotion ad server behind XX_movie_AdViewExitActivity.HOST_URL: it serves a
   folder's files on 127.0.0.1 port 80, answering getalladsnew.php with the folder's getalladsnew.json. */
package adserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class AdServer {
    private static HttpServer server;
    private static File folder;

    /** Serves folder from now on, starting the server on the first call. */
    public static synchronized void start(File adFolder) throws IOException {
        folder = adFolder;
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/prank_adservice/", exchange -> {
            String name = new File(exchange.getRequestURI().getPath()).getName();
            File file = new File(folder, name.equals("getalladsnew.php") ? "getalladsnew.json" : name);
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }
}
