/*
 * Stand-in for the app's server, which can't be had here: a small HTTP server on 127.0.0.1 that
 * answers POST /saveProspect. It keeps each prospect posted and answers with JSON of what it
 * saved; 400 when the body holds no name or no email. baseURL() is what Service.baseURL takes.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProspectServer {

    private final HttpServer server;
    private final List<JsonObject> prospects = new CopyOnWriteArrayList<>();

    /**
     * Starts the server on a free port of 127.0.0.1.
     */
    public ProspectServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/saveProspect", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                saveProspect(exchange);
            }
        });
        server.start();
    }

    /**
     * With its trailing slash, as Service appends the service's name to it.
     */
    public String baseURL() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public List<JsonObject> prospects() {
        return prospects;
    }

    public void stop() {
        server.stop(0);
    }

    private void saveProspect(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject reply;
        if (!exchange.getRequestMethod().equals("POST")) {
            status = 405;
            reply = error("POST only");
        } else {
            JsonObject prospect = read(exchange.getRequestBody());
            if (prospect == null || !filled(prospect, "name") || !filled(prospect, "email")) {
                status = 400;
                reply = error("a prospect needs a name and an email");
            } else {
                prospects.add(prospect);
                reply = prospect;
            }
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The body as a JSON object, or null when it is not one.
     */
    private static JsonObject read(InputStream in) throws IOException {
        try {
            JsonElement body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return body.isJsonObject() ? body.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean filled(JsonObject prospect, String key) {
        JsonElement value = prospect.get(key);
        return value != null && value.isJsonPrimitive() && !value.getAsString().trim().isEmpty();
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }
}
