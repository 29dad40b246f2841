// Stand-in for the game's log server behind ApiManager.BASE_RELEASE_HOST: it takes the event
// uploads on POST /service/log/event, on a loopback port, and keeps what each one carried.
package logserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LogServer {
    public static final String LOG_PATH = "/service/log/event";

    /** One upload: the query's parameters and the events under "data". */
    public static final class Upload {
        public final Map<String, String> params;
        public final JsonArray data;

        Upload(Map<String, String> params, JsonArray data) {
            this.params = params;
            this.data = data;
        }
    }

    private final HttpServer server;
    private final List<Upload> uploads = new CopyOnWriteArrayList<>();

    /** Starts on the given loopback port; 0 takes a free one. */
    public LogServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public List<Upload> uploads() {
        return uploads;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 404;
        String reply = "{\"code\":404,\"msg\":\"not found\"}";
        if ("POST".equals(exchange.getRequestMethod()) && LOG_PATH.equals(exchange.getRequestURI().getPath())) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonArray data = null;
            try {
                JsonElement json = JsonParser.parseString(body);
                if (json.isJsonObject() && json.getAsJsonObject().get("data") instanceof JsonArray) {
                    data = json.getAsJsonObject().getAsJsonArray("data");
                }
            } catch (JsonParseException e) {
                // answered below as a bad request
            }
            if (data == null) {
                status = 400;
                reply = "{\"code\":400,\"msg\":\"body needs a data array\"}";
            } else {
                uploads.add(new Upload(params(exchange.getRequestURI().getRawQuery()), data));
                status = 200;
                reply = "{\"code\":0,\"msg\":\"ok\",\"count\":" + data.size() + "}";
            }
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null) return params;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }
}
