package net.youmi.overseas.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.youmi.overseas.android.ui.activity.YoumiOffersWallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import youmiserver.YoumiServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YoumiOffersWallTest {
    private final YoumiServer server = new YoumiServer();

    @Before
    public void startServer() throws Exception {
        server.newOffer(11, "Reach level 5", "300", "com.example.puzzle", "Install", "Reach level 5");
        server.newOffer(12, "Sign up", "120", "com.example.shop", "Sign up");
        server.start(YoumiServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void wallOpensAndListsTheServersOffers() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        YoumiOffersWallSdk.init(RuntimeEnvironment.getApplication(), "app-secret");
        YoumiOffersWallSdk.startOffersWall(host, "user-7");

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(YoumiOffersWallActivity.class.getName(), started.getComponent().getClassName());
        YoumiOffersWallActivity wall = Robolectric.buildActivity(YoumiOffersWallActivity.class, started).setup().get();
        for (int i = 0; i < 100 && wall.offers.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView list = wall.findViewById(R.id.rv_offers);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Reach level 5", ((TextView) list.getChildAt(0).findViewById(R.id.tv_offer_title)).getText().toString());
        assertEquals("+120", ((TextView) list.getChildAt(1).findViewById(R.id.tv_offer_payout)).getText().toString());
    }
}
