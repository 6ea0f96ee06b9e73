package request;

import com.fyber.ads.AdFormat;
import util.StringUtils;

import java.util.HashMap;

/**
 * Class responsible for adding the offer wall ad format to the extra params of a
 * {@link RequestState}.
 */
public final class OfferWallFormatStep implements RequestStep {
    /**
     * {@inheritDoc}
     */
    @Override
    public void apply(RequestState requestState, HttpRequest httpRequest) {
        AdFormat adFormat = AdFormat.OFFER_WALL;
        if (StringUtils.isNotEmpty("AD_FORMAT")) {
            // Extra params are created on first use, so a state without extras gets a new map
            // here.
            if (requestState.extraParams == null) {
                requestState.extraParams = new HashMap<String, Object>();
            }
            // Replaces any AD_FORMAT value already set on this state.
            requestState.extraParams.put("AD_FORMAT", adFormat);
        }
    }
}
