package youtube.player;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

import kotlin.jvm.internal.Intrinsics;

/*
* Use this adapter in order to avoid the need to override every callback in each of your listeners.
*/
public abstract class YouTubePlayerAdapter implements YouTubePlayerListener {

    /**
     * Every callback only passes youTubePlayer to Intrinsics.checkNotNullParameter along with its
     * parameter name. A subclass therefore overrides just the callbacks it needs.
     */
    @Override
    public void onReady(YouTubePlayer youTubePlayer) {
        Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
    }

    /**
     * onApiChange, onPlaybackQualityChange and
     * onPlaybackRateChange are final, so a subclass cannot react to them. Only onReady,
     * onVideoDuration, onVideoLoadedFraction, onCurrentSecond, onVideoId, onError and
     * onStateChange can be overridden.
     */
    @Override
    public void onVideoDuration(YouTubePlayer youTubePlayer, float v) {
        Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
    }

    @Override
    public void onVideoLoadedFraction(YouTubePlayer youTubePlayer, float v) {
        Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
    }

    @Override
    public void onCurrentSecond(YouTubePlayer youTubePlayer, float v) {
        Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
    }

    @Override
    public void onVideoId(YouTubePlayer youTubePlayer, String s) {
        Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
    }

    @Override
    public final void onApiChange(YouTubePlayer youTubePlayer) {
        Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
    }

    @Override
    public void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError playerError) {
        Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
    }

    @Override
    public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState playerState) {
        Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
    }

    @Override
    public final void onPlaybackQualityChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackQuality playerConstants$PlaybackQuality) {
        Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
    }

    @Override
    public final void onPlaybackRateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackRate playerConstants$PlaybackRate) {
        Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
    }
}
