package config;

/**
 * Display settings of the Youmi offer wall: the coin name shown after payouts, whether the app
 * is a Google Play build (links then open outside the wall) and the app id (run-time records are
 * kept under it; the package reports need it).
 */
public final class OfferWallConfig {
    private static final OfferWallConfig INSTANCE = new OfferWallConfig();

    public String coinName = "";
    public boolean isGoogle;
    public String appId;

    public static OfferWallConfig getInstance() {
        return INSTANCE;
    }
}
