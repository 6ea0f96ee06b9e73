package com.talmetra.gaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.talmetra.gaming.account.Login;
import com.talmetra.gaming.account.LoginPhone;
import com.talmetra.gaming.account.Register;
import com.talmetra.gaming.helper.Surf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.Supplier;

import api.responses.AuthResponse;
import server.Backend;
import unnamed.ApiService;
import unnamed.RetrofitProvider;

/** From start to signed in: launcher, e-mail, Google and phone login, password reset, registration, returning user, terms. */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Screens.createProviders(context);
    }

    @Test
    public void launcherOpensSplashWhichAsksForNotifications() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(Splash.class, launch).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(context.getString(R.string.notification_ask), ((TextView) dialog.findViewById(R.id.notice_text)).getText().toString());
    }

    @Test
    public void emailLoginNeedsAnEmailAndA8To20CharacterPassword() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.terms_of_service).performClick();
        EditText email = login.forgotPasswordDialog.findViewById(R.id.email_edittext);
        EditText password = login.forgotPasswordDialog.findViewById(R.id.phone_edittext);
        password.setText("12345678");
        login.forgotPasswordDialog.findViewById(R.id.send_button).performClick();
        assertEquals(context.getString(R.string.email_invalid_error), login.messageView.getText().toString());
        email.setText("player@example.com");
        password.setText("1234567");
        login.forgotPasswordDialog.findViewById(R.id.send_button).performClick();
        assertEquals(context.getString(R.string.password_short_error), login.messageView.getText().toString());
        password.setText("123456789012345678901");
        login.forgotPasswordDialog.findViewById(R.id.send_button).performClick();
        assertEquals(context.getString(R.string.password_long_error), login.messageView.getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheRefusalAndTheDialogStillCloses() throws Exception {
        String email = newAccount();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.terms_of_service).performClick();
        ((EditText) login.forgotPasswordDialog.findViewById(R.id.email_edittext)).setText(email);
        ((EditText) login.forgotPasswordDialog.findViewById(R.id.phone_edittext)).setText("wrongpass1");
        login.forgotPasswordDialog.findViewById(R.id.send_button).performClick();
        Dialog refusal = waitFor(() -> ShadowDialog.getLatestDialog() != login.forgotPasswordDialog ? ShadowDialog.getLatestDialog() : null);
        assertEquals("Wrong e-mail or password", ((TextView) refusal.findViewById(android.R.id.message)).getText().toString());
        login.forgotPasswordDialog.findViewById(R.id.forgot_close_button).performClick();
        assertFalse(login.forgotPasswordDialog.isShowing());
    }

    @Test
    public void passwordResetReportsTheMailAndItsOkClosesLogin() throws Exception {
        String email = newAccount();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.terms_of_service).performClick();
        login.forgotPasswordDialog.findViewById(R.id.forgot_login_now_button).performClick();
        ((EditText) login.resetDialog.findViewById(R.id.reset_code)).setText(email);
        login.resetButton.performClick();
        AlertDialog done = waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        assertEquals("A new password was sent to " + email, ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(login.isFinishing());
    }

    @Test
    public void resetForAnUnknownEmailShowsWhyAndTheDialogStillCloses() throws Exception {
        Backend.start(8917);
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.terms_of_service).performClick();
        login.forgotPasswordDialog.findViewById(R.id.forgot_login_now_button).performClick();
        ((EditText) login.resetDialog.findViewById(R.id.reset_code)).setText("nobody" + System.nanoTime() + "@example.com");
        login.resetButton.performClick();
        waitFor(() -> login.loading ? null : true);
        assertEquals("No account uses this e-mail", login.statusText.getText().toString());
        login.resetDialog.findViewById(R.id.close_button).performClick();
        assertFalse(login.resetDialog.isShowing());
    }

    @Test
    public void googleSignInCreatesTheAccountAndOpensTheTerms() throws Exception {
        Backend.start(8917);
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.login_with_google).performClick();
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(235, request.requestCode);
        shadowOf(login).getNextStartedActivity();
        // Play services hands back the signed-in account; its id token names the e-mail.
        String claims = "{\"email\":\"g" + System.nanoTime() + "@example.com\",\"name\":\"G Player\"}";
        String idToken = "h." + Base64.getUrlEncoder().withoutPadding().encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".s";
        GoogleSignInAccount account = GoogleSignInAccount.zab("{\"tokenId\":\"" + idToken + "\",\"expirationTime\":\"4102444800\","
                + "\"obfuscatedIdentifier\":\"g\",\"grantedScopes\":[]}");
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        Intent next = waitFor(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(Tos.class.getName(), next.getComponent().getClassName());
        assertNotEquals(0L, App.getInstance().accountId);
    }

    @Test
    public void newUserRegistersAndIsSentToTheTerms() throws Exception {
        Backend.start(8917);
        Robolectric.buildActivity(Login.class).setup();
        Register register = Robolectric.buildActivity(Register.class).setup().get();
        ((EditText) register.findViewById(R.id.name_field)).setText("New Player");
        ((EditText) register.findViewById(R.id.email_field)).setText("new" + System.nanoTime() + "@example.com");
        ((EditText) register.findViewById(R.id.password_field)).setText("secret123");
        ((EditText) register.findViewById(R.id.confirm_password_field)).setText("secret123");
        register.findViewById(R.id.button_register).performClick();
        Intent next = waitFor(() -> shadowOf(register).getNextStartedActivity());
        assertEquals(Tos.class.getName(), next.getComponent().getClassName());
        assertNotEquals(0L, App.getInstance().accountId);
    }

    @Test
    public void returningUserGoesFromSplashStraightHome() throws Exception {
        newAccount();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("nfprm", true).putBoolean("tos", true).apply();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void phoneLoginSendsACodeAndAsksForIt() {
        Robolectric.buildActivity(Login.class).setup();
        LoginPhone phone = Robolectric.buildActivity(LoginPhone.class).setup().get();
        phone.input.setText("5550100");
        phone.findViewById(R.id.phone_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, phone.step);
        assertEquals(context.getString(R.string.h4_code_title), phone.titleView.getText().toString());
    }

    @Test
    public void termsPageOpensInTheInAppBrowser() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.forgot_password).performClick();
        Surf surf = Robolectric.buildActivity(Surf.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals("https://" + context.getString(R.string.server) + "/terms", shadowOf(surf.webView).getLastLoadedUrl());
    }

    @Test
    public void acceptingTheTermsStoresThemAndOpensHome() {
        Tos tos = Robolectric.buildActivity(Tos.class).setup().get();
        tos.findViewById(R.id.tos_accept).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("tos", false));
        assertEquals(MainActivity.class.getName(), shadowOf(tos).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tos.isFinishing());
    }

    /** Registers an account on the backend stand-in and keeps its session as a signed-in App would. */
    private String newAccount() throws Exception {
        Backend.start(8917);
        String email = "player" + System.nanoTime() + "@example.com";
        AuthResponse reply = RetrofitProvider.getClient(context).create(ApiService.class)
                .register("US", "none", "secret123", "secret123", "Player", email, "device").execute().body();
        App app = App.getInstance();
        app.accountId = Long.parseLong(reply.getToken().split("\\|")[0]);
        app.accessToken = reply.getToken();
        app.userId = reply.getUserId();
        app.saveAccount();
        return email;
    }

    private static <T> T waitFor(Supplier<T> check) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            T value = check.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }
}
