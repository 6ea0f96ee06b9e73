package net.youmi.overseas.android.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import net.youmi.overseas.android.R;

/**
 * Base of the Youmi screens: sets the layout, then initViews and requestTaskDetail.
 */
public abstract class YoumiBaseActivity extends Activity {
    public Context context;
    public Dialog loadingDialog;

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void requestTaskDetail();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutId());
        initViews();
        requestTaskDetail();
    }

    /** Colours the status bar; 0 keeps the theme's colour. */
    public void initStatusBar(int color) {
        if (color != 0) {
            getWindow().setStatusBarColor(color);
        }
    }

    public void showNetworkErrorDialog() {
        new AlertDialog.Builder(this).setMessage(R.string.youmi_network_error)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public void showToast(int message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
