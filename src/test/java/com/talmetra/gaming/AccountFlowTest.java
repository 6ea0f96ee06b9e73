package com.talmetra.gaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.talmetra.gaming.account.Login;
import com.talmetra.gaming.account.LoginPhone;
import com.talmetra.gaming.account.Refs;
import com.talmetra.gaming.account.Register;
import com.talmetra.gaming.fragments.ProfileFragment;
import com.talmetra.gaming.helper.Dlink;
import com.talmetra.gaming.helper.PushSurf;
import com.talmetra.gaming.helper.Surf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.Supplier;

import api.responses.AccountResponse;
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
    public void returningUserAllowsNotificationsAndSplashOpensHome() throws Exception {
        newAccount();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.notice_ok).performClick();
        // The system asks (its dialog is the activity started); the user allows notifications.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest ask = shadowOf(splash).getLastRequestedPermission();
        shadowOf(splash).grantPermissions(ask.requestedPermissions);
        splash.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(splash.prefs.getBoolean("nfprm", false));
        Intent next = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void friendOpensTheReferralLinkRegistersAndCountsForTheReferrer() throws Exception {
        Backend.start(8917);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        String annEmail = "ann" + System.nanoTime() + "@example.com";
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Refs refs = refsFromHome(fillAndRegister(registerFrom(launch), "Ann", annEmail));
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        refs.findViewById(R.id.reward_image).performClick();
        String code = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals(App.getInstance().userId, code);
        waitFor(() -> refs.shareIcon.getVisibility() == View.VISIBLE ? true : null);
        refs.shareIcon.performClick();
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();

        // The friend taps the link; the Dynamic Links service hands its deep link to the app that claims it.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(Uri.parse(link).getQueryParameter("link"))).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(Dlink.class.getName(), context.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        Dlink dlink = Robolectric.buildActivity(Dlink.class, view).setup().get();
        ShadowLooper.idleMainLooper();
        Register friend = registerFrom(shadowOf(dlink).getNextStartedActivity());
        assertEquals(code, friend.referralField.getText().toString());
        fillAndRegister(friend, "Bob", "bob" + System.nanoTime() + "@example.com");
        ProfileFragment profile = new ProfileFragment();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, profile).commitNow();
        waitFor(() -> profile.referrerText.getVisibility() == View.VISIBLE ? true : null);
        assertEquals(code, profile.referrerText.getText().toString());

        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.terms_of_service).performClick();
        ((EditText) login.forgotPasswordDialog.findViewById(R.id.email_edittext)).setText(annEmail);
        ((EditText) login.forgotPasswordDialog.findViewById(R.id.phone_edittext)).setText("secret123");
        login.forgotPasswordDialog.findViewById(R.id.send_button).performClick();
        Refs annRefs = refsFromHome(waitFor(() -> shadowOf(login).getNextStartedActivity()));
        assertEquals(code, ((TextView) annRefs.findViewById(R.id.referrer_id)).getText().toString());
        // 100 coins for each friend who joins; Bob's sign-up brought 100 (none before it).
        assertEquals(stats("100", "0"), waitFor(() -> refs.countText.length() > 0 ? refs.countText.getText().toString() : null));
        assertEquals(stats("100", "100"), waitFor(() -> annRefs.countText.length() > 0 ? annRefs.countText.getText().toString() : null));
    }

    @Test
    public void typedReferralCodeNeeds13CharactersAndCountsForItsOwner() throws Exception {
        newAccount();
        String code = App.getInstance().userId, token = App.getInstance().accessToken;
        Robolectric.buildActivity(Login.class).setup();
        Register register = Robolectric.buildActivity(Register.class).setup().get();
        fill(register, "Dan", "dan" + System.nanoTime() + "@example.com");
        register.referralField.setText(code.substring(1));
        register.findViewById(R.id.button_register).performClick();
        assertEquals(context.getString(R.string.referral_code_not_valid), register.referralField.getError().toString());
        register.referralField.setText(code);
        register.findViewById(R.id.button_register).performClick();
        // The terms were accepted on this device at the first registration.
        Intent next = waitFor(() -> shadowOf(register).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100", RetrofitProvider.getClient(context).create(ApiService.class).fetchReferral(token, code).execute().body().getRef());
    }

    @Test
    public void phoneUserVerifiesTheCodeAndSignsInWithTheServer() throws Exception {
        Backend.start(8917);
        Robolectric.buildActivity(Login.class).setup();
        LoginPhone phone = Robolectric.buildActivity(LoginPhone.class).setup().get();
        phone.input.setText("5550100");
        phone.findViewById(R.id.phone_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, phone.step);
        assertEquals(context.getString(R.string.h4_code_title), phone.titleView.getText().toString());
        // The SMS arrives (the phone-auth stand-in logs it).
        String sms = ShadowLog.getLogsForTag("PhoneAuth").get(0).msg;
        phone.input.setText(sms.substring(sms.length() - 6));
        phone.findViewById(R.id.phone_submit).performClick();
        Intent next = waitFor(() -> shadowOf(phone).getNextStartedActivity());
        assertEquals(Tos.class.getName(), next.getComponent().getClassName());
        assertEquals(8, shadowOf(phone).getResultCode());
        AccountResponse account = RetrofitProvider.getClient(context).create(ApiService.class)
                .getProfile(App.prefs.getString("access_token", null), App.prefs.getString("userid", null)).execute().body();
        assertEquals("+15550100", account.getEmail());
    }

    @Test
    public void termsPageOpensInTheInAppBrowser() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.forgot_password).performClick();
        Surf surf = Robolectric.buildActivity(Surf.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals("https://" + context.getString(R.string.server) + "/terms", shadowOf(surf.webView).getLastLoadedUrl());
    }

    @Test
    public void pushPageDownloadsTheOfferedFileOnceStorageIsAllowed() {
        PushSurf surf = Robolectric.buildActivity(PushSurf.class, new Intent().putExtra("url", "http://localhost/news")).setup().get();
        DownloadListener page = shadowOf((WebView) surf.findViewById(R.id.webView)).getDownloadListener();
        page.onDownloadStart("http://localhost/files/guide.pdf", "UA", "attachment; filename=guide.pdf", "application/pdf", 1024);
        ShadowActivity.PermissionsRequest ask = shadowOf(surf).getLastRequestedPermission();
        surf.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(surf.downloadDialog);
        // Offered again, the user allows storage: the file's dialog, then the download.
        page.onDownloadStart("http://localhost/files/guide.pdf", "UA", "attachment; filename=guide.pdf", "application/pdf", 1024);
        shadowOf(surf).grantPermissions(ask.requestedPermissions);
        surf.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("guide.pdf", ((TextView) surf.downloadDialog.findViewById(R.id.textViewBody)).getText().toString());
        surf.downloadDialog.findViewById(R.id.buttonYes).performClick();
        DownloadManager downloads = context.getSystemService(DownloadManager.class);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(Uri.parse("http://localhost/files/guide.pdf"), shadowOf(shadowOf(downloads).getRequest(0)).getUri());
    }

    @Test
    public void acceptingTheTermsStoresThemAndOpensHome() {
        Tos tos = Robolectric.buildActivity(Tos.class).setup().get();
        tos.findViewById(R.id.tos_accept).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("tos", false));
        assertEquals(MainActivity.class.getName(), shadowOf(tos).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tos.isFinishing());
    }

    /** What Refs reads with the coins each friend brings and the coins brought so far. */
    private String stats(String each, String earned) {
        return context.getString(R.string.loyalty_reward_header) + " " + each + " coins " + context.getString(R.string.loyalty_reward_middle) + " " + earned + " coins " + context.getString(R.string.loyalty_reward_action);
    }

    /** Splash (from the launcher or a link), the login screen it opens, then its link to registration. */
    private static Register registerFrom(Intent splashIntent) throws InterruptedException {
        Splash splash = Robolectric.buildActivity(Splash.class, splashIntent).setup().get();
        Login login = Robolectric.buildActivity(Login.class, waitFor(() -> shadowOf(splash).getNextStartedActivity())).setup().get();
        login.findViewById(R.id.privacy_policy).performClick();
        return Robolectric.buildActivity(Register.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /** From the terms screen that sign-in opens: accept, home, then the drawer's Refs entry. */
    private static Refs refsFromHome(Intent terms) {
        Tos tos = Robolectric.buildActivity(Tos.class, terms).setup().get();
        tos.findViewById(R.id.tos_accept).performClick();
        // Home is created but not drawn: only its drawer is used here.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(tos).getNextStartedActivity()).create().start().resume().get();
        home.drawerLayout.openDrawer(GravityCompat.START, false);
        home.findViewById(R.id.a_su).performClick();
        return Robolectric.buildActivity(Refs.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static Intent fillAndRegister(Register register, String name, String email) throws InterruptedException {
        fill(register, name, email);
        register.findViewById(R.id.button_register).performClick();
        return waitFor(() -> shadowOf(register).getNextStartedActivity());
    }

    private static void fill(Register register, String name, String email) {
        ((EditText) register.findViewById(R.id.name_field)).setText(name);
        ((EditText) register.findViewById(R.id.email_field)).setText(email);
        ((EditText) register.findViewById(R.id.password_field)).setText("secret123");
        ((EditText) register.findViewById(R.id.confirm_password_field)).setText("secret123");
    }

    /** A new user registered through the screens and the terms accepted; returns the e-mail. */
    private static String newAccount() throws Exception {
        Backend.start(8917);
        String email = "player" + System.nanoTime() + "@example.com";
        Screens.signIn("Player", email);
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
