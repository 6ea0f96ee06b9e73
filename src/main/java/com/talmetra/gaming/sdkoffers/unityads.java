package com.talmetra.gaming.sdkoffers;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.talmetra.gaming.helper.BaseActivity;

import app.core.TaskRunner;

/**
 * CPV launcher for Unity Ads (extras "user", "info"). The Unity Ads SDK is not in the build, so
 * start() reports that no video is available and closes.
 */
public class unityads extends BaseActivity {
    public static int state;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler().post(new TaskRunner(this, 2));
    }

    public void start() {
        Toast.makeText(this, "No video is available right now.", Toast.LENGTH_LONG).show();
        finish();
    }
}
