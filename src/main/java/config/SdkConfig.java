package config;

/**
 * Values of the Youmi offer-wall SDK for this process: set by YoumiOffersWallSdk and sent by
 * RequestParams with every call.
 */
public final class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();

    public String secret;
    public String token;
    public String adId;
    public String userId;
    public String aid;

    public static SdkConfig getInstance() {
        return INSTANCE;
    }
}
