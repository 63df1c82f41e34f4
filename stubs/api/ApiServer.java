package api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the app's web API, which can't be had here. Serves, on a loopback port, over a data
 * folder: GET /api/notices/{classId} answers {"result":[...]} with the notices of that class from
 * the folder's notices.json (each notice there carries its "classId"), and GET /logo.png the
 * folder's logo.png; any other path is a 404. Files are read on each request.
 */
public class ApiServer {
    private final HttpServer server;

    public ApiServer(int port, File dataDir) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/logo.png")) {
                send(exchange, 200, "image/png", Files.readAllBytes(new File(dataDir, "logo.png").toPath()));
            } else if (path.matches("/api/notices/-?\\d+")) {
                String classId = path.substring("/api/notices/".length());
                String json = new String(Files.readAllBytes(new File(dataDir, "notices.json").toPath()), StandardCharsets.UTF_8);
                JsonArray result = new JsonArray();
                for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
                    JsonObject notice = element.getAsJsonObject();
                    if (notice.remove("classId").getAsString().equals(classId)) {
                        result.add(notice);
                    }
                }
                JsonObject answer = new JsonObject();
                answer.add("result", result);
                send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
    }

    //The root URL, ending in "/", as the app stores it in baseUrl
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
