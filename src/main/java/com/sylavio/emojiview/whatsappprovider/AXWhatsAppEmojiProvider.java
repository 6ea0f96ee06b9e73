/*
 * Builds an emoji provider from eight category icon drawables and defines two small subclasses: a
 * preset category whose constructor also reads the shared EmojiRegistry instance, and a preset
 * emoji that hands its text and renderer straight to its parent.
 */
package com.sylavio.emojiview.whatsappprovider;

import android.content.Context;

import com.sylavio.emojiview.R;
import com.sylavio.emojiview.preset.AXPresetEmoji;

import emoji.EmojiProvider;
import emoji.PresetEmojiCategory;

import registry.EmojiRegistry;

import unnamed.EmojiRendering.EmojiRenderer;

public final class AXWhatsAppEmojiProvider extends EmojiProvider {
    public AXWhatsAppEmojiProvider(Context context) {
        // Icons are passed in category order, people first and flags last, so reordering the array
        // changes which icon each category slot gets.
        super(context,
                new int[]{R.drawable.emoji_ios_category_people,
                R.drawable.emoji_ios_category_nature,
                R.drawable.emoji_ios_category_food,
                R.drawable.emoji_ios_category_activity,
                R.drawable.emoji_ios_category_travel,
                R.drawable.emoji_ios_category_objects,
                R.drawable.emoji_ios_category_symbols,
                R.drawable.emoji_ios_category_flags});
    }

    public static final class CategoryItem
            extends PresetEmojiCategory {
        public CategoryItem(int first, int second) {
            super(first, second);
            // Reading the shared instance makes sure EmojiRegistry is initialised.
            EmojiRegistry registry = EmojiRegistry.INSTANCE;
        }
    }

    public static class AXWhatsAppEmoji
            extends AXPresetEmoji {
        public AXWhatsAppEmoji(String string, EmojiRenderer emojiRenderer) {
            super(string, emojiRenderer);
        }
    }
}
