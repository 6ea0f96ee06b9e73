package com.alrebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.alrebex.cache.database.entity.OfferInteractive;
import com.alrebex.cache.database.entity.OfferNative;
import com.alrebex.cache.database.repository.OfferInteractiveRepository;
import com.alrebex.cache.database.repository.SettingRepository;
import com.alrebex.cache.database.repository.TemplateRepository;
import com.alrebex.click.ClickJumper;
import com.alrebex.click2.ClickController;
import com.alrebex.click2.bean.ClickInfo;
import com.alrebex.click2.listener.ClickListener;
import com.alrebex.engine.InteractiveOfferLoader;
import com.alrebex.engine.RefreshEngine;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import roulaxserver.RoulaxServer;

/**
 * An ad unit's offer (/sdk/v1) and the two click engines: each follows the offer's click url
 * (on the SDK's server or the advertiser's) through its redirects to the offer's store page. And the refresh engine that an ad format's
 * module extends: a load fetches the unit's template (/ad/v1) and its offers.
 */
@RunWith(RobolectricTestRunner.class)
public class RoulaxClickEnginesTest extends RoulaxTestBase {

    @Test
    public void interactiveOfferLoadsAndItsClickFollowsTheRedirectsToTheStore() {
        showInteractiveOffer();
        assertEquals(true, events.get(0));
        assertHopsThenStore();
        waitFor(() -> OfferInteractiveRepository.INSTANCE.getOffer("77") == null);
    }

    @Test
    public void interactiveClickHitsTheAdvertisersTrackerAndFallsBackToTheClickUrlWithoutAPackage() throws Exception {
        HttpServer tracker = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        tracker.createContext("/", exchange -> {
            events.add(exchange.getRequestURI().toString());
            exchange.getResponseHeaders().set("Location", "market://details?id=com.example.tower&referrer=adv");
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        tracker.start();
        server.addOffer(5, 9, "Tower Run", "com.example.tower", 40, 10).tracker = "http://localhost:" + tracker.getAddress().getPort() + "/c?o=5";
        showInteractiveOffer();
        tracker.stop(0);
        assertEquals("[/c?o=5, true]", events.toString());
        assertEquals("market://details?id=com.example.tower", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // No package name, so no store link: the scheduler's fallback opens the click url.
        events.clear();
        server.addOffer(5, 9, "Tower Run", "", 40, 10);
        showInteractiveOffer();
        assertEquals("[true]", events.toString());
        String opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
        assertTrue(opened, opened.endsWith("/click/redirect?hops=2&offer_id=5"));
    }

    private void showInteractiveOffer() {
        InteractiveOfferLoader loader = new InteractiveOfferLoader(42, "77", SettingRepository.INSTANCE.getDefaultNative(), 1.0);
        loader.load();
        // The loader holds its offer a moment before the offer is saved.
        waitFor(() -> OfferInteractiveRepository.INSTANCE.getOffer("77") != null);
        assertEquals("5", OfferInteractiveRepository.INSTANCE.getOffer("77").getOfferId());
        loader.show(clicked -> {
            events.add(clicked);
            return null;
        }, () -> null);
        waitFor(() -> events.contains(true));
    }

    @Test
    public void refreshEngineLoadsTheUnitsTemplateAndOffers() {
        OfferNative offer = new OfferNative();
        offer.setUnitId("77");
        new RefreshEngine<OfferNative>(offer) {
            @Override
            public int getAdType() {
                return 42;
            }

            @Override
            public void notifySuccess(String what, String data) {
                events.add(data);
                onLoadSuccess();
            }
        }.loadAd();
        waitFor(() -> !events.isEmpty() && TemplateRepository.INSTANCE.loadTemplate("77").getTemplateId() != 0);
        assertTrue(events.get(0).toString(), events.get(0).toString().contains("\"offer_id\":5"));
        assertEquals(1, TemplateRepository.INSTANCE.loadTemplate("77").getTemplateId());
    }

    /** Records what a click's listener hears. */
    private final ClickListener recorder = new ClickListener() {
        @Override
        public void onStart(ClickInfo info) {
        }

        @Override
        public void onClickJumpSuccess(ClickInfo info, ClickInfo.ClickResult result) {
            events.add("clicked " + result.lastHttpCode + " " + result.targetUrl);
        }

        @Override
        public void onClickJumpFailure(ClickInfo info, ClickInfo.ClickResult result) {
            events.add("click failed " + result.errorMessage);
        }

        @Override
        public void onJump2TargetSuccess(ClickInfo info, ClickInfo.ClickResult result) {
            events.add("jumped");
        }

        @Override
        public void onJump2TargetFailure(ClickInfo info, ClickInfo.ClickResult result) {
            events.add("jump failed " + result.errorMessage);
        }
    };

    @Test
    public void marketClickWhoseTrackerRedirectsToTheStoreCountsAsClicked() throws Exception {
        OfferInteractive offer = loadOffer();
        String agent = System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        try {
            new ClickController("301").click(offer, recorder, null);
        } finally {
            if (agent == null) System.clearProperty("http.agent"); else System.setProperty("http.agent", agent);
        }
        assertEquals("[clicked 200 http://localhost:8087/click/redirect?hops=2&offer_id=5, jumped]", events.toString());
        assertHopsThenStore();
        // The click url is asked for with the device's user agent.
        assertEquals("Dalvik/2.1.0 (Linux; U; Android 15)", server.received("/click/redirect").get(0).userAgent);
    }

    @Test
    public void clickJumperFollowsTheRedirectsThenOpensTheStore() {
        OfferInteractive offer = loadOffer();
        new ClickJumper(RuntimeEnvironment.getApplication(), "test-agent").openClick(offer, recorder);
        waitFor(() -> events.size() >= 2 || events.toString().contains("fail"));
        assertEquals("[clicked 200 market://details?id=com.example.tower&referrer=rx_5, jumped]", events.toString());
        assertHopsThenStore();
    }

    /** Unit 77's offer, loaded from the stand-in and saved. */
    private static OfferInteractive loadOffer() {
        new InteractiveOfferLoader(42, "77", SettingRepository.INSTANCE.getDefaultNative(), 1.0).load();
        waitFor(() -> OfferInteractiveRepository.INSTANCE.getOffer("77") != null);
        return OfferInteractiveRepository.INSTANCE.getOffer("77");
    }

    private void assertHopsThenStore() {
        assertEquals(3, server.received("/click/redirect").size());
        assertEquals("5", server.received("/track/click").get(0).params.get("offer_id"));
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.example.tower", store.getDataString());
    }
}
