/*
 * Keeps the emoji lookup table and the regex that finds emoji in text, along with static styles
 * and helpers shared by the emoji views. findEmojis scans an Editable with emojiPattern and turns
 * each match found in emojiMap into an EmojiRange, while drawEmojis hands drawing to
 * searchListener. isLoaded reports whether staticInstance exists, and drawEmojis does nothing
 * until it does.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.sylavio.emojiview.emoji.Emoji;

import emoji.EmojiDrawer;
import emoji.EmojiRange;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.EmojiCategory;
import unnamed.EmojiDrawHelper;

public final class EmojiStore {

    @SuppressLint("StaticFieldLeak")
    public static EmojiStore staticInstance = null;
    public static final ExtractorFactory emptyMatcher = new ExtractorFactory();
    public static final LengthComparator lengthComparator = new LengthComparator();
    public Pattern emojiPattern;
    /**
     * Maps an emoji's text to its Emoji object, and the initial capacity of 4000 sizes the table
     * for a few thousand entries up front.
     */
    public final LinkedHashMap emojiMap = new LinkedHashMap(4000);
    public EmojiCategory[] emojiCategories;
    public EmojiDrawHelper drawHelper;
    public EmojiDrawer searchListener;
    public static final EmojiStoreCallback anonymousHolder = new EmojiStoreCallback() {};
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public static boolean initialized;
    public static ExtractorFactory instance;
    public static EmojiStoreCallback categoryCache;
    public static EmojiStyle primaryStyle;
    public static androidx.constraintlayout.core.state.e_2 layoutHelper;
    public static EmojiStyle secondaryStyle;

    static {
        new androidx.emoji2.text.flatbuffer.a_2();
    }

    public static boolean isLoaded() {
        return staticInstance != null;
    }

    public final ArrayList findEmojis(Editable editable) {
        ArrayList arrayList = new ArrayList();
        if (!TextUtils.isEmpty(editable)) {
            // Null or empty text returns an empty list without touching the pattern, but any other
            // text needs emojiPattern set or this throws NullPointerException.
            Matcher matcher = this.emojiPattern.matcher(editable);
            while (matcher.find()) {
                CharSequence subSequence = editable.subSequence(matcher.start(), matcher.end());
                Emoji emoji = (Emoji) this.emojiMap.get(subSequence.toString());
                // A match that is not in emojiMap is skipped, so the list holds only known emoji;
                // for example, a mapped match spanning 3 to 5 yields EmojiRange(3, 5, emoji).
                if (emoji != null) {
                    arrayList.add(new EmojiRange(matcher.start(), matcher.end(), emoji));
                }
            }
        }
        return arrayList;
    }

    public final void drawEmojis(Context context, View view, Editable editable, float textSize, Paint.FontMetrics fontMetrics) {
        // The check is on the static instance, not on this object, so drawing waits until
        // staticInstance is set.
        if (staticInstance != null) {
            this.searchListener.draw(context, view, editable, textSize, fontMetrics);
        }
    }
}
