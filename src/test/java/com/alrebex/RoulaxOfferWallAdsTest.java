package com.alrebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import com.alrebex.out.RXAdInfo;
import com.alrebex.out.RXSdkAd;
import com.alrebex.out.ow.flowicon.RXOWFlowIconAd;
import com.alrebex.out.ow.nativead.RXOWNativeAd;
import com.alrebex.ow.entity.OWConfig;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The SDK's offer-wall ads as an app calls them after RXSDK.init: native ads (unit request of ad
 * type 16) with their impression and click, and the flow icon (type 15) shown over an activity,
 * whose click opens the wall.
 */
@RunWith(RobolectricTestRunner.class)
public class RoulaxOfferWallAdsTest extends RoulaxTestBase {
    @Before
    public void secondUnit() {
        server.addUnit("app-key", 78, 0, 2).vc_name = "Stars";
    }

    @Test
    public void nativeAdsLoadAndReportImpressionAndClick() {
        RXSdkAd.RXOWNativeAdListener listener = new RXSdkAd.RXOWNativeAdListener() {
            @Override
            public void success(RXAdInfo adInfo, List<RXOWNativeAd> ads) {
                events.addAll(ads);
            }

            @Override
            public void failure(RXAdInfo adInfo, List<RXError> errors) {
                events.addAll(errors);
            }

            @Override
            public void impression(RXAdInfo adInfo) {
                events.add("impression " + adInfo.getUnitId());
            }

            @Override
            public void click(RXAdInfo adInfo) {
                events.add("click " + adInfo.getUnitId());
            }
        };
        RXSDK.INSTANCE.createRXSdkAd().loadOWNative(RuntimeEnvironment.getApplication(), "77", 1, listener);
        waitFor(() -> !events.isEmpty());
        assertEquals(events.toString(), 1, events.size());
        RXOWNativeAd ad = (RXOWNativeAd) events.get(0);
        assertEquals("5", ad.getOfferId());
        assertEquals("Tower Run", ad.getTitle());
        assertEquals("16", server.received("/request").get(0).params.get("ad_type"));

        ad.show();
        ad.show();
        waitFor(() -> events.size() > 1 && !server.received("/track/ow_impression").isEmpty());
        assertEquals("impression 77", events.get(1));
        assertEquals("5", server.received("/track/ow_impression").get(0).params.get("offer_id"));

        ad.click();
        waitFor(() -> events.size() > 2);
        assertEquals("[click 77]", events.subList(2, events.size()).toString());
        Intent wall = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.alrebex.ow.mvp.RXWallActivity", wall.getComponent().getClassName());
        OWConfig config = wall.getParcelableExtra("ow_config");
        assertEquals(16, config.getAdType());
        assertTrue(config.getOriginAppendParams(), config.getOriginAppendParams().contains("user_id=u1"));
        assertEquals(1, server.received("/track/ow_impression").size());

        // A unit the server doesn't serve: its refused setting reaches the listener as the request error.
        events.clear();
        RXSDK.INSTANCE.createRXSdkAd().loadOWNative(RuntimeEnvironment.getApplication(), "99", 1, listener);
        waitFor(() -> !events.isEmpty());
        assertEquals(RXError.OW_REQUEST_FAILED.getCode(), ((RXError) events.get(0)).getCode());

        // A second unit's ad opens the wall with that unit's setting.
        events.clear();
        RXSDK.INSTANCE.createRXSdkAd().loadOWNative(RuntimeEnvironment.getApplication(), "78", 1, listener);
        waitFor(() -> !events.isEmpty());
        ((RXOWNativeAd) events.get(0)).click();
        config = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra("ow_config");
        assertEquals("Stars", config.getSetting().getVcName());
    }

    @Test
    public void flowIconShowsReportsItsImpressionAndOpensTheWall() {
        RXSdkAd.RXOWFlowIconAdListener listener = new RXSdkAd.RXOWFlowIconAdListener() {
            @Override
            public void success(RXAdInfo adInfo, RXOWFlowIconAd flowIconAd) {
                events.add(flowIconAd);
            }

            @Override
            public void failure(RXAdInfo adInfo, RXError error) {
                events.add(error);
            }
        };
        // Unit 77's icon first, then the icon of unit 78 that the test shows and taps.
        RXSDK.INSTANCE.createRXSdkAd().loadOWFlowIcon("77", listener);
        waitFor(() -> !events.isEmpty());
        RXSDK.INSTANCE.createRXSdkAd().loadOWFlowIcon("78", listener);
        waitFor(() -> events.size() > 1);
        RXOWFlowIconAd icon = (RXOWFlowIconAd) events.get(1);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        icon.show(activity);
        assertEquals(1, content.getChildCount());
        waitFor(() -> !server.received("/track/ow_impression").isEmpty());
        assertEquals("15", server.received("/request").get(0).params.get("ad_type"));

        content.getChildAt(0).performClick();
        waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent wall = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.alrebex.ow.mvp.RXWallActivity", wall.getComponent().getClassName());
        OWConfig config = wall.getParcelableExtra("ow_config");
        assertEquals(15, config.getAdType());
        assertEquals("Stars", config.getSetting().getVcName());
        assertTrue(config.getOriginImpressionUrl(), config.getOriginImpressionUrl().contains("/track/ow_impression?req="));

        icon.hide();
        assertEquals(View.GONE, content.getChildAt(0).getVisibility());
        icon.dismiss();
        assertEquals(0, content.getChildCount());
    }
}
