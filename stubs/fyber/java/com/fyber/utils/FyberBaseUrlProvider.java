// Stand-in for the Fyber SDK's endpoint table (com.fyber:fyber-sdk is not served here): b.a maps an
// endpoint key to its base URL. The offer wall is shown by the stand-in's own screen, which reads
// the URL's parameters and fetches nothing.
package com.fyber.utils;

import java.util.HashMap;
import java.util.Map;

public final class FyberBaseUrlProvider {
    public static final FyberBaseUrlProvider b = new FyberBaseUrlProvider();

    public final Map<String, String> a = new HashMap<>();

    private FyberBaseUrlProvider() {
        a.put("ofw", "fyber-standin://offerwall/");
    }
}
