/*
 * Support chat screen: onCreate builds the layout, wires the send and done buttons, and schedules
 * a startup task one second later. submit sends a message to the API through Retrofit; before that
 * it clears the input, can add a wait row to the container and posts hideWaitTask 200 ms later.
 * The sending flag blocks further submits until something outside this class resets it. onDestroy
 * cancels both pending handler tasks.
 */
package com.talmetra.gaming;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talmetra.gaming.helper.BaseAppCompat;
import com.tapjoy.sdk.R;

import tasks.StartupTask;

import app.ui.click.FormClickListener;

import app.callbacks.ActionClickListener;
import app.callbacks.DispatchRunnable;
import app.callbacks.SupportSendCallback;

import unnamed.ApiService;
import unnamed.RetrofitProvider;

import app.ui.DialogHelper;
import app.ui.ToastHelper;
import app.ui.WindowHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class Support extends BaseAppCompat {
    public static final int DEFAULT_MODE = 0;

    public Handler handler;
    public ScrollView scrollView;
    public LayoutInflater inflater;
    public ArrayList<HashMap<String, String>> items;
    public EditText inputField;
    public LinearLayout container;
    public boolean sending;
    public boolean pending;
    public Dialog progressDialog;

    public StartupTask startTask;
    public DispatchRunnable hideWaitTask;

    public TextView messageText;
    public TextView waitText;
    public ImageView iconView;

    /**
     * When offline, only the loading dialog is shown and the method returns, so no request is made
     * and the input keeps its text.
     */
    public final void submit(String message, boolean showWait) {

        if (!ToastHelper.isNetworkConnected(this)) {
            progressDialog = DialogHelper.showLoadingDialog(progressDialog, this);
            return;
        }

        // sending is set here and never cleared in this class, so later calls return at this line
        // until it is reset elsewhere.
        if (sending) return;
        sending = true;

        inputField.setText("");

        if (showWait) {
            View waitView = inflater.inflate(R.layout.item_wait, null);

            // These fields always point at the newest wait row; earlier rows stay in the container
            // but are no longer held by any field.
            messageText = waitView.findViewById(R.id.messageText);
            messageText.setText(message);

            waitText = waitView.findViewById(R.id.waitText);
            iconView = waitView.findViewById(R.id.iconView);

            iconView.setImageResource(R.drawable.wait);

            String waitMessage = getString(R.string.please_wait).toLowerCase();
            waitText.setText(waitMessage);

            container.addView(waitView);
            // The same hideWaitTask instance is reposted for every row, 200 ms after that row is
            // added.
            handler.postDelayed(hideWaitTask, 200);
        }

        // Token and user id are read from the App singleton at send time, not cached by this
        // screen.
        String token = App.getInstance().accessToken;

        RetrofitProvider
                .getClient(this)
                .create(ApiService.class)
                .sendSupportMessage(token, App.getInstance().userId, message)
                .enqueue(new SupportSendCallback(this, message));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support);

        WindowHelper.configureWindow(this);
        WindowHelper.configureSystemBars(this);

        // Find views
        inputField = findViewById(R.id.inputField);
        container = findViewById(R.id.container);
        scrollView = findViewById(R.id.scrollView);
        inflater = LayoutInflater.from(this);

        // Set click listeners
        findViewById(R.id.sendButton).setOnClickListener(new FormClickListener(this, 2));
        findViewById(R.id.doneButton).setOnClickListener(new ActionClickListener(this, 1));

        // Setup Handler
        handler = new Handler();
        // The no-argument Handler uses the looper of the thread running onCreate, which is the
        // main thread, so both tasks run there.
        hideWaitTask = new DispatchRunnable(this, 0);
        startTask = new StartupTask(this, 1);
        handler.postDelayed(startTask, 1000);
    }

    @Override
    public final void onDestroy() {
        // If the screen is destroyed within one second of creation, startTask is removed before it
        // ever runs.
        handler.removeCallbacks(startTask);
        handler.removeCallbacks(hideWaitTask);
        super.onDestroy();
    }
}
