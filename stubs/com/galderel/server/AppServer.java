/*
 * Stand-in for the app's server, which can't be had here. It serves AdRequestManager's endpoints on
 * 127.0.0.1 from a JSON data file, read again at each request, and keeps the error logs it receives.
 * The data file: {"tencent": {...}, "pangolin": {...}, "kuaishou": {...}, "switch": {...},
 * "show_types": {"open_ad": 1, ...}}; an endpoint or key with no data answers code 1.
 */
package com.galderel.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppServer {

    private final HttpServer server;
    private final Path dataFile;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<JsonObject> errorLogs = new CopyOnWriteArrayList<>();

    public AppServer(Path dataFile) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ad/", this::handle);
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Each request received, as its path and query.
     */
    public List<String> getRequests() {
        return requests;
    }

    public List<JsonObject> getErrorLogs() {
        return errorLogs;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(query == null ? path : path + "?" + query);
        JsonObject data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        JsonObject answer = null;
        if (path.equals("/ad/error_log")) {
            errorLogs.add(JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject());
            answer = new JsonObject();
        } else if (path.equals("/ad/show_type") && query != null && query.startsWith("key=")) {
            JsonObject types = data.getAsJsonObject("show_types");
            JsonElement type = types == null ? null : types.get(URLDecoder.decode(query.substring(4), StandardCharsets.UTF_8));
            if (type != null) {
                answer = new JsonObject();
                answer.add("media_type", type);
            }
        } else {
            answer = data.getAsJsonObject(path.substring("/ad/".length()));
        }
        JsonObject body = answer == null ? new JsonObject() : answer.deepCopy();
        body.addProperty("code", answer == null ? 1 : 0);
        body.addProperty("msg", answer == null ? "no data for " + path : "ok");
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
