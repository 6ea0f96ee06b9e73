// Stands in for the Youmi offer-wall backend (api host of net.ellazo.ApiClient), which is not
// reachable from here. Serves the endpoints the app calls, from state kept in memory: the offer
// catalogue, the wall's settings, SDK tokens, daily active users, each user's progress through an offer's steps, the
// run-time reports of task apps and the packages each user's device reports installed.
// Start: java -cp <test-classes>:<gson.jar> youmiserver.YoumiServer [port] [offers.json]
package youmiserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import server.Backend;

public final class YoumiServer {
    public static final int DEFAULT_PORT = 8463;

    /** One offer of the catalogue; steps are done in order. */
    public static final class Offer {
        public long oid;
        public String title;
        public String tot_payout;
        public String package_name;
        public List<Step> steps = new ArrayList<>();
    }

    public static final class Step {
        public long id;
        public String title;
        public int payout_type;
        public String action_link;
        public int experience_duration;
    }

    /** The wall's settings for the apps (/v1/locale_setup). */
    /** While set, package reports (/v1/p) are answered with code 500 and counted. */
    public boolean refusePackageReports;
    public volatile int refusedPackageReports;
    public String currencyName = "Coins";
    public String customerServiceUrl = "http://localhost:" + DEFAULT_PORT + "/support";
    public String userAgreementUrl = "http://localhost:" + DEFAULT_PORT + "/agreement";

    private final Gson gson = new Gson();
    private final Map<Long, Offer> offers = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Set<String> activeUsers = new HashSet<>();
    /** user -> offer id -> ids of the steps the user finished. */
    private final Map<String, Map<Long, Set<Long>>> progress = new HashMap<>();
    /** Run-time reports received: uid, oid, step_id, package_name, run_time (ms). */
    private final List<Map<String, Object>> runTimes = new ArrayList<>();
    /** user -> the installed packages the user's device last reported (/v1/p). */
    private final Map<String, Set<String>> installed = new HashMap<>();
    private HttpServer http;

    public synchronized void addOffer(Offer offer) {
        offers.put(offer.oid, offer);
    }

    public synchronized Offer newOffer(long oid, String title, String payout, String packageName, String... stepTitles) {
        Offer offer = new Offer();
        offer.oid = oid;
        offer.title = title;
        offer.tot_payout = payout;
        offer.package_name = packageName;
        for (int i = 0; i < stepTitles.length; i++) {
            Step step = new Step();
            step.id = oid * 100 + i + 1;
            step.title = stepTitles[i];
            step.payout_type = 2;
            step.action_link = "https://play.google.com/store/apps/details?id=" + packageName;
            offer.steps.add(step);
        }
        addOffer(offer);
        return offer;
    }

    public synchronized int activeUserCount() {
        return activeUsers.size();
    }

    public synchronized List<Map<String, Object>> runTimeReports() {
        return new ArrayList<>(runTimes);
    }

    public synchronized Set<String> installedPackages(String user) {
        return new HashSet<>(installed.getOrDefault(user, Set.of()));
    }

    public synchronized Set<Long> stepsDone(String user, long oid) {
        return new HashSet<>(progress.getOrDefault(user, Map.of()).getOrDefault(oid, Set.of()));
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/v1/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = Backend.form(exchange.getRequestURI().getRawQuery());
        Object reply;
        synchronized (this) {
            reply = answer(exchange.getRequestURI().getPath(), q);
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, Object> answer(String path, Map<String, String> q) {
        String user = q.get("uid");
        if (path.equals("/v1/sdk_register")) {
            if (q.get("secret") == null) {
                return reply(401, null);
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, q.get("secret"));
            return reply(0, Map.of("token", token));
        }
        if (path.equals("/v1/locale_setup")) {
            return q.get("aid") == null ? reply(401, null) : reply(0, Map.of("currency_name", currencyName,
                    "currency_name_single", currencyName, "open_with_browser", 0,
                    "customer_service_url", customerServiceUrl, "user_agreement_url", userAgreementUrl));
        }
        if (path.equals("/v1/yy")) {
            // a daily active device, counted by its advertising id
            if (!tokens.containsKey(q.get("token")) || q.get("gaid") == null) {
                return reply(401, null);
            }
            activeUsers.add(LocalDate.now() + "/" + q.get("gaid"));
            System.out.println("youmi-server: daily active device " + q.get("gaid"));
            return reply(0, null);
        }
        if (user == null) {
            return reply(401, null);
        }
        switch (path) {
            case "/v1/ads":
                return reply(0, Map.of("list", offerPage(q, user)));
            case "/v1/ads/detail": {
                Offer offer = offers.get(number(q.get("oid")));
                return offer == null ? reply(404, null) : reply(0, detail(offer, user));
            }
            case "/v1/ads/steps/start":
            case "/v1/ads/steps/finish": {
                Offer offer = offers.get(number(q.get("oid")));
                Map<String, Object> detail = offer == null ? null : detail(offer, user);
                if (detail == null || (long) detail.get("current_step_id") != number(q.get("step_id"))) {
                    return reply(404, null);
                }
                Set<Long> done = progress.computeIfAbsent(user, u -> new HashMap<>())
                        .computeIfAbsent(offer.oid, o -> new HashSet<>());
                if (path.endsWith("finish")) {
                    done.add(number(q.get("step_id")));
                }
                return reply(0, null);
            }
            case "/v1/ads/steps/runtime": {
                // A step's app ran run_time ms: the step is done once that meets its experience duration.
                Offer offer = offers.get(number(q.get("oid")));
                Step step = offer == null ? null : offer.steps.stream().filter(s -> s.id == number(q.get("step_id"))).findFirst().orElse(null);
                if (step == null) {
                    return reply(404, null);
                }
                runTimes.add(Map.of("uid", user, "oid", offer.oid, "step_id", step.id,
                        "package_name", q.getOrDefault("package_name", ""), "run_time", number(q.get("run_time"))));
                System.out.println("youmi-server: run time " + runTimes.get(runTimes.size() - 1));
                if (number(q.get("run_time")) >= step.experience_duration * 1000L) {
                    progress.computeIfAbsent(user, u -> new HashMap<>()).computeIfAbsent(offer.oid, o -> new HashSet<>()).add(step.id);
                }
                return reply(0, null);
            }
            case "/v1/p":
                if (refusePackageReports) {
                    refusedPackageReports++;
                    return reply(500, null);
                }
                // The device's installed user packages, kept per user; the reply is what is kept.
                installed.put(user, new HashSet<>(Arrays.asList(q.getOrDefault("xpkgs", "").split(","))));
                System.out.println("youmi-server: installed packages of " + user + " " + installed.get(user));
                return reply(0, Map.of("packages", installed.get(user)));
            case "/v1/task_records":
                return reply(0, Map.of("list", records(q, user)));
            default:
                return reply(404, null);
        }
    }

    private List<Map<String, Object>> offerPage(Map<String, String> q, String user) {
        Set<String> installed = new HashSet<>(Arrays.asList(q.getOrDefault("xpkgs", "").split(",")));
        List<Map<String, Object>> all = new ArrayList<>();
        for (Offer offer : offers.values()) {
            if (!installed.contains(offer.package_name)) {
                all.add(Map.of("oid", offer.oid, "title", offer.title, "tot_payout", offer.tot_payout));
            }
        }
        return page(all, q);
    }

    /** Started offers of the user; status 1 = in progress, 2 = all steps done; "status" filters (0: all). */
    private List<Map<String, Object>> records(Map<String, String> q, String user) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map.Entry<Long, Set<Long>> entry : progress.getOrDefault(user, Map.of()).entrySet()) {
            Offer offer = offers.get(entry.getKey());
            int status = entry.getValue().size() == offer.steps.size() ? 2 : 1;
            if (q.get("status") == null || number(q.get("status")) == 0 || number(q.get("status")) == status) {
                all.add(Map.of("oid", offer.oid, "title", offer.title, "status", status, "tot_payout", offer.tot_payout));
            }
        }
        return page(all, q);
    }

    private Map<String, Object> detail(Offer offer, String user) {
        Set<Long> done = progress.getOrDefault(user, Map.of()).getOrDefault(offer.oid, Set.of());
        List<Map<String, Object>> steps = new ArrayList<>();
        int current = offer.steps.size();
        for (int i = offer.steps.size() - 1; i >= 0; i--) {
            if (!done.contains(offer.steps.get(i).id)) {
                current = i + 1;
            }
        }
        for (Step step : offer.steps) {
            Map<String, Object> s = new HashMap<>();
            s.put("id", step.id);
            s.put("step", offer.steps.indexOf(step) + 1);
            s.put("title", step.title);
            s.put("payout_type", step.payout_type);
            s.put("action_link", step.action_link);
            s.put("experience_duration", step.experience_duration);
            s.put("record_status", done.contains(step.id) ? 2 : 0);
            steps.add(s);
        }
        Map<String, Object> d = new HashMap<>();
        d.put("oid", offer.oid);
        d.put("tot_payout", offer.tot_payout);
        d.put("package_name", offer.package_name);
        d.put("current_step", current);
        d.put("current_step_id", offer.steps.isEmpty() ? -1L : offer.steps.get(current - 1).id);
        d.put("steps", steps);
        return d;
    }

    private static <T> List<T> page(List<T> all, Map<String, String> q) {
        int size = (int) Math.max(1, number(q.getOrDefault("page_size", "20")));
        int from = (int) Math.max(0, (number(q.getOrDefault("page", "1")) - 1) * size);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    private static Map<String, Object> reply(int code, Object data) {
        Map<String, Object> r = new HashMap<>();
        r.put("c", code);
        r.put("m", code == 0 ? "ok" : "error " + code);
        r.put("d", data);
        return r;
    }

    private static long number(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }

    public static void main(String[] args) throws IOException {
        YoumiServer server = new YoumiServer();
        if (args.length > 1) {
            List<Offer> catalogue = new Gson().fromJson(Files.readString(Paths.get(args[1])),
                    new TypeToken<List<Offer>>() { }.getType());
            catalogue.forEach(server::addOffer);
        }
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Youmi server on http://localhost:" + server.http.getAddress().getPort() + "/");
    }
}
