package youtube.player;

import com.alrelor.library.player.PlayerConstants$PlaybackQuality;
import com.alrelor.library.player.PlayerConstants$PlaybackRate;
import com.alrelor.library.player.PlayerConstants$PlayerError;
import com.alrelor.library.player.PlayerConstants$PlayerState;

import ib.g_2;

import unnamed.i$c;

import x9.a_2;

/*
* Use this adapter in order to avoid the need to override every callback in each of your listeners.
*/
public abstract class YouTubePlayerAdapter implements i$c {

    /**
     * Every callback only passes youTubePlayer to g_2.f along with its parameter name. A subclass
     * therefore overrides just the callbacks it needs.
     */
    @Override
    public void c(a_2 youTubePlayer) {
        g_2.f(youTubePlayer, "youTubePlayer");
    }

    /**
     * b, a, k, f and d are final, so a subclass cannot react to them. Only c, e, j, l and i can be
     * overridden.
     */
    @Override
    public final void b(a_2 youTubePlayer, float v) {
        g_2.f(youTubePlayer, "youTubePlayer");
    }

    @Override
    public final void a(a_2 youTubePlayer, float v) {
        g_2.f(youTubePlayer, "youTubePlayer");
    }

    @Override
    public void e(a_2 youTubePlayer, float v) {
        g_2.f(youTubePlayer, "youTubePlayer");
    }

    @Override
    public void j(a_2 youTubePlayer, String s) {
        g_2.f(youTubePlayer, "youTubePlayer");
    }

    @Override
    public final void k(a_2 youTubePlayer) {
        g_2.f(youTubePlayer, "youTubePlayer");
    }

    @Override
    public void l(a_2 youTubePlayer, PlayerConstants$PlayerError playerError) {
        g_2.f(youTubePlayer, "youTubePlayer");
    }

    @Override
    public void i(a_2 youTubePlayer, PlayerConstants$PlayerState playerState) {
        g_2.f(youTubePlayer, "youTubePlayer");
    }

    @Override
    public final void f(a_2 youTubePlayer, PlayerConstants$PlaybackQuality playerConstants$PlaybackQuality) {
        g_2.f(youTubePlayer, "youTubePlayer");
    }

    @Override
    public final void d(a_2 youTubePlayer, PlayerConstants$PlaybackRate playerConstants$PlaybackRate) {
        g_2.f(youTubePlayer, "youTubePlayer");
    }
}
