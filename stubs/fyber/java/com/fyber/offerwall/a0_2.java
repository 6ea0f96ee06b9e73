// Stand-in for the Fyber SDK's own URL parameters (source 0; com.fyber:fyber-sdk is not served
// here): the platform and which SDK built the URL.
package com.fyber.offerwall;

import java.util.HashMap;
import java.util.Map;

import request.ParamSource;

public final class a0_2 implements ParamSource {
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("client", "sdk-standin");
        return params;
    }
}
