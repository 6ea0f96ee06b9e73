package com.talmetra.gaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetra.gaming.account.Login;
import com.talmetra.gaming.account.Register;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;


/** The host's part and the steps that the start and the screen tests share. */
public final class Screens {
    private Screens() {
    }

    /** Creates each content provider the manifest declares, as Android does when the app's process starts. */
    public static void createProviders(Context context) throws Exception {
        // A new process starts with FileProvider's cache of folders empty; the sandbox keeps it from the last test's folders.
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
        ProviderInfo[] providers = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }

    /** A new user registers from Login's link to Register and accepts the terms if they are shown; returns the user id. */
    public static String signIn(String name, String email) throws InterruptedException {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.privacy_policy).performClick();
        Register register = Robolectric.buildActivity(Register.class, shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) register.findViewById(R.id.name_field)).setText(name);
        ((EditText) register.findViewById(R.id.email_field)).setText(email);
        ((EditText) register.findViewById(R.id.password_field)).setText("secret123");
        ((EditText) register.findViewById(R.id.confirm_password_field)).setText("secret123");
        register.findViewById(R.id.button_register).performClick();
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        // The terms come first on a device where no one has accepted them yet; accepting opens home,
        // which the tests open through a start (home()) where they need it.
        Intent next = shadowOf(register).getNextStartedActivity();
        if (next.getComponent().getClassName().equals(Tos.class.getName())) {
            Tos tos = Robolectric.buildActivity(Tos.class, next).setup().get();
            tos.findViewById(R.id.tos_accept).performClick();
            shadowOf(tos).getNextStartedActivity();
        }
        return App.getInstance().userId;
    }

    /** Home after a start: Splash has stored the server's config (the user had allowed notifications). */
    public static MainActivity home() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        waitFor(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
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
