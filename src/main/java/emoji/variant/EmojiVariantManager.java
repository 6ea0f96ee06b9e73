package emoji.variant;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sylavio.emojiview.emoji.Emoji;

import app.core.EmojiStore;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Returns the saved variant for an emoji's base. Saved variants are loaded from preferences on
 * first need.
 */
public final class EmojiVariantManager implements VariantResolver {
    public ArrayList variants = null;
    @NonNull
    public final Context context;

    public EmojiVariantManager(@NonNull Context context) {
        this.context = context.getApplicationContext();
    }

    @NonNull
    public final Emoji resolveVariant(Emoji emoji) {
        ArrayList arrayList = this.variants;
        // Preferences are read again whenever the list is null or empty, so an empty saved set is
        // re-read on every call.
        if (arrayList == null || arrayList.isEmpty()) {
            // Saved variants are stored as one "~"-separated string
            SharedPreferences preferences = this.context.getSharedPreferences("variant-emoji-manager", 0);
            String string = preferences.getString("variant-emojis", "");
            if (!TextUtils.isEmpty(string)) {
                StringTokenizer stringTokenizer = new StringTokenizer(string, "~");
                this.variants = new ArrayList(stringTokenizer.countTokens());
                while (stringTokenizer.hasMoreTokens()) {
                    string = stringTokenizer.nextToken();
                    Emoji emoji2 = (Emoji) EmojiStore.staticInstance.emojiMap.get(string.toString());
                    // A token is dropped if it is not in the emoji map or its length differs from
                    // the matched emoji's length.
                    if (emoji2 != null && emoji2.getLength() == string.length()) {
                        this.variants.add(emoji2);
                    }
                }
            } else {
                this.variants = new ArrayList(0);
            }
        }
        // Returns the first saved variant with the same base, or the emoji passed in if none
        // matches.
        Emoji base = emoji.getBase();
        int i = 0;
        while (i < this.variants.size()) {
            Emoji emoji3 = (Emoji) this.variants.get(i);
            if (!base.equals(emoji3.getBase())) {
                i++;
            } else {
                return emoji3;
            }
        }
        return emoji;
    }
}
