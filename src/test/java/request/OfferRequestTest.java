package request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import callbacks.IntentCallback;

import com.fyber.Fyber;
import com.fyber.ads.ofw.OfferWallActivity;
import com.fyber.requesters.RequestError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfferRequestTest {
    private Intent intent;
    private RequestError error;

    private final IntentCallback callback = new IntentCallback() {
        @Override
        public void onRequestError(RequestError requestError) {
            error = requestError;
        }

        @Override
        public void onIntentReady(Intent mIntent) {
            intent = mIntent;
        }
    };

    @Test
    public void requesterYieldsTheWallIntentOnceStartedAndAnErrorBefore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new DefaultOfferRequester(callback).request(activity);
        assertEquals(RequestError.SDK_NOT_STARTED, error);
        assertNull(intent);

        // as fyber_o starts the SDK
        Fyber fyber = Fyber.c(activity, " app-42 ");
        fyber.b.e.securityToken = " token-s ".trim();
        fyber.b.e.userId = "user-7";
        fyber.b();
        new DefaultOfferRequester(callback).request(activity);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(OfferWallActivity.class.getName(), intent.getComponent().getClassName());
        Uri url = Uri.parse(intent.getStringExtra(OfferWallActivity.EXTRA_URL));
        assertEquals("app-42", url.getQueryParameter("appid"));
        assertEquals("user-7", url.getQueryParameter("uid"));
        assertNotNull(url.getQueryParameter("request_id"));
        assertNotNull(url.getQueryParameter("signature"));
    }
}
