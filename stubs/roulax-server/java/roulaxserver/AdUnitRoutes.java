// The stand-in's answers for the SDK's ad units (added to RoulaxServer by register): the
// offer-wall units' own request (POST /request: flow icon, ad type 15, and native ads, type 16)
// , an ad unit's request (/sdk/v1) and a click url that redirects through several hops to an
// offer's click tracker.
package roulaxserver;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AdUnitRoutes {
    private AdUnitRoutes() {
    }

    static void register(RoulaxServer server) {
        RoulaxServer.Route discover = server.route("/sdk/v3", null);
        server.route("/sdk/v3", discover);
        int[] requests = {0};
        server.route("POST /request", r -> unitRequest(r, discover, ++requests[0]));
        server.route("/sdk/v1", r -> adRequest(r, discover));
        // /click/redirect?hops=N&offer_id=X: N redirects, then the offer's /track/click (302 to its store page).
        server.route("/click/redirect", r -> {
            int hops = Integer.parseInt(r.params.getOrDefault("hops", "0"));
            String offer = r.params.getOrDefault("offer_id", "");
            String next = hops > 0 ? r.base + "/click/redirect?hops=" + (hops - 1) + "&offer_id=" + offer
                    : r.base + "/track/click?offer_id=" + offer;
            return new RoulaxServer.Raw(302, "text/plain", new byte[0], next);
        });
    }

    /** Ad type 15 or 16: the wall's impression url and append params; 16 adds the offers a user would see. */
    private static Object unitRequest(RoulaxServer.Request r, RoulaxServer.Route discover, int n) throws IOException {
        String type = r.params.getOrDefault("ad_type", "");
        if (!type.equals("15") && !type.equals("16")) {
            return RoulaxServer.map("status", 2, "msg", "ad type " + type + " has no unit request");
        }
        Map<String, Object> page = cast(discover.handle(new RoulaxServer.Request("GET", "/sdk/v3", r.params, r.base)));
        if (!Integer.valueOf(1).equals(page.get("status"))) return page;
        String unit = r.params.get("unit_id");
        String append = "req=" + n + "&unit_id=" + unit + "&user_id=" + r.params.getOrDefault("user_id", "");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("impression_url", r.base + "/track/ow_impression?" + (type.equals("16") ? "offer_id={offer_id}&" : "") + append);
        data.put("append_params", append);
        if (type.equals("16")) {
            List<Object> ads = (List<Object>) cast(page.get("data")).get("ad_info");
            if (ads.isEmpty()) return RoulaxServer.map("status", 1, "msg", "no offer", "data", Map.of());
            data.put("ad_info", ads);
        }
        return RoulaxServer.map("status", 1, "msg", "ok", "data", data);
    }

    /**
     * An ad unit's request (/sdk/v1): the first offer the SDK's user would see, as an ad whose click url is the
     * offer's own tracker or else redirects twice.
     */
    private static Object adRequest(RoulaxServer.Request r, RoulaxServer.Route discover) throws IOException {
        Map<String, String> params = new HashMap<>(r.params);
        params.put("user_id", r.params.getOrDefault("rxuid", ""));
        Map<String, Object> page = cast(discover.handle(new RoulaxServer.Request("GET", "/sdk/v3", params, r.base)));
        if (!Integer.valueOf(1).equals(page.get("status"))) return page;
        List<Object> offers = (List<Object>) cast(page.get("data")).get("ad_info");
        if (offers.isEmpty()) return RoulaxServer.map("status", 1, "msg", "no offer", "data", Map.of("ad_info", offers));
        Map<String, Object> offer = cast(offers.get(0));
        Map<String, Object> ad = RoulaxServer.map("offer_id", offer.get("offer_id"), "price", 0.5, "template_id", "1",
                "package_name", offer.get("package_name"), "jump_type", 2, "offer_type", 0,
                "click_url", offer.get("tracker") != null ? offer.get("tracker") : r.base + "/click/redirect?hops=2&offer_id=" + offer.get("offer_id"));
        return RoulaxServer.map("status", 1, "msg", "ok", "data", Map.of("ad_info", List.of(ad)));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object o) {
        return (Map<String, Object>) o;
    }
}
