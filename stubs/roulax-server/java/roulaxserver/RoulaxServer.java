// Stands in for the server of the Roulax offer-wall SDK (com.alrebex; the string setting
// roulax_server points the SDK's HttpClient here), which is not reachable from here. Keeps in
// memory the registered apps (app keys), their units with settings, the offer catalogue (ordered
// steps {sid, val minutes, rw reward, type}), each user's started tasks with step progress, play
// time per day and rewards, and answers every path the SDK calls with {status, msg, data}
// (1 = ok, 1006 = unknown app key, 2 = refused). Accepted steps credit the app's user through the
// backend stand-in (server.Backend.award). Images and tracking URLs it hands out are its own.
// Every request is kept for tests (received()).
// Start: java -cp <test-classes>:<gson.jar> roulaxserver.RoulaxServer [port] [catalogue.json]
package roulaxserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import server.Backend;

public final class RoulaxServer {
    public static final int DEFAULT_PORT = 8087;
    static final int PAGE = 10;

    /** One step of an offer: reached after val minutes of play (type 1) or an event (type 2). */
    public static final class Step {
        public int sid;
        public int val;
        public int rw;
        public int type = 1;
        public String desc;
    }

    /** An offer of the catalogue; task_type 1 is played for time, 2 is made of events. */
    public static final class Offer {
        public int offer_id;
        public int task_id;
        public int task_type = 1;
        public int priority;
        public String title;
        public String name;
        public String body = "";
        public String package_name;
        public String cta = "Play Now";
        public String task_step_desc = "";
        /** Minutes a day this offer may be played; 0 = only the user's daily limit. */
        public int play_limit;
        public List<Step> steps = new ArrayList<>();
        /** The advertiser's own click tracker (any host), when it has one: its ad's click url. */
        public String tracker;
    }

    /** A placement of an app, with the settings /ad/v1 and /unit/v1 give. */
    public static final class Unit {
        public String app;
        public int uid;
        public int ad_type = 14;
        public int act = 86400;
        public int risk_control = 1;
        public String vc_name = "Coins";
        public int jump_type = 2;
        public int area_domain_cache_time = 720;
        public int refresh_interval = 60;
    }

    /** A user's started offer. */
    public static final class Task {
        public final String userId;
        public final Offer offer;
        public final long startTime = System.currentTimeMillis();
        /** How many of the offer's steps the user reached. */
        public int done;
        public int reward;

        Task(String userId, Offer offer) {
            this.userId = userId;
            this.offer = offer;
        }

        /** The sid of the last step reached, 0 when only started. */
        public int finishStep() {
            return done == 0 ? 0 : offer.steps.get(done - 1).sid;
        }

        public boolean completed() {
            return done == offer.steps.size();
        }
    }

    /** A request as the server received it. */
    public static final class Report {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final String userAgent;

        Report(String method, String path, Map<String, String> params, String userAgent) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.userAgent = userAgent;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    /** A request handed to a route: base is this server's address as the client reached it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final String base;

        Request(String method, String path, Map<String, String> params, String base) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.base = base;
        }
    }

    /** Answers a path; the result goes out as JSON, or as is when it is a Raw. */
    public interface Route {
        Object handle(Request request) throws IOException;
    }

    static final class Raw {
        final int code;
        final String type;
        final byte[] body;
        final String location;

        Raw(int code, String type, byte[] body, String location) {
            this.code = code;
            this.type = type;
            this.body = body;
            this.location = location;
        }
    }

    private static final class Catalogue {
        List<String> apps = new ArrayList<>();
        List<Unit> units = new ArrayList<>();
        List<Offer> offers = new ArrayList<>();
        int daily_play_minutes = 120;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Set<String> apps = new HashSet<>();
    private final Map<Integer, Unit> units = new LinkedHashMap<>();
    private final Map<Integer, Offer> offers = new LinkedHashMap<>();
    /** user id + "/" + offer id -> the task, in the order they were started. */
    private final Map<String, Task> tasks = new LinkedHashMap<>();
    /** user id + "/" + day + "/" + offer id -> minutes played. */
    private final Map<String, Integer> played = new HashMap<>();
    private final Map<String, Integer> devices = new HashMap<>();
    private final Set<String> blockedDevices = new HashSet<>();
    private final List<Report> received = new ArrayList<>();
    /** "METHOD /path" or "/path" (any method) -> its answer. */
    private final Map<String, Route> routes = new HashMap<>();
    private int dailyPlayMinutes = 120;
    private int loadRequests;
    private HttpServer http;

    public RoulaxServer() {
        route("/ad/v1", this::settings);
        route("/devstate", this::deviceState);
        route("/unit/v1", this::unitSetting);
        route("/sdk/v3", this::discover);
        route("/v2/report_task_step", this::reportStep);
        route("/sdk/report_task_event", this::reportEvent);
        route("/v3/my_task_list", this::taskList);
        route("/v2/my_play_time", this::playTime);
        route("/v2/get_area_domain", r -> known(r) ? ok(Map.of("domain", host(r.base))) : refusal(r));
        route("/request", this::loadRequest);
        AdUnitRoutes.register(this);
    }

    /** Sets the answer of "/path" (any method) or "METHOD /path"; gives the one it replaces, to chain to. */
    public synchronized Route route(String methodAndPath, Route route) {
        return routes.put(methodAndPath, route);
    }

    public synchronized void addApp(String appKey) {
        apps.add(appKey);
    }

    public synchronized void addUnit(Unit unit) {
        units.put(unit.uid, unit);
    }

    public synchronized Unit addUnit(String appKey, int uid, int riskControl, int jumpType) {
        Unit unit = new Unit();
        unit.app = appKey;
        unit.uid = uid;
        unit.risk_control = riskControl;
        unit.jump_type = jumpType;
        addUnit(unit);
        return unit;
    }

    public synchronized void addOffer(Offer offer) {
        offers.put(offer.offer_id, offer);
    }

    /** An offer whose steps take the given minutes each (task type 1), each rewarding rewardEach. */
    public synchronized Offer addOffer(int offerId, int priority, String title, String packageName, int rewardEach, int... minutes) {
        Offer offer = new Offer();
        offer.offer_id = offerId;
        offer.task_id = offerId * 10;
        offer.priority = priority;
        offer.title = title;
        offer.name = title;
        offer.package_name = packageName;
        for (int i = 0; i < minutes.length; i++) {
            Step step = new Step();
            step.sid = i + 1;
            step.val = minutes[i];
            step.rw = rewardEach;
            step.desc = "Play " + minutes[i] + " minutes";
            offer.steps.add(step);
        }
        addOffer(offer);
        return offer;
    }

    public synchronized void setDailyPlayMinutes(int minutes) {
        dailyPlayMinutes = minutes;
    }

    public synchronized void blockDevice(String adid) {
        blockedDevices.add(adid);
    }

    public synchronized Task task(String userId, int offerId) {
        return tasks.get(userId + "/" + offerId);
    }

    public synchronized List<Report> received() {
        return new ArrayList<>(received);
    }

    public synchronized List<Report> received(String path) {
        List<Report> list = new ArrayList<>();
        for (Report report : received) if (report.path.equals(path)) list.add(report);
        return list;
    }

    /** Adds the apps, units and offers of a catalogue file (see stubs/roulax-server/catalogue.json). */
    public synchronized RoulaxServer load(Path json) throws IOException {
        Catalogue catalogue = gson.fromJson(Files.readString(json), Catalogue.class);
        apps.addAll(catalogue.apps);
        catalogue.units.forEach(this::addUnit);
        catalogue.offers.forEach(this::addOffer);
        dailyPlayMinutes = catalogue.daily_play_minutes;
        return this;
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** The advertiser's report that the user reached the next step of a started offer (event tasks). */
    public synchronized Map<String, Object> postback(String userId, int offerId) {
        Task task = task(userId, offerId);
        if (task == null || task.completed()) return refuse("offer " + offerId + " is not going on");
        return accept(userId, offerId, task.offer.steps.get(task.done).sid);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = Backend.form(exchange.getRequestURI().getRawQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        params.putAll(Backend.form(body));
        Request request = new Request(method, path, params, "http://" + exchange.getRequestHeaders().getFirst("Host"));
        Route route;
        synchronized (this) {
            received.add(new Report(method, path, params, exchange.getRequestHeaders().getFirst("User-Agent")));
            route = routes.getOrDefault(method + " " + path, routes.get(path));
        }
        Object answer;
        if (route != null) {
            answer = route.handle(request);
        } else if (path.startsWith("/img/")) {
            answer = new Raw(200, "image/png", png(path), null);
        } else if (path.equals("/track/click")) {
            Offer offer;
            synchronized (this) {
                offer = offers.get((int) number(params.get("offer_id")));
            }
            answer = offer == null ? new Raw(404, "text/plain", new byte[0], null) : new Raw(302, "text/plain", new byte[0], target(offer));
        } else if (path.startsWith("/track/")) {
            answer = new Raw(200, "text/plain", new byte[0], null);
        } else {
            answer = new Raw(404, "application/json; charset=utf-8", gson.toJson(Map.of("status", 404, "msg", "not found")).getBytes(StandardCharsets.UTF_8), null);
        }
        Raw raw = answer instanceof Raw ? (Raw) answer
                : new Raw(200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8), null);
        exchange.getResponseHeaders().set("Content-Type", raw.type);
        if (raw.location != null) exchange.getResponseHeaders().set("Location", raw.location);
        exchange.sendResponseHeaders(raw.code, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(raw.body);
        }
    }

    // ---- the SDK's paths ----

    private synchronized Object settings(Request r) {
        if (!known(r)) return refusal(r);
        Map<String, Object> unitMap = new LinkedHashMap<>();
        for (Unit unit : units.values()) {
            if (unit.app.equals(r.params.get("app_id"))) {
                unitMap.put("unit_" + unit.uid, map("uid", unit.uid, "act", unit.act, "scbt", 3, "scbp", 2, "scr", 0, "ss", 0, "st", "", "it", 0,
                        "tpl", map("id", 1, "at", unit.ad_type, "ori", 0, "fcta", "Play Now")));
            }
        }
        Map<String, Object> data = map("unit", unitMap);
        for (String key : List.of("def_banner", "def_splash", "def_native", "def_iv", "def_rv", "def_ow_native", "def_ic", "def_ow_ic")) {
            data.put(key, map("act", 86400, "scbt", 3, "scbp", 2));
        }
        for (String key : List.of("def_fic", "def_ow_fic")) {
            data.put(key, map("act", 300, "fwscb", 3, "ifwsp", "0,20", "fwd", 1, "fwg", 0, "rcb", 10));
        }
        return ok(data);
    }

    private synchronized Object deviceState(Request r) {
        String adid = r.params.getOrDefault("adid", "");
        int seen = devices.merge(adid, 1, Integer::sum);
        return ok(map("u_stat_list", seen == 1 ? "1" : "2", "d_stat", blockedDevices.contains(adid) ? "1" : "0"));
    }

    private synchronized Object unitSetting(Request r) {
        if (!known(r)) return refusal(r);
        Unit unit = unit(r);
        if (unit == null) return refuse("unknown unit " + r.params.get("unit_id"));
        return ok(map("risk_control", unit.risk_control, "vc_name", unit.vc_name, "vc_icon", r.base + "/img/coin-" + unit.uid + ".png",
                "app_image", r.base + "/img/banner-" + unit.uid + ".png", "jump_type", unit.jump_type,
                "area_domain_cache_time", unit.area_domain_cache_time, "refresh_interval", unit.refresh_interval));
    }

    private synchronized Object discover(Request r) {
        if (!known(r)) return refusal(r);
        String userId = r.params.get("user_id");
        Unit unit = unit(r);
        if (userId == null || userId.isEmpty() || unit == null) return refuse("user_id and a unit of the app are needed");
        List<Offer> open = new ArrayList<>();
        for (Offer offer : offers.values()) if (task(userId, offer.offer_id) == null) open.add(offer);
        int offset = Math.max(0, Math.min((int) number(r.params.get("offset")), open.size()));
        List<Object> page = new ArrayList<>();
        for (Offer offer : open.subList(offset, Math.min(offset + PAGE, open.size()))) {
            Map<String, Object> item = offerJson(offer, r.base);
            item.put("impression_url", r.base + "/track/impression?offer_id=" + offer.offer_id + "&card_id={card_id}&{append_params}");
            item.put("click_url", unit.jump_type == 1 ? r.base + "/track/click?offer_id=" + offer.offer_id + "&card_id={card_id}&{append_params}" : target(offer));
            item.put("notice_url", r.base + "/track/notice?offer_id=" + offer.offer_id + "&user_id=" + userId);
            page.add(item);
        }
        Map<String, Object> data = dayTimes(userId);
        data.put("ad_info", page);
        return ok(data);
    }

    private synchronized Object reportStep(Request r) {
        if (!known(r)) return refusal(r);
        return accept(r.params.get("user_id"), (int) number(r.params.get("offer_id")), (int) number(r.params.get("step")));
    }

    private synchronized Object reportEvent(Request r) {
        if (!known(r)) return refusal(r);
        if (unit(r) == null) return refuse("unknown unit " + r.params.get("unit_id"));
        Map<String, Object> answer = accept(r.params.get("user_id"), (int) number(r.params.get("offer_id")), 0);
        if (answer.get("data") != null) answer.put("data", Map.of());
        return answer;
    }

    private synchronized Object taskList(Request r) {
        if (!known(r)) return refusal(r);
        String userId = r.params.get("user_id");
        if (userId == null || userId.isEmpty()) return refuse("user_id is needed");
        List<Object> list = new ArrayList<>();
        for (Task task : tasks.values()) {
            if (!task.userId.equals(userId)) continue;
            Map<String, Object> item = offerJson(task.offer, r.base);
            item.putAll(taskJson(task));
            item.putAll(dayTimes(userId));
            item.put("reward", task.reward);
            item.put("jump_url", target(task.offer));
            list.add(item);
        }
        Collections.reverse(list);
        return ok(list);
    }

    private synchronized Object playTime(Request r) {
        if (!known(r)) return refusal(r);
        String userId = r.params.get("user_id");
        if (userId == null || userId.isEmpty()) return refuse("user_id is needed");
        List<Object> list = new ArrayList<>();
        for (Task task : tasks.values()) {
            if (task.userId.equals(userId) && !task.completed()) {
                list.add(map("offer_id", task.offer.offer_id, "task_play_time", taskPlayMillis(userId, task.offer)));
            }
        }
        Map<String, Object> data = dayTimes(userId);
        data.put("list", list);
        return ok(data);
    }

    private synchronized Object loadRequest(Request r) {
        if (!known(r)) return refusal(r);
        String append = "req=" + (++loadRequests) + "&user_id=" + r.params.getOrDefault("user_id", "")
                + "&campaign_id=" + r.params.getOrDefault("campaign_id", "");
        return ok(map("append_params", append, "load_url", r.base + "/track/load?perm={perm}&task={task}&{append_params}"));
    }

    // ---- tasks, steps and play time ----

    /** Accepts the user's current step of an offer: 0 starts it, then each sid in order. */
    private synchronized Map<String, Object> accept(String userId, int offerId, int step) {
        Offer offer = offers.get(offerId);
        if (userId == null || userId.isEmpty() || offer == null) return refuse("unknown user or offer " + offerId);
        String key = userId + "/" + offerId;
        Task task = tasks.get(key);
        if (step == 0) {
            if (task != null) return refuse("offer " + offerId + " was already started");
            task = new Task(userId, offer);
            tasks.put(key, task);
        } else {
            if (task == null) return refuse("offer " + offerId + " was not started");
            if (task.completed() || step != offer.steps.get(task.done).sid) return refuse("step " + step + " is not the current step of offer " + offerId);
            Step reached = offer.steps.get(task.done);
            if (reached.type == 1 && taskPlayMillis(userId, offer) <= 0) return refuse("no play time left today");
            task.done++;
            task.reward += reached.rw;
            if (reached.type == 1) played.merge(userId + "/" + LocalDate.now() + "/" + offerId, reached.val, Integer::sum);
            if (reached.rw > 0) {
                try {
                    Backend.award(userId, reached.rw, "roulax", String.valueOf(offerId));
                } catch (IllegalArgumentException e) {
                    System.err.println("roulax: no backend account for user " + userId + ": " + reached.rw + " not credited");
                }
            }
        }
        Map<String, Object> data = taskJson(task);
        data.putAll(dayTimes(userId));
        return ok(data);
    }

    private Map<String, Object> taskJson(Task task) {
        return map("offer_id", task.offer.offer_id, "finish_step", task.finishStep(), "start_time", task.startTime,
                "offer_status", task.completed() ? 2 : 1, "my_reward", task.reward,
                "task_play_time", taskPlayMillis(task.userId, task.offer), "task_award", task.offer.steps);
    }

    private Map<String, Object> offerJson(Offer offer, String base) {
        int total = 0;
        for (Step step : offer.steps) total += step.rw;
        return map("campaign_id", String.valueOf(offer.offer_id), "offer_id", offer.offer_id, "task_id", offer.task_id,
                "task_type", offer.task_type, "type", offer.task_type, "priority", offer.priority, "title", offer.title,
                "name", offer.name, "body", offer.body, "package_name", offer.package_name, "cta", offer.cta,
                "task_step_desc", offer.task_step_desc, "icon", base + "/img/icon-" + offer.offer_id + ".png",
                "image", base + "/img/image-" + offer.offer_id + ".png", "total_reward", total, "reward_amount", total,
                "task_award", offer.steps, "tracker", offer.tracker);
    }

    private Map<String, Object> dayTimes(String userId) {
        long dayEnd = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        return map("day_end_time", dayEnd, "total_play_time", Math.max(0, dailyPlayMinutes - minutesToday(userId, null)) * 60_000L);
    }

    private long taskPlayMillis(String userId, Offer offer) {
        int left = dailyPlayMinutes - minutesToday(userId, null);
        if (offer.play_limit > 0) left = Math.min(left, offer.play_limit - minutesToday(userId, offer));
        return Math.max(0, left) * 60_000L;
    }

    private int minutesToday(String userId, Offer offer) {
        String prefix = userId + "/" + LocalDate.now() + "/";
        int minutes = 0;
        for (Map.Entry<String, Integer> e : played.entrySet()) {
            if (e.getKey().startsWith(prefix) && (offer == null || e.getKey().equals(prefix + offer.offer_id))) minutes += e.getValue();
        }
        return minutes;
    }

    // ---- helpers ----

    private boolean known(Request r) {
        return apps.contains(r.params.get("app_id"));
    }

    private Unit unit(Request r) {
        Unit unit = units.get((int) number(r.params.get("unit_id")));
        return unit != null && unit.app.equals(r.params.get("app_id")) ? unit : null;
    }

    private static Map<String, Object> refusal(Request r) {
        return map("status", 1006, "msg", "app id not match: " + r.params.get("app_id"));
    }

    private static Map<String, Object> refuse(String msg) {
        return map("status", 2, "msg", msg);
    }

    private static Map<String, Object> ok(Object data) {
        return map("status", 1, "msg", "ok", "data", data);
    }

    /** Where an offer's click leads: its app's store page. */
    private static String target(Offer offer) {
        return "market://details?id=" + offer.package_name + "&referrer=rx_" + offer.offer_id;
    }

    private static String host(String base) {
        String host = base.substring("http://".length());
        return host.contains(":") ? host.substring(0, host.indexOf(':')) : host;
    }

    private static long number(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A 48 x 48 PNG of one colour, picked from the name. */
    static byte[] png(String name) throws IOException {
        int size = 48;
        int rgb = name.hashCode() & 0x9F9F9F | 0x404040;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            pixels.write(0);
            for (int x = 0; x < size; x++) {
                pixels.write(rgb >> 16);
                pixels.write(rgb >> 8 & 0xFF);
                pixels.write(rgb & 0xFF);
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(zipped)) {
            pixels.writeTo(out);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).put(new byte[3]).array());
        chunk(png, "IDAT", zipped.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        png.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        png.writeBytes(name);
        png.writeBytes(data);
        png.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    public static void main(String[] args) throws IOException {
        RoulaxServer server = new RoulaxServer();
        if (args.length > 1) server.load(Path.of(args[1]));
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Roulax server on http://localhost:" + server.http.getAddress().getPort() + "/");
    }
}
