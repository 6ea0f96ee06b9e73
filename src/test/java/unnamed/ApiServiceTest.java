package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import api.responses.AuthResponse;
import api.responses.EncryptedResponse;
import api.responses.NotificationResponse;
import server.Backend;

/** The app's backend calls against the stand-in server that the string "server" points at. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiServiceTest {
    @BeforeClass
    public static void up() throws Exception {
        Backend.start(8917);
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    static ApiService api() {
        Context context = RuntimeEnvironment.getApplication();
        return RetrofitProvider.getClient(context).create(ApiService.class);
    }

    @Test
    public void registeredUserSignsInAndReadsBalance() throws Exception {
        AuthResponse reg = api().register("US", "none", "secret1", "secret1", "Ann", "ann@example.org", "ZGlk").execute().body();
        assertEquals(201, reg.getCode());
        assertEquals(1, reg.getStatus());

        EncryptedResponse.ParsedResponse login = api().login("ann@example.org", "secret1", "ZGlk").execute().body().parseResponse();
        assertEquals(1, login.getStatus());
        Backend.award(login.getUser(), 250, "tapjoy_o", "o1");
        NotificationResponse balance = api().getBalance(login.getRef(), login.getUser(), 0).execute().body();
        assertEquals("250", balance.getBody());
    }

    @Test
    public void wrongPasswordEmptyFieldAndWrongTokenAreRefused() throws Exception {
        api().register("US", "none", "pw12", "pw12", "Bob", "bob@example.org", "ZGlk").execute();
        EncryptedResponse.ParsedResponse wrong = api().login("bob@example.org", "nope", "ZGlk").execute().body().parseResponse();
        assertEquals(0, wrong.getStatus());
        assertEquals("Wrong e-mail or password", wrong.getRef());

        AuthResponse empty = api().register("US", "none", "pw", "pw", "", "carl@example.org", "ZGlk").execute().body();
        assertEquals(201, empty.getCode());
        assertEquals(0, empty.getStatus());
        assertEquals("Please fill in all fields", empty.getMessage());

        EncryptedResponse.ParsedResponse ok = api().login("bob@example.org", "pw12", "ZGlk").execute().body().parseResponse();
        assertEquals(0, api().getBalance(ok.getRef() + "x", ok.getUser(), 0).execute().body().getStatus());
    }
}
