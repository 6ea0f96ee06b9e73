/*
 * Runs the app's main screen: a navigation drawer, a five-tab bar, a notification badge and a
 * balance readout, plus the network calls that fill them in. onCreate wires views, listeners and
 * shared state first, then starts the balance, settings and profile requests, so everything
 * fetchBalance touches (dialog, preferences, anim, nav_username) exists before any response
 * arrives. fetchBalance is the central path: it shows the loading dialog, stores the returned
 * count, list, balance and username, and can log a one-time conversion event. It then calls the
 * caller's BalanceCallback, which is expected to dismiss the dialog, and refreshes the badge.
 * Opening the drawer refetches the balance, and closing it launches any queued pendingIntent.
 */
package com.talmetra.gaming;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetra.gaming.fragments.Walls;
import com.talmetra.gaming.helper.BaseAppCompat;
import com.talmetra.gaming.helper.arAdapter;
import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.squareup.picasso.Picasso;

import app.ui.click.FormClickListener;
import app.ui.click.ActionClickListener;
import app.ui.click.NavClickListener;

import app.callbacks.ReferralClickListener;
import app.callbacks.ChatClickListener;
import app.callbacks.WebNavClickListener;
import app.callbacks.MenuClickListener;
import app.callbacks.MultiEventCallback;
import app.callbacks.ResponseCallback;
import app.callbacks.VersionCheckCallback;
import callbacks.BalanceCallback;
import callbacks.UserProfileCallback;
import app.callbacks.MainResultHandler;
import app.callbacks.StartupRunnable;
import callbacks.TabClickListener1;
import callbacks.TabClickListener2;
import callbacks.TabClickListener3;
import callbacks.TabClickListener4;
import callbacks.TabClickListener5;

import api.responses.NotificationResponse;

import unnamed.RetrofitProvider;
import unnamed.ApiService;

import app.ui.ToastHelper;
import app.ui.DialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseAppCompat {

    /**
     * Set by the first back press and cleared 2000 ms later, so only a second press inside that
     * window closes the task.
     */
    public boolean isBackPressed = false;
    public ReviewManager reviewManager;
    public ImageView menu;
    public Animation anim;
    public TextView notificationBadge;
    public Dialog dialog;
    public Dialog networkDialog;
    /**
     * Static and assigned in onCreate; fetchBalance writes the balance here under the key
     * "blance", which the drawer callback reads back.
     */
    public static SharedPreferences preferences;
    public DrawerLayout drawerLayout;
    public LinearLayout main;
    public TextView nav_username;
    public ImageView nav_icon;
    public TextView e_b;
    public RecyclerView video;
    public TextView videoLabel;
    /**
     * Starts as "Coin" and is then replaced by the stored "currency" setting; fetchBalance
     * lowercases it and appends "s", e.g. "Coin" becomes "coins".
     */
    public static String currency;
    public LinearLayout bar;
    /**
     * Queued intent that onDrawerClosed launches and then clears, so each queued intent is started
     * at most once.
     */
    public Intent pendingIntent;
    public MainActivity activity;
    public ReviewInfo reviewInfo = null;
    public arAdapter bAdapter;
    /**
     * Count from the last successful balance response; updateBadge reads it to decide whether the
     * badge is shown and what it says.
     */
    public int notificationCount;

    /**
     * True while a conversion event is still to be reported; loaded from "apf" and set back to
     * true whenever a fetch or the event logging fails, so a later fetch retries.
     */
    public boolean checkConversion;
    /**
     * Set to 96 just before pendingIntent goes through activityLauncher when launchMode is 1.
     */
    public int requestCode;
    /**
     * Replaced by the item list of each successful balance response.
     */
    public List<HashMap<String, String>> records = new ArrayList<>();
    public static String username;
    public static boolean exSurfEnabled;


    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public final void onBackPressed() {
        // A second press while the flag is still set exits at once instead of showing the toast
        // again.
        if (isBackPressed) {
            finishAndRemoveTask();
            return;
        }
        isBackPressed = true;
        Toast.makeText(this, "Press BACK again to exit", Toast.LENGTH_SHORT).show();
        // Posted on the main looper, so the reset runs on the UI thread that reads the flag.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                isBackPressed = false;
            }
        }, 2000);
    }




    public ActivityResultLauncher<Intent> activityLauncher;
    /**
     * The tab view currently highlighted by selectView, or null before any tab is chosen.
     */
    public View selectedView;
    public final void updateBadge() {
        // With no connection it only shows the network dialog and leaves the badge as it was.
        if (!ToastHelper.isNetworkConnected(activity)) {
            networkDialog = DialogHelper.showLoadingDialog(networkDialog, activity);
            return;
        }
        // Worked values: 0 hides the badge, 3 shows "3", 12 shows "9+". Clearing the animation
        // before restarting it makes the rotate animation begin again from its start.
        if (notificationCount == 0) {
            notificationBadge.setVisibility(View.GONE);
            notificationBadge.clearAnimation();
        } else {
            if (notificationCount > 9) {
                notificationBadge.setText("9+");
            } else {
                notificationBadge.setText(String.valueOf(notificationCount));
            }
            notificationBadge.setVisibility(View.VISIBLE);
            notificationBadge.clearAnimation();
            notificationBadge.startAnimation(anim);
        }
    }


    /**
     * requestType is passed straight to the server: onCreate sends 1 and opening the drawer sends
     * 0. On success the caller's callback runs before updateBadge. On an unsuccessful or failed
     * response the callback is skipped, so the dialog is dismissed here instead.
     */
    public final void fetchBalance(BalanceCallback callback, int requestType) {
        if (!ToastHelper.isNetworkConnected(activity)) {
            networkDialog = DialogHelper.showLoadingDialog(networkDialog, activity);
            return;
        }
        // Only shown if not already visible, so overlapping fetches share one dialog.
        if (!dialog.isShowing()) dialog.show();
        ApiService apiService = RetrofitProvider.getClient(activity).create(ApiService.class);
        apiService.getBalance(App.getInstance().accessToken, App.getInstance().userId, requestType).enqueue(new Callback<NotificationResponse>() {
            @Override
            public void onResponse(@NonNull Call<NotificationResponse> call, @NonNull Response<NotificationResponse> response) {
                if (response.isSuccessful() && response.body().getStatus() == 1) {
                    try {
                        notificationCount = response.body().getCount();
                        records = response.body().getItems();
                        preferences.edit().putString("blance", response.body().getBody()).apply();
                        String splitter = response.body().getUrl();
                        boolean currencyEnabled = false;
                        // The url field may carry a name and a score joined by "@_@": "name@_@40"
                        // gives username "name" and score "40". Without the separator the whole
                        // string is the username and no score is taken.
                        if (splitter.contains("@_@")) {
                            currencyEnabled = true;
                            username = splitter.split("@_@")[0];
                        } else username = splitter;
                        nav_username.setText(username);
                        String scorePart = currencyEnabled ? splitter.split("@_@")[1] : null;

                        // The event is only attempted when the response carries a score. The flag
                        // is cleared before logging so another fetch in the meantime does not send
                        // a second event.
                        if (checkConversion && currencyEnabled) {
                            checkConversion = false;
                            Toast.makeText(activity, "Checking conversion", Toast.LENGTH_SHORT).show();
                            // The tracking key comes from preferences; with no stored key nothing
                            // is logged and the flag stays cleared.
                            String key = preferences.getString("d_key", null);
                            if (key != null) {
                                AppsFlyerLib.getInstance().init(key, null, getApplicationContext());
                                AppsFlyerLib.getInstance().start(getApplicationContext());
                                Map<String, Object> eventValues = new HashMap<>();
                                eventValues.put(AFInAppEventParameterName.CUSTOMER_USER_ID, App.getInstance().userId);
                                // The score must be a plain integer string; anything else throws,
                                // and the catch below re-arms checkConversion.
                                eventValues.put(AFInAppEventParameterName.SCORE, Integer.parseInt(scorePart));
                                eventValues.put(AFInAppEventParameterName.CURRENCY, currency.toLowerCase() + "s");
                                AppsFlyerLib.getInstance().logEvent(getApplicationContext(), AFInAppEventType.LEVEL_ACHIEVED, eventValues, new AppsFlyerRequestListener() {
                                    @Override
                                    public void onSuccess() {
                                        // After the event is accepted the conversion is also
                                        // reported to the app's server, but only when a connection
                                        // is present; the success toast shows either way.
                                        if (!ToastHelper.isNetworkConnected(activity)) {
                                            networkDialog = DialogHelper.showLoadingDialog(networkDialog, activity);
                                        } else
                                            RetrofitProvider.getClient(activity).create(ApiService.class).reportConversion(App.getInstance().accessToken, App.getInstance().userId).enqueue(new VersionCheckCallback());
                                        Toast.makeText(activity, "Conversion success", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onError(int i, @NonNull String s) {
                                        Toast.makeText(activity, "Error: " + s, Toast.LENGTH_SHORT).show();
                                        // Re-arming the flag lets the next balance fetch try the
                                        // event again.
                                        checkConversion = true;
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while reading the body re-arms the flag, but the callback
                        // and badge update below still run.
                        checkConversion = true;
                    }
                    // The callback runs after the body is parsed, so it sees the new count,
                    // list and stored balance.
                    callback.onComplete();
                    updateBadge();
                } else {
                    if (dialog.isShowing()) dialog.dismiss();
                    checkConversion = true;
                }
            }

            @Override
            public void onFailure(@NonNull Call<NotificationResponse> call, @NonNull Throwable t) {
                if (dialog.isShowing()) dialog.dismiss();
                checkConversion = true;
            }
        });
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this exact request and result code pair turns the adapter's sound state on and
        // swaps its button icon.
        if (requestCode == 98 && resultCode == 8) {
            bAdapter.soundState = 1;
            bAdapter.soundButton.setImageResource(R.drawable.sound_on);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = MainActivity.this;
        // Request the in-app review flow
        reviewManager = ReviewManagerFactory.create(getApplicationContext());
        // The review flow request runs asynchronously; its result is handed to MultiEventCallback.
        Task<ReviewInfo> task = reviewManager.requestReviewFlow();
        task.addOnCompleteListener(new MultiEventCallback(this));
        menu = findViewById(R.id.menu);
        notificationBadge = findViewById(R.id.imageView8);
        currency = "Coin";
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        drawerLayout = findViewById(R.id.drawer_layout);
        main = findViewById(R.id.main);
        nav_username = findViewById(R.id.user_name);
        nav_icon = findViewById(R.id.user_icon);
        e_b = findViewById(R.id.e_b);
        video = findViewById(R.id.video_rv);
        videoLabel = findViewById(R.id.video_tv);
        bar = findViewById(R.id.bar);
        Toolbar toolbar = findViewById(R.id.toolbarr);
        setSupportActionBar(toolbar);
        // Shows the last stored balance at once, before any network response arrives.
        e_b.setText(App.prefs.getString("blance", "0"));
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (pendingIntent != null) {
                    // With launchMode 1 the intent goes through activityLauncher so its result
                    // reaches MainResultHandler; otherwise it is started with no result expected.
                    if (launchMode == 1) {
                        requestCode = 96;
                        activityLauncher.launch(pendingIntent);
                    } else startActivity(pendingIntent);
                    pendingIntent = null;
                }
            }

            @Override
            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);
                // Placeholder while the balance reloads; the callback replaces it with the value
                // fetchBalance stored.
                e_b.setText("...");
                fetchBalance(new BalanceCallback() {
                    @Override
                    public void onComplete() {
                        if (dialog.isShowing()) dialog.dismiss();
                        String balance = preferences.getString("blance", "0");
                        e_b.setText(balance);
                    }
                }, 0);
                Picasso.get().load(App.getInstance().avatarUrl).placeholder(R.drawable.account).error(R.drawable.not_image).into(nav_icon, null);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // The main content moves with the drawer by the slide fraction times the drawer
                // width, e.g. 0.5 of a 600 px drawer shifts it 300 px. The scrim is made
                // transparent so the shifted content is not dimmed.
                float slideVal=slideOffset;
                float slideX = slideVal * drawerView.getWidth();
                main.setTranslationX(slideX);
                drawerLayout.bringChildToFront(drawerView);
                drawerLayout.requestLayout();
                drawerLayout.setScrimColor(Color.TRANSPARENT);
            }
        };
        // syncState matches the toggle's indicator to the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.menu);
        anim = AnimationUtils.loadAnimation(activity, R.anim.rotate);
        // The dialog must exist before the fetchBalance call below, which shows it straight away.
        dialog = DialogHelper.createAnimatedDialog(this);
        exSurfEnabled = preferences.getBoolean("ex_surf", false);
        // "apf" marks a non-organic install whose conversion is not yet reported.
        checkConversion = preferences.getBoolean("apf", false);
        currency = preferences.getString("currency", "Coin");
        // Loads the Walls fragment into the container as the starting content.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new Walls()).commit();
        bar.setVisibility(View.VISIBLE);
        fetchBalance(new BalanceCallback() {
            @Override
            public void onComplete() {
                if (dialog.isShowing()) dialog.dismiss();
                if (records != null) records.toString();
            }
        }, 1);
        // Registered during onCreate, the point where registering a result launcher is allowed, so
        // onDrawerClosed can use it later.
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MainResultHandler(this, 0));
        menu.setOnClickListener(new ActionClickListener(this, 1));
        View tabFab = findViewById(R.id.fab);
        View tabS = findViewById(R.id.view_s);
        View tabSf = findViewById(R.id.view_sf);
        View tabSt = findViewById(R.id.view_st);
        View tabSur = findViewById(R.id.view_sur);
        // No tab starts highlighted; the first call to selectView has nothing to reset.
        selectedView = null;
        tabFab.setOnClickListener(new TabClickListener1(this, tabFab));
        tabS.setOnClickListener(new TabClickListener2(this, tabS));
        tabSf.setOnClickListener(new TabClickListener3(this, tabSf));
        tabSt.setOnClickListener(new TabClickListener4(this, tabSt));
        tabSur.setOnClickListener(new TabClickListener5(this, tabSur));
        if (!ToastHelper.isNetworkConnected(activity)) {
            networkDialog = DialogHelper.showLoadingDialog(networkDialog, activity);
        } else new Handler().postDelayed(new StartupRunnable(this, 0), 2000);
        if (!ToastHelper.isNetworkConnected(activity)) {
            networkDialog = DialogHelper.showLoadingDialog(networkDialog, activity);
        } else {
            ApiService apiService = RetrofitProvider.getClient(activity).create(ApiService.class);
            // Settings are requested only when connected; the response goes to ResponseCallback
            // with this activity.
            apiService.getSettings(App.getInstance().accessToken, App.getInstance().userId).enqueue(new ResponseCallback(this));
        }
        findViewById(R.id.a_faq).setOnClickListener(new NavClickListener(this, 1));
        findViewById(R.id.a_su).setOnClickListener(new FormClickListener(this, 1));
        findViewById(R.id.a_hf).setOnClickListener(new app.callbacks.ActionClickListener(this, 0));
        findViewById(R.id.a_r).setOnClickListener(new ReferralClickListener(this, 0));
        findViewById(R.id.a_c).setOnClickListener(new ChatClickListener(this, 0));
        findViewById(R.id.a_s).setOnClickListener(new WebNavClickListener(this, 0));
        findViewById(R.id.a_om).setOnClickListener(new MenuClickListener(this, 0));

        // The video list scrolls horizontally.
        video.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        ApiService apiService = RetrofitProvider.getClient(activity).create(ApiService.class);
        // The profile is requested without a connection check; UserProfileCallback handles the
        // result.
        apiService.getUserProfile(App.getInstance().accessToken, App.getInstance().userId)
                .enqueue(new UserProfileCallback(this));

    }

    /**
     * Static helper for the tab listeners: it resets the previous tab to white and marks the new
     * one with the primary color, so only one tab is highlighted at a time.
     */
    public static void selectView(MainActivity a, View vv) {
        if (a.selectedView != null) {
            a.selectedView.setBackgroundColor(a.getResources().getColor(R.color.white));
        }
        vv.setBackgroundColor(a.getResources().getColor(R.color.primary));
        a.selectedView = vv;
    }

    /**
     * Picks how onDrawerClosed starts pendingIntent: 1 means through activityLauncher, any other
     * value means a plain startActivity.
     */
    public int launchMode;
}
