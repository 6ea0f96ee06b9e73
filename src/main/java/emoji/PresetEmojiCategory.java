/*
 * Builds one emoji category at construction, wrapping each string of the registry's row for that
 * category in an AXWhatsAppEmoji. Both getters return the stored values.
 */
package emoji;

import androidx.annotation.NonNull;

import com.sylavio.emojiview.emoji.Emoji;
import com.sylavio.emojiview.whatsappprovider.AXWhatsAppEmojiProvider;

import emojidata.EmojiRegistry;
import unnamed.EmojiCategory;

public class PresetEmojiCategory implements EmojiCategory {
	public Emoji[] emojis;
	public int icon;

	public PresetEmojiCategory( int category, int icon) {
		 EmojiRegistry registry = EmojiRegistry.instance;
		 String[][] categoryEmojis = EmojiRegistry.categoryEmojis;
		 // The array length matches the row, so an empty row gives a category with no emojis; an
		 // out-of-range category throws here.
		 Emoji[] created = new Emoji[categoryEmojis[category].length];
		this.emojis = created;

		for(int i = 0; i < categoryEmojis[category].length; ++i) {
			String value = categoryEmojis[category][i];
			 AXWhatsAppEmojiProvider.AXWhatsAppEmoji emoji = new AXWhatsAppEmojiProvider.AXWhatsAppEmoji(value, registry);
			emojis[i] = emoji;
		}

		this.icon = icon;
	}

	@Override
	@NonNull
	public final Emoji[] getEmojis() {
		// This is the array itself, so a caller's changes show in this category.
		return this.emojis;
	}

	@Override
	public final int getIcon() {
		return this.icon;
	}
}
