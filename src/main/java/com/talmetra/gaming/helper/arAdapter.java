package com.talmetra.gaming.helper;

import android.widget.ImageView;

/**
 * Sound toggle of the home video list: soundState 1 is on, and soundButton shows the state.
 */
public class arAdapter {
    public int soundState;
    public ImageView soundButton;
}
