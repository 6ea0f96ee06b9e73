/*
 * Shows a full-screen success message taken from intent extras, with an icon, an optional button
 * and an optional activity result. The background image turns once over seven seconds and then
 * closes the screen, while the icon pulses until then. Missing text, missing extras or an
 * exception during setup close the screen at once.
 */
package com.talmetra.gaming.helper;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import app.gaming.callbacks.DispatchingClickListener;

import com.talmetra.gaming.R;

import unnamed.OnClickAction;

public class Confetti extends BaseAppCompat {

    public ScaleAnimation pulseAnimation;
    public int resultCode, iconRes;
    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{

            Bundle extras = getIntent().getExtras();
            // -1 means no code was passed, so no result is set; e.g. code 3 makes setResult(3) the
            // result the caller receives.
            resultCode = extras.getInt("code", -1);
            if(resultCode != -1) setResult(resultCode);
            String msg = extras.getString("text");
            iconRes = extras.getInt("icon", 0);
            extras.getString("ppv", null);

            if(msg != null){

                Window w = getWindow();
                w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // Alpha 150 of 255 gives bars about 59% opaque black over the translucent status
                // area.
                w.setNavigationBarColor(Color.argb(150, 0, 0, 0));
                w.setStatusBarColor(Color.argb(150, 0, 0, 0));

                setContentView(R.layout.confetti);
                TextView txtView = findViewById(R.id.txtView);
                ImageView bg = findViewById(R.id.bg);
                txtView.setText(msg);
                ImageView iconView = findViewById(R.id.icon);
                // An icon value of 0 means none was passed, so the check drawable is used.
                if(iconRes == 0)
                    iconView.setImageResource(R.drawable.check);
                else
                    iconView.setImageResource(iconRes);
                // withEndAction ties the screen's lifetime to the rotation: it finishes 7000 ms
                // after the turn starts.
                bg.animate().setInterpolator(new LinearInterpolator()).setDuration(7000).rotation(360).withEndAction(this::finish).start();

                // Scales from 100% down to 90% around the view's center, with both pivots at 0.5
                // of its own size.
                pulseAnimation = new ScaleAnimation(1f, 0.90f, 1f, 0.90f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                pulseAnimation.setRepeatCount(Animation.INFINITE);
                // Reverse mode shrinks over 3000 ms, grows back over 3000 ms, and repeats with no
                // end.
                pulseAnimation.setRepeatMode(Animation.REVERSE);
                pulseAnimation.setDuration(3000); // duration of one cycle in milliseconds
                pulseAnimation.setFillAfter(true);
                iconView.startAnimation(pulseAnimation);

                findViewById(R.id.clickView).setOnClickListener(new OnClickAction(this, 5));

                String btnTxt = extras.getString("btn_text", null);
                // The button and its label are made visible and clickable only when "btn_text" is
                // present.
                if(btnTxt != null){
                    TextView btnView = findViewById(R.id.btn_txt);
                    btnView.setText(btnTxt);
                    View btnBg = findViewById(R.id.btn);
                    btnBg.setVisibility(View.VISIBLE);
                    btnView.setVisibility(View.VISIBLE);
                    btnBg.setOnClickListener(new DispatchingClickListener(this, 2));
                }
            }else finish();

        }catch(Exception e){
            // getExtras returns null when the intent has no extras, so the first getInt throws and
            // ends up here.
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
