package emoji.variant;

import com.sylavio.emojiview.emoji.Emoji;

import java.util.Comparator;
import java.util.HashMap;

/**
 * Sorts emojis by the usage count of their base emoji, most used first.
 */
public final class FrequencyComparator implements Comparator {
    @Override
    public final int compare(Object e1, Object e2) {
        int i = 0;
        Emoji first = (Emoji) e1;
        Emoji second = (Emoji) e2;
        HashMap globalInstance = EmojiUsage.usageCounts;
        Integer firstWeight = (Integer) globalInstance.get(first.getBase().getUnicode());
        Integer secondWeight = (Integer) globalInstance.get(second.getBase().getUnicode());
        // A missing count is treated as 0, so unused emojis sort after used ones, and equal counts
        // compare as 0.
        Integer defaultWeight = 0;
        if (firstWeight == null) {
            firstWeight = defaultWeight;
        }
        if (secondWeight == null) {
            secondWeight = defaultWeight;
        }
        // Higher counts sort first
        if (firstWeight > secondWeight) {
            i = -1;
        } else if (firstWeight < secondWeight) {
            i = 1;
        }
        return i;
    }
}
