package useragent;

import android.content.Context;
import android.util.AndroidRuntimeException;
import android.webkit.WebSettings;

import androidx.core.util.Consumer;

import com.vungle.warren.VungleLogger;
import com.vungle.warren.o1_2;
import com.vungle.warren.persistence.DatabaseHelper;
import com.vungle.warren.persistence.a_2;

import model.KeyValueEntry;

/**
 * Reads the default WebView user agent, passes it to the callback and stores it under "userAgent".
 * If reading the user agent fails, the callback receives null.
 */
public final class UserAgentLoader implements Runnable {
	public final SdkContext holder;
	public final Consumer callback;

	public UserAgentLoader(SdkContext holder, o1_2 callback) {
		this.holder = holder;
		this.callback = callback;
	}

	@Override
	public final void run() {
		Context context = this.holder.context;
		a_2 database = this.holder.database;
		String tag = PlatformInfo.class.getSimpleName();
		Consumer callback = this.callback;

		String userAgent;
		KeyValueEntry entry;
		boolean delivered = false;
		try {
			userAgent = WebSettings.getDefaultUserAgent(context);
			// The callback runs before the database write; a failing write is only logged and
			// does not lead to a second call.
			callback.accept(userAgent);
			delivered = true;
			entry = new KeyValueEntry("userAgent");
			entry.put(userAgent, "userAgent");
			database.w(entry);
		} catch (Exception e) {
			if (e instanceof DatabaseHelper.DBException) {
				VungleLogger.c(tag, "Ran into database issue");
			}

			if (e instanceof AndroidRuntimeException) {
				VungleLogger.c(tag, "WebView could be missing here");
			}

			if (!delivered) {
				callback.accept(null);
			}
		}

	}
}
