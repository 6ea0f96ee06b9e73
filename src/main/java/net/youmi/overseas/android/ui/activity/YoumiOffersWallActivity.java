package net.youmi.overseas.android.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.callbacks.ButtonClickListener;
import app.gaming.callbacks.ClickDispatcher;
import app.ui.click.DispatchClickListener;

import net.youmi.overseas.android.R;

/**
 * The Youmi offer wall: a drawer with the offers list (r), the user's task records (s), the
 * customer-service link (w) and exit; f is the title, k(int) marks the selected entry. It opens on
 * the offers list.
 */
public class YoumiOffersWallActivity extends AppCompatActivity {
    public static int x;

    public Context d;
    public DrawerLayout e;
    public TextView f;
    public View g;
    public View k;
    /** Shown on the offers list only, when u is set. */
    public View o;
    public boolean u;
    public Fragment r;
    public Fragment s;
    /** Customer-service address. */
    public String w;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        d = this;
        setContentView(R.layout.activity_youmi_offers_wall);
        e = findViewById(R.id.drawer_layout);
        f = findViewById(R.id.tv_title);
        g = findViewById(R.id.tv_offers);
        k = findViewById(R.id.tv_records);
        o = findViewById(R.id.tv_agreement);
        findViewById(R.id.fl_menu).setOnClickListener(new ButtonClickListener(this, 6));
        g.setOnClickListener(new app.gaming.callbacks.ActionClickListener(this, 6));
        k.setOnClickListener(new DispatchClickListener(this, 7));
        findViewById(R.id.tv_customer_service).setOnClickListener(new app.ui.click.ActionClickListener(this, 7));
        findViewById(R.id.tv_exit).setOnClickListener(new ClickDispatcher(this, 8));
        g.performClick();
    }

    /** Marks entry 0 (offers) or 1 (records) as selected. */
    public final void k(int entry) {
        g.setSelected(entry == 0);
        k.setSelected(entry == 1);
    }
}
