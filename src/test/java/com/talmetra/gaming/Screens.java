package com.talmetra.gaming;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import api.responses.AuthResponse;
import unnamed.ApiService;
import unnamed.RetrofitProvider;

/** The host's part and the steps that the start and the screen tests share. */
public final class Screens {
    private Screens() {
    }

    /** Creates each content provider the manifest declares, as Android does when the app's process starts. */
    public static void createProviders(Context context) throws Exception {
        ProviderInfo[] providers = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
    }

    /** Registers with the server and keeps the account as Register does. */
    public static String signIn(String name, String email) throws Exception {
        AuthResponse r = RetrofitProvider.getClient(RuntimeEnvironment.getApplication()).create(ApiService.class)
                .register("US", "none", "secret123", "secret123", name, email, "ZGlk").execute().body();
        App app = App.getInstance();
        app.accessToken = r.getToken();
        app.accountId = Long.parseLong(r.getToken().split("\\|")[0]);
        app.userId = r.getUserId();
        app.saveAccount();
        return r.getUserId();
    }

    /** Home after a start: Splash has stored the server's config (the user had allowed notifications). */
    public static MainActivity home() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        waitFor(splash::isFinishing);
        shadowOf(splash).getNextStartedActivity();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return home;
    }

    /** Lets time pass (Picasso batches its results every 200 ms) until done. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Lays a list out tall enough to hold every row. */
    public static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2400);
        ShadowLooper.idleMainLooper();
    }
}
