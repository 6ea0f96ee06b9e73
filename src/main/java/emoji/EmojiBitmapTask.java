/*
 * Loads one emoji bitmap into the shared EmojiImageLoader cache and then notifies the waiting
 * callback. The bitmap for the given category and index is rendered at a scale picked from screen
 * density and stored in bitmaps[category][index]. The loading flag for that slot is then cleared,
 * and a ViewUpdateRunnable carrying the callback is posted to the loader's handler.
 */
package emoji;

import android.graphics.Bitmap;

import com.sylavio.emojiview.whatsappprovider.AXWhatsAppEmojiProvider;

import app.core.EmojiStore;
import emojidata.EmojiRegistry;
import app.background.tasks.ViewUpdateRunnable;
import unnamed.EmojiRenderer;

public final class EmojiBitmapTask implements Runnable {
	public final byte category;
	public final short index;
	public final EmojiImageLoader.EmojiLoadCallback callback;

	public EmojiBitmapTask(byte category, short index, EmojiImageLoader.EmojiLoadCallback callback) {
		this.category = category;
		this.index = index;
		this.callback = callback;
	}

	@Override
	public final void run() {
		 byte category = this.category;
		 short index = this.index;
		 EmojiImageLoader.EmojiLoadCallback callback = this.callback;

		try {
			// Low-density screens get scale 2, all others 1
			int scale = EmojiImageLoader.context.getResources().getDisplayMetrics().density <= 1.0F ? 2 : 1;
			// Any failure while rendering or storing is caught and printed, so the slot keeps its
			// previous value.
			Bitmap[] bitmaps = EmojiImageLoader.bitmaps[category];
			((AXWhatsAppEmojiProvider) EmojiStore.staticInstance.emojiProvider).getClass();
			EmojiRegistry registry = EmojiRegistry.instance;
			bitmaps[index] = EmojiRenderer.loadBitmap(EmojiImageLoader.context, category, index, scale);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		// This runs after the try, so the flag is reset and the callback is posted even when
		// rendering failed.
		EmojiImageLoader.loading[category][index] = false;
		EmojiImageLoader.handler.post(new ViewUpdateRunnable(callback, 1));
	}
}
