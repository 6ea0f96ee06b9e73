/*
 * Contract for an ad session: identifiers, duration, settings, play and reset, state checks,
 * listener setting and a user agent that may be null.
 */
package useragent;

import androidx.annotation.Nullable;

import com.vungle.warren.o1_2;

import model.AdSettings;

public interface AdSession {
	void setListener(o1_2 listener);

	String getPlacementId();

	String getCreativeId();

	double getDuration();

	void play();

	void reset();

	boolean isValid();

	boolean isMuted();

	boolean isReady();

	boolean isClosed();

	AdSettings getSettings();

	@Nullable
	String getUserAgent();
}
