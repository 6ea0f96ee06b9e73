package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's own backend (the server behind unnamed.ApiService, whose host is the
 * string resource "server"). It keeps accounts, sessions, points, referrals, tickets, the reward
 * catalogue, redemptions and histories in memory and answers every ApiService call with the JSON
 * keys of api/responses. It also answers the config's CPA list (/cpa, for APIOffers) and serves the
 * images its replies name (/img/<label>.png). It speaks HTTPS, as the app asks it to, with the
 * certificate in stubs/server/backend.p12 (read from the project's folder). Start it with main
 * (port argument, default 8917) or start(port)/stop();
 * award(...) is the operator's way to credit points (tests use it; the app never calls it).
 */
public final class Backend {
    static final Gson GSON = new Gson();
    static final SecureRandom RANDOM = new SecureRandom();
    static HttpServer http;
    /** The stand-in's key and certificate, read from the project's folder. */
    static final String KEYSTORE = "stubs/server/backend.p12", KEYSTORE_PASSWORD = "backend-stand-in";
    static int port;

    static final class Account {
        long id;
        String userId, name, email, passwordHash, cc, device, avatar, inv;
        String secret;
        long points, referralPoints;
        boolean conversionReported;
        final List<Map<String, String>> coins = new ArrayList<>();
        final List<Map<String, String>> offers = new ArrayList<>();
        final List<Map<String, Object>> withdrawals = new ArrayList<>();
        final List<Map<String, String>> notes = new ArrayList<>();
        final List<Map<String, String>> support = new ArrayList<>();
        final List<Integer> popupsTaken = new ArrayList<>();
        int unread;
    }

    static final Map<Long, Account> ACCOUNTS = new LinkedHashMap<>();
    static final Map<String, String> MAILBOX = new HashMap<>();
    static final List<Map<String, Object>> TICKETS = new ArrayList<>();
    static final List<Map<String, String>> FAQ = new ArrayList<>();
    static final List<Map<String, Object>> CATEGORIES = new ArrayList<>();
    static final Map<Integer, Long> POPUPS = new HashMap<>();
    static final Map<String, Object> CONFIG = new LinkedHashMap<>();
    /** The CPA network's offers (id, name, about, coins); a user's list leaves out those already credited. */
    static final List<Map<String, String>> CPA = new ArrayList<>();
    /** The community chat: one room for every user (id, uid, name, message, type text/image/audio, date). */
    static final List<Map<String, String>> CHAT = new ArrayList<>();
    static final Map<String, byte[]> CHAT_MEDIA = new HashMap<>();
    static long nextId = 1;
    static final long REFERRAL_BONUS = 100;

    static {
        FAQ.add(map("question", "How do I earn points?", "answer", "Complete offers from the offer walls."));
        FAQ.add(map("question", "How do I redeem?", "answer", "Pick a reward and enter the account to send it to."));
        POPUPS.put(1, 50L);
        POPUPS.put(2, 100L);
        CPA.add(map("id", "c1", "name", "Install Quiz Time", "about", "Open it and finish level 3", "coins", "400"));
        CPA.add(map("id", "c2", "name", "Daily survey", "about", "Answer 10 questions", "coins", "150"));
        CONFIG.put("version_code", 1);
        CONFIG.put("update_force", 0);
        CONFIG.put("currency", "Coin");
        CONFIG.put("gmsg", List.of(map("id", "m1", "title", "Welcome", "desc", "Complete offers on the walls to earn coins.")));
    }

    /** The catalogue and the walls, whose images this server serves under its own address (known once it listens). */
    static void catalogue() {
        CATEGORIES.clear();
        CATEGORIES.add(category("PayPal", "Your PayPal e-mail", 1, item("pp1", "1", "$1", "1000"), item("pp5", "1", "$5", "5000")));
        CATEGORIES.add(category("Google Play", "Your Google account e-mail", 1, item("gp2", "1", "$2", "2000")));
        String base = origin();
        List<Map<String, String>> sdk = new ArrayList<>();
        sdk.add(wall("veldavex_o", "VeldaVex", "Complete tasks", settings("app_id", "talmetra", "app_secret", "vx-secret")));
        sdk.add(wall("fyber_o", "Fyber", "Offers and surveys", settings("app_id", "128734", "security_token", "fy-token")));
        sdk.add(wall("tapjoy_o", "Tapjoy", "Play and earn", settings("sdk_key", "tj-sdk-key", "placement_name", "Offerwall")));
        sdk.add(wall("roulax", "Roulax", "Games and apps", settings("app_key", "tg-roulax-app", "placement", "1401")));
        sdk.add(wall("ironsrc_o", "ironSource", "Install and play", settings("app_key", "is-app-key", "offerwall_placement", "DefaultOfferWall")));
        sdk.add(wall("ayetstudios", "ayeT", "Tasks and surveys", settings("app_key", "ay-app-key", "slot_name", "offerwall")));
        sdk.add(wall("youmi", "Youmi", "App tasks", settings("aid", "ym-aid")));
        List<Map<String, String>> web = List.of(wall("surveys", "Surveys", "Short paid surveys", base + "/surveys?user=[app_uid]@@@wall:surveys"));
        // APIOffers reads the values in this order: name, list URL, list key, then each offer's title, text, coins, image and link keys, two unused, URL suffix
        List<Map<String, String>> cpa = List.of(wall("cpa", "Quick offers", "Install and earn", GSON.toJson(map("name", "cpa", "url", base + "/cpa?user=[app_uid]",
                "list", "offers", "title", "name", "text", "about", "coins", "coins", "image", "icon", "link", "link", "a", "-none-", "b", "-none-", "suffix", "-none-"))));
        List<Map<String, String>> cpv = new ArrayList<>();
        cpv.add(wall("adcolony", "AdColony", "Watch a video", settings("app_id", "ac-app", "zone_id", "ac-zone")));
        cpv.add(wall("applovin", "AppLovin", "Watch a video", settings("ad_unit_id", "al-unit")));
        Map<String, Object> offers = new LinkedHashMap<>();
        offers.put("offerwall_web", web);
        offers.put("offerwall_sdk", sdk);
        offers.put("offerwall_cpa", cpa);
        offers.put("offerwall_cpv", cpv);
        CONFIG.put("offers", offers);
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8917);
        System.out.println("Backend stand-in listening on " + origin() + "/");
    }

    public static synchronized void start(int wantedPort) throws IOException {
        if (http != null) return;
        HttpsServer https = HttpsServer.create(new InetSocketAddress("localhost", wantedPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        http = https;
        http.createContext("/", Backend::handle);
        http.start();
        port = http.getAddress().getPort();
        catalogue();
    }

    /** This server's own address, which its replies name for the images and media it serves. */
    static String origin() {
        return "https://localhost:" + port;
    }

    /** TLS with the stand-in's own certificate (localhost), which the host running the app must trust. */
    static SSLContext tls() throws IOException {
        try (InputStream in = Files.newInputStream(Path.of(KEYSTORE))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, KEYSTORE_PASSWORD.toCharArray());
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, KEYSTORE_PASSWORD.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(managers.getKeyManagers(), null, null);
            // One engine now sets the JDK's TLS up while its own providers lead; under a provider
            // that a test host puts first later (Robolectric's Conscrypt), it could not start.
            tls.createSSLEngine();
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public static synchronized void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    /** Operator credit: adds points to a user as a completed offer of the given network. */
    public static synchronized void award(String userId, long points, String network, String offerId) {
        Account a = byUserId(userId);
        a.points += points;
        a.offers.add(map("userid", a.userId, "network", network, "offerid", offerId, "created_at", now(), "points", String.valueOf(points)));
        a.coins.add(map("name", network + " offer " + offerId + " (+" + points + ")", "date", now(), "image", null));
        note(a, "Points received", points + " points from " + network);
    }

    /** Operator answer to a user's support thread. */
    public static synchronized void reply(String userId, String message) {
        Account a = byUserId(userId);
        a.support.add(map("is_staff", "1", "date", now(), "message", message));
        note(a, "Support", message);
    }

    /** Operator decision on a user's oldest pending redemption: paid ("1"), or rejected ("2") with its points given back. */
    public static synchronized void settle(String userId, boolean paid) {
        Account a = byUserId(userId);
        for (Map<String, Object> w : a.withdrawals) {
            if (!"0".equals(w.get("is_completed"))) continue;
            w.put("is_completed", paid ? "1" : "2");
            if (!paid) a.points += Long.parseLong((String) w.get("points"));
            return;
        }
    }

    /** Points a user holds now. */
    public static synchronized long points(String userId) {
        return byUserId(userId).points;
    }

    /** The last mail sent to an address (password resets). */
    public static synchronized String mail(String email) {
        return MAILBOX.get(email.toLowerCase());
    }

    static void handle(HttpExchange ex) throws IOException {
        Object reply;
        int code = 200;
        byte[] raw = null;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/avatars/") || path.startsWith("/chat-media/") || path.startsWith("/img/")) {
                raw = path.startsWith("/img/") ? png(path.substring(5, path.length() - 4)) : path.startsWith("/chat-media/") ? chatMediaBytes(path.substring(12)) : avatarBytes(path.substring(9));
                if (raw == null) code = 404;
                reply = null;
            } else {
                byte[] body = ex.getRequestBody().readAllBytes();
                Map<String, String> f = form(ex.getRequestURI().getRawQuery());
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("multipart/")) {
                    f.putAll(multipart(body, type.substring(type.indexOf("boundary=") + 9), ex));
                } else {
                    f.putAll(form(new String(body, StandardCharsets.UTF_8)));
                }
                synchronized (Backend.class) {
                    reply = route(path, f, ex);
                }
                if (reply == null) code = 404;
            }
        } catch (RuntimeException e) {
            code = 500;
            reply = map("status", 0, "message", String.valueOf(e));
        }
        byte[] out = raw != null ? raw : reply == null ? new byte[0] : GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", raw == null ? "application/json; charset=utf-8" : ex.getRequestURI().getPath().startsWith("/img/") ? "image/png" : "image/jpeg");
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static Object route(String path, Map<String, String> f, HttpExchange ex) {
        switch (path) {
            case "/register": return register(f);
            case "/login": return sealed(login(f.get("email"), f.get("password")));
            case "/login/google": return sealed(google(f));
            case "/login/phone": return sealed(phone(f));
            case "/password/reset": return reset(f.get("email"));
            case "/config": return map("status", 1, "code", 200, "message", "ok", "info", CONFIG);
            case "/cpa": return cpa(f.get("user"));
        }
        Account a = session(f.get("token"), f.get("userid"));
        if (a == null) return map("status", 0, "code", 401, "message", "Your session has expired, please sign in again");
        switch (path) {
            case "/verify":
            case "/profile": return profile(a, 1);
            case "/delete":
                ACCOUNTS.remove(a.id);
                return map("status", 1, "message", "Account deleted");
            case "/password/change": return changePassword(a, f.get("passwords"));
            case "/name": return rename(a, f.get("name"));
            case "/account": return map("status", 1, "message", "none");
            case "/avatar": return map("status", 1, "message", a.avatar);
            case "/balance": return balance(a, "1".equals(f.get("type")));
            case "/conversion":
                boolean first = !a.conversionReported;
                a.conversionReported = true;
                return map("status", first ? 1 : 0, "message", first ? "Conversion recorded" : "Already recorded");
            case "/settings":
            case "/user": return map("status", 1, "avatar", a.avatar, "bal", String.valueOf(a.points), "name", a.name);
            case "/faq": return map("status", 1, "faq", FAQ);
            case "/leaderboard": return leaderboard(a);
            // Refs' two coin amounts: user, what a referrer gets for each friend who joins; ref, what friends' sign-ups brought this user in all
            case "/referral": return map("status", 1, "user", String.valueOf(REFERRAL_BONUS), "ref", String.valueOf(a.referralPoints));
            case "/referral/submit": return submitReferral(a, f.get("code"));
            case "/support": return support(a, f.get("message"));
            case "/support/messages": return map("status", 1, "message", a.support);
            case "/chat": return map("status", 1, "message", CHAT);
            case "/chat/send": return chat(a, f.get("message"), "text");
            case "/chat/upload": return map("status", 1, "message", "Uploaded");
            case "/history/coins": return map("status", 1, "message", a.coins);
            // no offers yet: "data" is left out, which OffersHistory takes as its empty state
            case "/history/offers": return map("status", 1, "message", "ok", "data", a.offers.isEmpty() ? null : a.offers);
            case "/history/withdrawals": return map("status", 1, "message", a.withdrawals);
            case "/rewards": return map("status", 1, "balance", String.valueOf(a.points), "cat", CATEGORIES, "hist", a.withdrawals);
            case "/redeem": return redeem(a, f.get("item"), f.get("account"));
            case "/popup": return popup(a, parseInt(f.get("popup")));
            default: return null;
        }
    }

    /** The CPA list as the network gives it to a user: the offers not yet credited to them, each with its icon and link. */
    static Map<String, Object> cpa(String userId) {
        Account a = null;
        for (Account x : ACCOUNTS.values()) if (x.userId.equals(userId)) a = x;
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> o : CPA) {
            boolean done = false;
            if (a != null) for (Map<String, String> had : a.offers) done |= "cpa".equals(had.get("network")) && o.get("id").equals(had.get("offerid"));
            if (done) continue;
            Map<String, String> row = new LinkedHashMap<>(o);
            row.put("icon", image(o.get("name")));
            row.put("link", "https://play.google.com/store/apps/details?id=com.example." + o.get("id") + "&referrer=" + userId);
            list.add(row);
        }
        return map("status", 1, "offers", list);
    }

    static Map<String, Object> register(Map<String, String> f) {
        String email = trim(f.get("email")), name = trim(f.get("name")), pass = f.get("password"), ref = trim(f.get("ref"));
        if (email.isEmpty() || name.isEmpty() || pass == null || pass.isEmpty()) return failed201("Please fill in all fields");
        if (!pass.equals(f.get("password2"))) return failed201("Passwords do not match");
        if (byEmail(email) != null) return failed201("This e-mail is already registered");
        Account referrer = ref.isEmpty() || ref.equals("none") ? null : byCode(ref);
        if (!ref.isEmpty() && !ref.equals("none") && referrer == null) return failed201("Invalid referral code");
        Account a = create(email, name, hash(pass), f.get("cc"), f.get("device"));
        if (referrer != null) refer(a, referrer);
        Map<String, Object> r = map("code", 201, "status", 1, "message", "Welcome", "token", newSession(a), "name", a.name,
                "email", a.email, "userid", a.userId, "cc", a.cc, "avatar", a.avatar);
        r.put("version_code", CONFIG.get("version_code"));
        r.put("update_force", CONFIG.get("update_force"));
        return r;
    }

    static Map<String, Object> login(String email, String password) {
        if (trim(email).isEmpty() || password == null || password.isEmpty()) return refused("Please enter your e-mail and password");
        Account a = byEmail(email);
        if (a == null || !a.passwordHash.equals(hash(password))) return refused("Wrong e-mail or password");
        return signedIn(a);
    }

    /** Google id token: a JWT whose payload (Base64url JSON) names the e-mail; it is not re-checked with Google here. */
    static Map<String, Object> google(Map<String, String> f) {
        String[] parts = trim(f.get("id_token")).split("\\.");
        Map<?, ?> claims = null;
        try {
            if (parts.length == 3) claims = GSON.fromJson(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8), Map.class);
        } catch (RuntimeException ignored) {
        }
        if (claims == null || claims.get("email") == null) return refused("Google sign-in failed");
        String email = String.valueOf(claims.get("email"));
        Account a = byEmail(email);
        if (a == null) {
            Object name = claims.get("name");
            a = create(email, name == null ? email.split("@")[0] : String.valueOf(name), "", f.get("cc"), f.get("device"));
        }
        return signedIn(a);
    }

    /** Phone sign-in after the app verified the number (Firebase): the number is the account's login; a new number opens an account. */
    static Map<String, Object> phone(Map<String, String> f) {
        String phone = trim(f.get("phone"));
        if (!phone.matches("\\+[0-9]{6,15}")) return refused("Phone sign-in failed");
        Account a = byEmail(phone);
        if (a == null) a = create(phone, phone, "", f.get("cc"), f.get("device"));
        return signedIn(a);
    }

    static Map<String, Object> reset(String email) {
        Account a = byEmail(trim(email));
        if (a == null) return map("status", 0, "message", "No account uses this e-mail");
        String fresh = Long.toString(RANDOM.nextLong() & Long.MAX_VALUE, 36).substring(0, 8);
        a.passwordHash = hash(fresh);
        MAILBOX.put(a.email, "Your new password: " + fresh);
        System.out.println("[mail to " + a.email + "] Your new password: " + fresh);
        return map("status", 1, "message", "A new password was sent to " + a.email);
    }

    static Map<String, Object> changePassword(Account a, String passwords) {
        String[] p = passwords == null ? new String[0] : passwords.split("\\|\\|", -1);
        if (p.length != 2 || p[1].isEmpty()) return map("status", 0, "message", "Please enter the new password");
        if (!a.passwordHash.isEmpty() && !a.passwordHash.equals(hash(p[0]))) return map("status", 0, "message", "The current password is wrong");
        a.passwordHash = hash(p[1]);
        return map("status", 1, "message", "Password changed");
    }

    static Map<String, Object> rename(Account a, String name) {
        if (trim(name).isEmpty()) return map("status", 0, "message", "The name can't be empty");
        a.name = name.trim();
        return map("status", 1, "message", "Name changed", "name", a.name);
    }

    static Map<String, Object> balance(Account a, boolean opened) {
        Map<String, Object> r = map("status", 1, "b", String.valueOf(a.points), "c", a.unread, "n", a.notes, "u", a.name + "@_@" + a.points);
        if (opened) a.unread = 0;
        return r;
    }

    static Map<String, Object> leaderboard(Account me) {
        List<Account> all = new ArrayList<>(ACCOUNTS.values());
        all.sort((x, y) -> Long.compare(y.points, x.points));
        List<Map<String, String>> rank = new ArrayList<>();
        for (int i = 0; i < all.size() && i < 50; i++) {
            Account a = all.get(i);
            rank.add(map("n", a.name, "s", String.valueOf(a.points), "r", String.valueOf(i + 1), "a", a.avatar, "y", a == me ? "y" : "n"));
        }
        return map("status", 1, "rank", rank);
    }

    static Map<String, Object> submitReferral(Account a, String code) {
        Account referrer = byCode(trim(code));
        if (referrer == null || referrer == a) return map("status", 0, "message", "Invalid referral code");
        if (!a.inv.equals("-none-")) return map("status", 0, "message", "You were already referred");
        refer(a, referrer);
        return map("status", 1, "message", referrer.name);
    }

    static Map<String, Object> support(Account a, String message) {
        if (trim(message).isEmpty()) return map("status", 0, "message", "Please write your message");
        String when = now();
        Map<String, Object> t = map("ticketID", String.valueOf(TICKETS.size() + 1), "subject", message.length() > 40 ? message.substring(0, 40) : message,
                "created_at", when, "updated_at", when, "userid", a.userId, "text", message);
        TICKETS.add(t);
        a.support.add(map("is_staff", "0", "date", when, "message", message));
        Map<String, Object> r = new LinkedHashMap<>(t);
        r.put("status", 1);
        r.put("message", "Your message was sent, ticket #" + t.get("ticketID"));
        return r;
    }

    static Map<String, Object> chat(Account a, String message, String type) {
        if (trim(message).isEmpty()) return map("status", 0, "message", "Please write your message");
        CHAT.add(map("id", String.valueOf(CHAT.size() + 1), "uid", a.userId, "name", a.name, "message", message.trim(), "type", type, "date", now()));
        return map("status", 1, "message", "Sent");
    }

    static synchronized byte[] chatMediaBytes(String id) {
        return CHAT_MEDIA.get(id);
    }

    static Map<String, Object> redeem(Account a, String itemId, String account) {
        for (Map<String, Object> c : CATEGORIES) {
            for (Object o : (List<?>) c.get("items")) {
                Map<?, ?> it = (Map<?, ?>) o;
                if (!it.get("id").equals(itemId)) continue;
                long cost = Long.parseLong((String) it.get("points"));
                if (trim(account).isEmpty()) return map("status", 0, "message", c.get("input_desc") + " is required");
                if (a.points < cost) return map("status", 0, "message", "You need " + cost + " points, you have " + a.points);
                a.points -= cost;
                a.withdrawals.add(map("g_name", c.get("name") + " " + it.get("amount"), "points", String.valueOf(cost), "to_acc", account.trim(),
                        "date", System.currentTimeMillis() / 1000, "is_completed", "0"));
                a.coins.add(map("name", c.get("name") + " " + it.get("amount") + " (-" + cost + ")", "date", now(), "image", c.get("image")));
                return map("status", 1, "code", 200, "message", "Your request for " + c.get("name") + " " + it.get("amount") + " was received");
            }
        }
        return map("status", 0, "message", "This reward is no longer available");
    }

    static Map<String, Object> popup(Account a, int popupId) {
        Long amount = POPUPS.get(popupId);
        if (amount == null || a.popupsTaken.contains(popupId)) return map("status", 0, "message", "Nothing to collect");
        a.popupsTaken.add(popupId);
        a.points += amount;
        a.coins.add(map("name", "Bonus +" + amount, "date", now(), "image", null));
        return map("status", 1, "message", "Bonus collected", "amount", String.valueOf(amount));
    }

    static Map<String, Object> profile(Account a, int status) {
        return map("status", status, "avatar", a.avatar, "name", a.name, "email", a.email, "userid", a.userId,
                "inv", a.inv, "cc", a.cc, "balance", String.valueOf(a.points));
    }

    static Map<String, Object> avatar(Account a, byte[] image) {
        AVATARS.put(a.userId, image);
        a.avatar = origin() + "/avatars/" + a.userId + ".jpg";
        return map("status", 1, "message", a.avatar);
    }

    static final Map<String, byte[]> AVATARS = new HashMap<>();

    static synchronized byte[] avatarBytes(String file) {
        return AVATARS.get(file.replace(".jpg", ""));
    }

    /** The login replies carry their fields as JSON text inside "data" (EncryptedResponse). */
    static Map<String, Object> sealed(Map<String, Object> inner) {
        return map("data", GSON.toJson(inner));
    }

    static Map<String, Object> signedIn(Account a) {
        return map("status", 1, "message", "ok", "ref", newSession(a), "user", a.userId, "userid", a.userId);
    }

    static Map<String, Object> refused(String why) {
        return map("status", 0, "message", why, "ref", why);
    }

    static Map<String, Object> failed201(String why) {
        return map("code", 201, "status", 0, "message", why);
    }

    static Account create(String email, String name, String passwordHash, String cc, String device) {
        Account a = new Account();
        a.id = nextId++;
        a.userId = String.valueOf(1000000000000L + a.id * 7919);
        a.inv = "-none-";
        a.email = email.trim().toLowerCase();
        a.name = name.trim();
        a.passwordHash = passwordHash;
        a.cc = cc == null ? "xx" : cc;
        a.device = device;
        ACCOUNTS.put(a.id, a);
        return a;
    }

    static void refer(Account a, Account referrer) {
        a.inv = referrer.userId;
        referrer.referralPoints += REFERRAL_BONUS;
        referrer.points += REFERRAL_BONUS;
        referrer.coins.add(map("name", "Referral bonus +" + REFERRAL_BONUS, "date", now(), "image", a.avatar));
        note(referrer, "New referral", a.name + " joined with your code");
    }

    static void note(Account a, String title, String msg) {
        a.notes.add(0, map("title", title, "msg", msg, "date", now()));
        a.unread++;
    }

    static String newSession(Account a) {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        a.secret = s.toString();
        return a.id + "|" + a.secret;
    }

    /** The token is "accountId|secret" of the account's current session, and userid must be its user id. */
    static Account session(String token, String userId) {
        if (token == null) return null;
        String[] t = token.split("\\|");
        if (t.length != 2) return null;
        Account a;
        try {
            a = ACCOUNTS.get(Long.parseLong(t[0]));
        } catch (NumberFormatException e) {
            return null;
        }
        return a != null && t[1].equals(a.secret) && a.userId.equals(userId) ? a : null;
    }

    static Account byEmail(String email) {
        for (Account a : ACCOUNTS.values()) if (a.email.equalsIgnoreCase(trim(email))) return a;
        return null;
    }

    /** A referral code is the referrer's user id. */
    static Account byCode(String code) {
        for (Account a : ACCOUNTS.values()) if (a.userId.equals(code)) return a;
        return null;
    }

    static Account byUserId(String userId) {
        for (Account a : ACCOUNTS.values()) if (a.userId.equals(userId)) return a;
        throw new IllegalArgumentException("no user " + userId);
    }

    /** Decodes a query string or form body; the other stand-in servers use it too. */
    public static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /** Text parts become fields; the "image" file part becomes the caller's avatar once the session is known. */
    static Map<String, String> multipart(byte[] body, String boundary, HttpExchange ex) {
        Map<String, String> m = new HashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            int n = headers.indexOf("name=\"");
            if (n < 0) continue;
            String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
            String value = part.substring(head + 4, part.length() - 2);
            if (headers.contains("filename=")) {
                Account a;
                Map<String, String> q = form(ex.getRequestURI().getRawQuery());
                synchronized (Backend.class) {
                    a = session(q.get("token"), q.get("userid"));
                    if (a != null && name.equals("image")) avatar(a, value.getBytes(StandardCharsets.ISO_8859_1));
                    if (a != null && name.equals("media")) {
                        String id = String.valueOf(CHAT_MEDIA.size() + 1);
                        CHAT_MEDIA.put(id, value.getBytes(StandardCharsets.ISO_8859_1));
                        chat(a, origin() + "/chat-media/" + id, headers.contains("audio/") ? "audio" : "image");
                    }
                }
            } else {
                m.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    static String hash(String password) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> category(String name, String inputDesc, int inputType, Map<?, ?>... items) {
        return map("name", name, "image", image(name), "input_desc", inputDesc, "input_type", inputType, "items", List.of(items));
    }

    static Map<String, Object> item(String id, String quantity, String amount, String points) {
        return map("id", id, "quantity", quantity, "amount", amount, "points", points, "image", null);
    }

    static Map<String, String> wall(String name, String title, String description, String data) {
        return map("name", name, "title", title, "description", description, "network_image", image(title), "data", data);
    }

    /** A wall's settings as its launcher reads them: [{"slug":..,"value":..}]. */
    static String settings(String... kv) {
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < kv.length; i += 2) list.add(map("slug", kv[i], "value", kv[i + 1]));
        return GSON.toJson(list);
    }

    /** This server's address of an image showing the label. */
    static String image(String label) {
        return origin() + "/img/" + label.replace(" ", "%20") + ".png";
    }

    /** A plain card: one solid colour picked by the label, with the label written on it. */
    static byte[] png(String label) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(240, 120, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.getHSBColor((label.hashCode() & 0xff) / 255f, 0.6f, 0.6f));
        g.fillRect(0, 0, 240, 120);
        g.setColor(java.awt.Color.WHITE);
        g.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.BOLD, 26));
        g.drawString(label, 16, 70);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    @SuppressWarnings("unchecked")
    static <V> Map<String, V> map(Object... kv) {
        Map<String, V> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], (V) kv[i + 1]);
        return m;
    }

    static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(trim(s));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
    }
}
