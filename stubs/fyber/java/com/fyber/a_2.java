// Stand-in for the Fyber SDK's settings holder (com.fyber:fyber-sdk is not served here): the
// credentials in use (d), the request steps (f), the UI strings (a.a) and a main-thread handler (h).
package com.fyber;

import android.os.Handler;
import android.os.Looper;

import request.Credentials;

import unnamed.StepRegistry;

public final class a_2 {
    static final a_2 b = new a_2();

    public static final Handler h = new Handler(Looper.getMainLooper());

    public volatile Credentials d = Credentials.DEFAULT;
    public final StepRegistry f = new StepRegistry();
    public final Fyber.Settings a = new Fyber.Settings();
}
