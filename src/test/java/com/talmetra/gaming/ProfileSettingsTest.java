package com.talmetra.gaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.talmetra.gaming.account.Refs;
import com.talmetra.gaming.account.Settings;
import com.talmetra.gaming.account.rHistory;
import com.talmetra.gaming.chatsupp.Chat;
import com.talmetra.gaming.fragments.OffersHistory;
import com.talmetra.gaming.fragments.ProfileFragment;
import com.talmetra.gaming.fragments.SettingsFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import server.Backend;
import unnamed.ApiService;
import unnamed.RetrofitProvider;

/** Profile, settings, referrals, leaderboard, FAQ, support and chat against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void up() throws Exception {
        Backend.start(8917);
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    @Before
    public void setUp() throws Exception {
        Screens.createProviders(context);
    }

    private ApiService api() {
        return RetrofitProvider.getClient(context).create(ApiService.class);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    private AppCompatActivity host(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    @Test
    public void profileChangesNameAndPassword() throws Exception {
        Screens.signIn("Ann", "ann.profile@example.org");
        ProfileFragment profile = new ProfileFragment();
        host(profile);
        waitFor(() -> "Ann".contentEquals(profile.nameText.getText()));

        profile.nameText.performClick();
        ((EditText) profile.progressDialog.findViewById(R.id.reason_edit)).setText("Anna");
        profile.progressDialog.findViewById(R.id.reason_yes).performClick();
        waitFor(() -> "Anna".contentEquals(profile.nameText.getText()));

        profile.secondInput.setText("newpass12");
        profile.editButton.performClick();
        profile.thirdInput.setText("newpass12");
        profile.fourthInput.setText("secret123");
        profile.alertDialog.findViewById(R.id.submit_button).performClick();
        waitFor(() -> !profile.loadingDialog.isShowing());
        assertEquals(1, api().login("ann.profile@example.org", "newpass12", "ZGlk").execute().body().parseResponse().getStatus());
    }

    @Test
    public void profileUploadsAvatarThenDeletesAccount() throws Exception {
        String userId = Screens.signIn("Cid", "cid.profile@example.org");
        ProfileFragment profile = new ProfileFragment();
        AppCompatActivity host = host(profile);
        waitFor(() -> "Cid".contentEquals(profile.nameText.getText()));

        File image = File.createTempFile("face", ".jpg");
        Files.write(image.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        profile.change_photo(image.getName(), image.getPath());
        waitFor(() -> {
            try {
                return api().getProfile(App.getInstance().accessToken, userId).execute().body().getAvatar().endsWith(userId + ".jpg");
            } catch (Exception e) {
                return false;
            }
        });

        profile.getView().findViewById(R.id.edit_profile).performClick();
        profile.confirmDialog.findViewById(R.id.buttonYes).performClick();
        waitFor(() -> App.prefs.getString("access_token", null) == null);
        assertEquals(Splash.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, api().getProfile(App.getInstance().accessToken, userId).execute().body().getStatus());
    }

    @Test
    public void settingsTogglesStoreTheirPrefsAndReturnResults() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        ((CompoundButton) settings.findViewById(R.id.g_msg_switch)).setChecked(false);
        ((CompoundButton) settings.findViewById(R.id.l_msg_switch)).setChecked(false);
        settings.hwOffButton.performClick();
        assertFalse(settings.prefs.getBoolean("g_msg", true));
        assertFalse(settings.prefs.getBoolean("l_msg", true));
        assertFalse(settings.prefs.getBoolean("is_hw", true));
        settings.hardwareOption.performClick();
        assertTrue(settings.prefs.getBoolean("is_hw", false));

        settings.pushSwitch.setChecked(false);
        ShadowLooper.idleMainLooper();
        assertEquals(0, settings.prefs.getInt("p_msgs", -1));
        assertFalse(settings.busy);

        settings.findViewById(R.id.language).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.locale_ar).performClick();
        assertEquals("ar", settings.prefs.getString("app_locale", null));
        assertEquals(7, shadowOf(settings).getResultCode());
        settings.findViewById(R.id.logout).performClick();
        assertEquals(9, shadowOf(settings).getResultCode());
    }

    @Test
    public void profileSetsAReferrerByTheirCode() throws Exception {
        String annCode = Screens.signIn("Ann", "ann.referrer@example.org");
        String calCode = Screens.signIn("Cal", "cal.referred@example.org");
        ProfileFragment profile = new ProfileFragment();
        host(profile);
        waitFor(() -> "Cal".contentEquals(profile.nameText.getText()));
        assertEquals(calCode, profile.referralCodeText.getText().toString());
        assertEquals(View.GONE, profile.referrerText.getVisibility());
        profile.firstInput.setText(annCode);
        profile.getView().findViewById(R.id.inputLayout).performClick();
        waitFor(() -> profile.referrerText.getVisibility() == View.VISIBLE);
        assertEquals(annCode, profile.referrerText.getText().toString());
        assertEquals(View.GONE, profile.referrerLayout.getVisibility());
        assertEquals("Ann", profile.preferences.getString("refby", null));
    }

    @Test
    public void repliesThatArriveAfterTheScreenIsLeftAreDropped() throws Exception {
        String userId = Screens.signIn("Ivy", "ivy.left@example.org");
        Backend.award(userId, 50, "tapjoy_o", "r9");
        ProfileFragment profile = new ProfileFragment();
        AppCompatActivity host = host(profile);
        waitFor(() -> "Ivy".contentEquals(profile.nameText.getText()));
        FragmentManager screens = host.getSupportFragmentManager();
        ProfileFragment reopened = new ProfileFragment();
        OffersHistory history = new OffersHistory();
        screens.beginTransaction().add(android.R.id.content, reopened).add(android.R.id.content, history).commitNow();
        screens.beginTransaction().remove(reopened).remove(history).commitNow();
        App.getInstance().accessToken = "0|expired"; // the server refuses the delete
        profile.delet();
        screens.beginTransaction().remove(profile).commitNow();
        // The three replies reach screens that are gone; none may throw.
        waitFor(this::noCallsLeft);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void referralStatsAreAskedOnceWhenTheServerRefuses() throws Exception {
        Screens.signIn("Jo", "jo.refs@example.org");
        App.getInstance().accessToken = "0|expired";
        Refs refs = Robolectric.buildActivity(Refs.class).setup().get();
        waitFor(() -> !refs.progressDialog.isShowing());
        assertTrue(noCallsLeft());
    }

    private boolean noCallsLeft() {
        Dispatcher calls = ((OkHttpClient) RetrofitProvider.getClient(context).callFactory()).dispatcher();
        return calls.runningCallsCount() + calls.queuedCallsCount() == 0;
    }

    @Test
    public void arabicRestartsTheScreensRightToLeftAndEnglishGoesBack() {
        String[] languages = {"ar", "en"};
        int[] buttons = {R.id.locale_ar, R.id.locale_en};
        int[] directions = {View.LAYOUT_DIRECTION_RTL, View.LAYOUT_DIRECTION_LTR};
        for (int i = 0; i < 2; i++) {
            Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
            settings.findViewById(R.id.language).performClick();
            ShadowDialog.getLatestDialog().findViewById(buttons[i]).performClick();
            assertEquals(7, shadowOf(settings).getResultCode());
            // Home restarts the app at Splash on result 7.
            Splash restarted = Robolectric.buildActivity(Splash.class).setup().get();
            Configuration config = restarted.getResources().getConfiguration();
            assertEquals(languages[i], config.getLocales().get(0).getLanguage());
            assertEquals(directions[i], restarted.getWindow().getDecorView().getLayoutDirection());
        }
    }

    @Test
    public void settingsCardsOpenTheirScreens() {
        SettingsFragment menu = new SettingsFragment();
        AppCompatActivity host = host(menu);
        View[] cards = {menu.binding.firstCard, menu.binding.secondCard, menu.binding.thirdCard,
                menu.binding.fourthCard, menu.binding.fifthCard, menu.binding.sixthCard};
        Class<?>[] screens = {Leaderboard.class, Chat.class, Faq.class, rHistory.class, Refs.class, Support.class};
        for (int i = 0; i < cards.length; i++) {
            cards[i].performClick();
            assertEquals(screens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void faqSearchFiltersQuestions() throws Exception {
        Screens.signIn("Eve", "eve.faq@example.org");
        Faq faq = Robolectric.buildActivity(Faq.class).setup().get();
        waitFor(() -> faq.adapter != null);
        assertEquals(2, faq.adapter.getGroupCount());
        faq.searchView.setQuery("REDEEM", false);
        assertEquals(1, faq.adapter.getGroupCount());
        assertEquals("How do I redeem?", faq.adapter.getGroup(0));
        faq.searchView.setQuery("", false);
        assertEquals(2, faq.adapter.getGroupCount());
    }

    @Test
    public void leaderboardShowsServerRanks() throws Exception {
        String bob = Screens.signIn("Bob", "bob.rank@example.org");
        Backend.award(bob, 9000, "tapjoy_o", "r1");
        String ann = Screens.signIn("Ann", "ann.rank@example.org");
        Backend.award(ann, 7000, "tapjoy_o", "r2");
        Leaderboard board = Robolectric.buildActivity(Leaderboard.class).setup().get();
        waitFor(() -> board.listView.getAdapter() != null);
        ListAdapter rows = board.listView.getAdapter();
        View first = rows.getView(0, null, board.listView), second = rows.getView(1, null, board.listView);
        assertEquals("Bob", ((TextView) first.findViewById(R.id.nameText)).getText().toString());
        assertEquals("9000", ((TextView) first.findViewById(R.id.calorieText)).getText().toString());
        assertEquals("Ann", ((TextView) second.findViewById(R.id.nameText)).getText().toString());
        assertEquals("2", ((TextView) second.findViewById(R.id.rankText)).getText().toString());
    }

    @Test
    public void supportRefusesShortMessagesAndKeepsTheThread() throws Exception {
        String userId = Screens.signIn("Gus", "gus.support@example.org");
        Support support = Robolectric.buildActivity(Support.class).setup().get();
        support.inputField.setText("too short");
        support.findViewById(R.id.sendButton).performClick();
        assertEquals(context.getString(R.string.minimum_characters), ShadowToast.getTextOfLatestToast());
        assertEquals(0, support.container.getChildCount());

        support.inputField.setText("My points did not arrive after the survey.");
        support.findViewById(R.id.sendButton).performClick();
        waitFor(() -> !support.sending);
        Backend.reply(userId, "Thanks, we are checking it.");
        Support reopened = Robolectric.buildActivity(Support.class).setup().get();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        waitFor(() -> reopened.container.getChildCount() == 2);
        TextView answer = reopened.container.getChildAt(1).findViewById(R.id.msgSpText);
        assertEquals("Thanks, we are checking it.", answer.getText().toString());
    }

    @Test
    public void chatSendsTextAndInsertsEmoji() throws Exception {
        Screens.signIn("Dee", "dee.chat@example.org");
        Chat chat = Robolectric.buildActivity(Chat.class).setup().get();
        // The room's first load has answered and scheduled the next (a later answer would put off the refresh after sending).
        waitFor(() -> Chat.handler.hasCallbacks(chat.pollTask));
        chat.composer.inputField.setText("hello everyone");
        chat.findViewById(R.id.chat_send).performClick();
        waitFor(() -> chat.adapter.getItemCount() > 0
                && "hello everyone".equals(chat.adapter.items.get(chat.adapter.getItemCount() - 1).get("message")));

        chat.emojiButton.performClick();
        assertTrue(chat.emojiPopup.isShowing());
        chat.emojiPopup.c.performItemClick(null, 0, 0);
        assertEquals(new String(Character.toChars(0x1F600)), chat.composer.inputField.getText().toString());
        chat.onBackPressed();
        assertFalse(chat.emojiPopup.isShowing());
    }
}
