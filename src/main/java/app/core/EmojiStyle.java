/*
 * Holds the colours, typeface and bold switch used for emoji drawing, defaulting to the bold
 * default typeface.
 */
package app.core;

import android.graphics.Typeface;

public final class EmojiStyle {

    public int primaryColor = -1314830;
    public int secondaryColor = -15888004;
    public int accentColor = -1314830;
    public Typeface typeface = Typeface.DEFAULT_BOLD;
    public boolean boldEnabled = true;
}
