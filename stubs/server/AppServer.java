// Stands in for the app's server: GET /file/<name> and /image/<name> serve files of a data folder,
// POST /<path> answers with <data>/<path>.json and keeps each posted body.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppServer {
    private final HttpServer http;
    private final File data;
    private final Map<String, List<String>> posts = new HashMap<>();

    private AppServer(File dataFolder) throws IOException {
        data = dataFolder;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static AppServer start(File dataFolder) {
        try {
            return new AppServer(dataFolder);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String link() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public List<String> posted(String path) {
        synchronized (posts) {
            return new ArrayList<>(posts.getOrDefault(path, Collections.emptyList()));
        }
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath().substring(1);
            byte[] body = exchange.getRequestBody().readAllBytes();
            boolean post = "POST".equals(exchange.getRequestMethod());
            if (post) {
                synchronized (posts) {
                    posts.computeIfAbsent(path, k -> new ArrayList<>()).add(new String(body, StandardCharsets.UTF_8));
                }
            }
            File answer = new File(data, post ? path + ".json" : path);
            boolean served = post || path.startsWith("file/") || path.startsWith("image/");
            if (!served || !answer.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] bytes = Files.readAllBytes(answer.toPath());
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
        }
    }
}
