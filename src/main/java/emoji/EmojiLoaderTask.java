/*
 * Runs one of two jobs, chosen by which constructor built the task. Type 0 gives a preset emoji
 * its skin-tone variants, taken from the registry or built from the base emoji. Any other type
 * (the Context constructor sets 1) applies gatekeeper JSON and caches it in shared preferences.
 * The fields target, extra and key mean different things for each type and are cast back in run.
 */
package emoji;

import android.content.Context;

import com.sylavio.emojiview.preset.AXPresetEmoji;
import com.facebook.internal.m;

import emojidata.EmojiRegistry;

import java.util.HashMap;

import org.json.JSONObject;

import unnamed.EmojiRenderer;

public final class EmojiLoaderTask implements Runnable {
	public final int type;
	public final Object target;
	public final Object extra;
	public final String key;

	/**
	 * Type 0: target is the emoji, extra the renderer, and key the emoji string used both as the
	 * registry lookup key and for getBaseEmoji.
	 */
	public EmojiLoaderTask(AXPresetEmoji emoji, EmojiRenderer emojiRenderer, String version) {
		type = 0;
		target = emoji;
		extra = emojiRenderer;
		key = version;
	}

	@Override
	public final void run() {
		String[] variants;
		switch (type) {
			case 0:
				AXPresetEmoji emoji = (AXPresetEmoji) target;
				EmojiRenderer emojiRenderer = (EmojiRenderer) extra;
				String version = key;
				int i = AXPresetEmoji.d;
				emoji.getClass();
				HashMap variantsMap = EmojiRegistry.variantsMap;
				if (variantsMap.containsKey(version)) {
					// The stored entry starts with the emoji itself, followed by its variants
					String[] stored = (String[]) variantsMap.get(version);
					// A stored array of 6 strings gives count 5, copying entries 1 to 5; a stored
					// array of length 1 gives no variants.
					int count = stored.length - 1;
					variants = new String[count];
					System.arraycopy(stored, 1, variants, 0, count);
				} else {
					// Without a registry entry, exactly five variants are built, one per tone
					// index.
					variants = new String[5];
					for (int tone = 0; tone < 5; tone++) {
						// Skin tone modifiers, light to dark
						String modifier = tone != 0
								? tone != 1
								? tone != 2 ? tone != 3 ? tone != 4 ? "" : "\ud83c\udfff" : "\ud83c\udffe"
								: "\ud83c\udffd" : "\ud83c\udffc" : "\ud83c\udffb";
						String base = EmojiRenderer.getBaseEmoji(version);
						int length = base.length();
						String suffix;
						// A trailing zero-width-joiner sequence goes after the skin tone modifier
						if (length > 2 && base.charAt(base.length() - 2) == '\u200d') {
							suffix = base.substring(base.length() - 2);
							base = base.substring(0, base.length() - 2);
						} else if (length > 3 && base.charAt(base.length() - 3) == '\u200d') {
							suffix = base.substring(base.length() - 3);
							base = base.substring(0, base.length() - 3);
						} else {
							suffix = null;
						}
						String variant = androidx.appcompat.view.a_2.c(base, modifier);
						if (suffix != null) {
							variant = androidx.appcompat.view.a_2.c(variant, suffix);
						}
						variants[tone] = variant;
					}
				}
				AXPresetEmoji[] variantEmoji = new AXPresetEmoji[variants.length];
				for (int j = 0; j < variants.length; j++)
					variantEmoji[j] = new AXPresetEmoji(variants[j]);
				emoji.setVariants(variantEmoji);
				// The return keeps case 0 from running the default branch.
				return;
			default:
				String applicationId = key;
				Context context = (Context) target;
				String gatekeepersKey = (String) extra;
				m instance = m.a;
				ib.g_2.f(applicationId, "$applicationId");
				ib.g_2.f(context, "$context");
				ib.g_2.f(gatekeepersKey, "$gateKeepersKey");
				m.a.getClass();
				 JSONObject gateKeepersResultJSON = m.a();
				// An empty result is neither applied nor saved, and m.e keeps its old value.
				if (gateKeepersResultJSON.length() != 0) {
					m.d(applicationId, gateKeepersResultJSON);
					// Mode 0 is Context.MODE_PRIVATE; apply() writes asynchronously.
					context.getSharedPreferences("com.facebook.internal.preferences.APP_GATEKEEPERS", 0).edit().putString(gatekeepersKey, gateKeepersResultJSON.toString()).apply();
					m.e = System.currentTimeMillis();
				}

				// These two calls run whether or not anything was saved.
				m.e();
				m.b.set(false);
		}
	}

	/**
	 * Type 1: key is the application id, target the Context, and extra the preferences key the
	 * JSON is saved under.
	 */
	public EmojiLoaderTask(Context context, String applicationId, String gateKeepersKey) {
		type = 1;
		key = applicationId;
		target = context;
		extra = gateKeepersKey;
	}
}
