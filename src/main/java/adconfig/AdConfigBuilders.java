package adconfig;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.RewardedVideoAdApi;

/**
 * Helper class that creates {@link Ad} configuration builders from a {@code RewardedVideoAdApi}.
 */
public final class AdConfigBuilders {

    /**
     * Returns the load config builder from the given API; the API must not be null.
     */
    public static Ad.LoadConfigBuilder loadConfigBuilder(RewardedVideoAdApi adApi) {
        return adApi.buildLoadAdConfig();
    }

    /**
     * Same as above, for the show config builder.
     */
    public static FullScreenAd.ShowConfigBuilder showConfigBuilder(RewardedVideoAdApi adApi) {
        return adApi.buildShowAdConfig();
    }
}
