/*
 * Declares play and pause as the two playback operations an implementer must provide.
 */
package youtube.player;

public interface PlaybackActions {
	void play();
	void pause();
}
