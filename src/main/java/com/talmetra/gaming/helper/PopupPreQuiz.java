package com.talmetra.gaming.helper;

import android.os.Bundle;

import com.talmetra.gaming.R;

import app.gaming.callbacks.DispatchingClickListener;
import app.gaming.callbacks.MultiClickListener;

/**
 * Notice shown before a quiz: "start" returns result 8 to the opener, "close" just finishes.
 */
public class PopupPreQuiz extends BaseAppCompat {
    public static final int DEFAULT_CODE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_pre_quiz);
        findViewById(R.id.quiz_start).setOnClickListener(new DispatchingClickListener(this, 3));
        findViewById(R.id.quiz_close).setOnClickListener(new MultiClickListener(this, 4));
    }
}
