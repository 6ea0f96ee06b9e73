// Stands in for the VeldaVex offer-wall server (host of app.offerwall.ApiClient, string setting
// veldavex_host), which is not reachable from here. Keeps registered apps (app id + secret key),
// the offers of the wall and each user's clicks in memory: /sdk/init/ hands a known app the wall
// URL, /wall lists the offers as click-tracking links, /click_track/api sends the browser on to the
// offer, /sdk/track/ records a user's click on an offer.
// Start: java -cp <test-classes>:<gson.jar> veldavexserver.VeldavexServer [port] [config.json]
// with config.json = {"apps": {"<app id>": "<secret key>"}, "offers": [{"id": 1, "title": "..", "url": ".."}]}
package veldavexserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.Backend;

public final class VeldavexServer {
    public static final int DEFAULT_PORT = 8640;

    public static final class Offer {
        long id;
        String title;
        String url;
    }

    private static final class Config {
        Map<String, String> apps = new HashMap<>();
        List<Offer> offers = new ArrayList<>();
    }

    private final Gson gson = new Gson();
    private final Map<String, String> apps = new HashMap<>();
    private final Map<Long, Offer> offers = new LinkedHashMap<>();
    /** app id + "/" + user id -> ids of the offers the user clicked, in order. */
    private final Map<String, List<Long>> clicks = new HashMap<>();
    private HttpServer http;

    public synchronized void addApp(String appId, String secretKey) {
        apps.put(appId, secretKey);
    }

    public synchronized void addOffer(long id, String title, String url) {
        Offer offer = new Offer();
        offer.id = id;
        offer.title = title;
        offer.url = url;
        offers.put(id, offer);
    }

    public synchronized List<Long> clicks(String appId, String userId) {
        return new ArrayList<>(clicks.getOrDefault(appId + "/" + userId, List.of()));
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = Backend.form(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        exchange.getRequestBody().readAllBytes();
        int status = 200;
        String type = "application/json; charset=utf-8";
        String body;
        synchronized (this) {
            boolean known = q.get("secretkey") != null && q.get("secretkey").equals(apps.get(q.get("appid")));
            switch (path) {
                case "/sdk/init/":
                    if (known && q.get("user_id") != null) {
                        body = gson.toJson(Map.of("response", base + "/wall?appid=" + enc(q.get("appid")) + "&user_id=" + enc(q.get("user_id"))));
                    } else {
                        status = 401;
                        body = gson.toJson(Map.of("error", "invalid app id or secret key"));
                    }
                    break;
                case "/sdk/track/":
                    Offer clicked = offers.get(number(q.get("offer_id")));
                    if (known && q.get("user_id") != null && clicked != null) {
                        clicks.computeIfAbsent(q.get("appid") + "/" + q.get("user_id"), k -> new ArrayList<>()).add(clicked.id);
                        body = gson.toJson(Map.of("response", "ok"));
                    } else {
                        status = 404;
                        body = gson.toJson(Map.of("error", "unknown app or offer"));
                    }
                    break;
                case "/wall":
                    type = "text/html; charset=utf-8";
                    if (!apps.containsKey(q.get("appid")) || q.get("user_id") == null) {
                        status = 404;
                        body = "<html><body>Unknown app</body></html>";
                        break;
                    }
                    StringBuilder page = new StringBuilder("<html><body><h1>Offers</h1><ul>");
                    for (Offer offer : offers.values()) {
                        page.append("<li><a href=\"").append(base).append("/click_track/api?appid=").append(enc(q.get("appid")))
                                .append("&amp;user_id=").append(enc(q.get("user_id"))).append("&amp;offer_id=").append(offer.id)
                                .append("\">").append(offer.title.replace("<", "&lt;")).append("</a></li>");
                    }
                    body = page.append("</ul></body></html>").toString();
                    break;
                case "/click_track/api":
                    Offer target = offers.get(number(q.get("offer_id")));
                    if (target != null) {
                        exchange.getResponseHeaders().set("Location", target.url);
                        status = 302;
                    } else {
                        status = 404;
                    }
                    body = "";
                    break;
                default:
                    status = 404;
                    body = gson.toJson(Map.of("error", "not found"));
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static long number(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }

    public static void main(String[] args) throws IOException {
        VeldavexServer server = new VeldavexServer();
        if (args.length > 1) {
            Config config = new Gson().fromJson(Files.readString(Paths.get(args[1])), Config.class);
            config.apps.forEach(server::addApp);
            config.offers.forEach(o -> server.addOffer(o.id, o.title, o.url));
        }
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("VeldaVex server on http://localhost:" + server.http.getAddress().getPort() + "/");
    }
}
