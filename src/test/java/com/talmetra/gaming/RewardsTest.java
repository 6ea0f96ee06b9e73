package com.talmetra.gaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetra.gaming.account.ItemListActivity;
import com.talmetra.gaming.account.rHistory;
import com.talmetra.gaming.adapters.GiftCardAdapter;
import com.talmetra.gaming.fragments.HistoryFragment;
import com.talmetra.gaming.fragments.OffersHistory;
import com.talmetra.gaming.fragments.RewardCategory;
import com.talmetra.gaming.fragments.WithdrawalHistory;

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

import java.util.List;
import java.util.function.BooleanSupplier;

import server.Backend;

/** Rewards against the server stand-in: redemption refusals, the catalogue with its images, a redemption and the history lists; the withdrawal list before any redemption. */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Screens.createProviders(context);
    }

    @BeforeClass
    public static void up() throws Exception {
        Backend.start(8917);
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    /** A new user holding the given points opens the server's first reward (PayPal $1, 1000 points). */
    private ItemListActivity redeem(long points) throws Exception {
        String userId = Screens.signIn("Uma", "uma" + points + "@example.org");
        Backend.award(userId, points, "fyber_o", "o1");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RewardCategory catalogue = new RewardCategory();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, catalogue).commitNow();
        await(() -> catalogue.rewardList.getAdapter() != null);
        layOut(catalogue.rewardList);
        catalogue.rewardList.findViewHolderForAdapterPosition(0).itemView.performClick();
        ItemListActivity activity = Robolectric.buildActivity(ItemListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        layOut(activity.recyclerView);
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_container).performClick();
        return activity;
    }

    @Test
    public void redeemRefusesThreeCharacterInput() throws Exception {
        ItemListActivity activity = redeem(1200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.redeem_input)).setText("abc");
        dialog.findViewById(R.id.redeemBtn).performClick();
        assertTrue(dialog.isShowing());
        assertNull(activity.loadingDialog);
    }

    @Test
    public void redeemRefusesWhenPointsExceedBalance() throws Exception {
        ItemListActivity activity = redeem(999);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("You Do Not Have Enough Coins", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(activity.loadingDialog);
    }

    @Test
    public void withdrawalListShowsTheEmptyViewBeforeAnyRedemption() throws Exception {
        Screens.signIn("Vic", "vic@example.org");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WithdrawalHistory screen = new WithdrawalHistory();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        await(() -> !screen.loadingDialog.isShowing());
        assertEquals(View.VISIBLE, screen.binding.emptyView.getVisibility());
        assertEquals(View.GONE, screen.binding.recyclerView.getVisibility());
    }

    @Test
    public void redemptionLowersServerBalanceAndShowsInWithdrawalHistory() throws Exception {
        String userId = Screens.signIn("Rae", "rae@example.org");
        Backend.award(userId, 1500, "tapjoy_o", "o1");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        container.setId(R.id.container);
        host.setContentView(container);

        RewardCategory catalogue = show(host, new RewardCategory());
        await(() -> catalogue.rewardList.getAdapter() != null);
        assertEquals("1500", App.prefs.getString("blance", "0"));
        layOut(catalogue.rewardList);
        assertEquals(2, catalogue.rewardList.getAdapter().getItemCount());
        List<ImageView> cards = List.of(((GiftCardAdapter.ViewHolder) catalogue.rewardList.findViewHolderForAdapterPosition(0)).image,
                ((GiftCardAdapter.ViewHolder) catalogue.rewardList.findViewHolderForAdapterPosition(1)).image);
        await(() -> cards.stream().allMatch(card -> card.getDrawable() instanceof BitmapDrawable));
        layOut(catalogue.rewardList);
        catalogue.rewardList.findViewHolderForAdapterPosition(0).itemView.performClick();
        ItemListActivity items = Robolectric.buildActivity(ItemListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("PayPal", items.getTitle().toString());
        layOut(items.recyclerView);
        items.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_container).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.redeem_input)).setText("rae@paypal.example");
        dialog.findViewById(R.id.redeemBtn).performClick();
        await(() -> !items.loadingDialog.isShowing());
        assertEquals(500, Backend.points(userId));
        ViewGroup toast = (ViewGroup) ShadowToast.getLatestToast().getView();
        assertEquals("Your request for PayPal $1 was received", ((TextView) toast.getChildAt(toast.getChildCount() - 1)).getText().toString());

        RewardCategory reopened = show(host, new RewardCategory());
        await(() -> reopened.rewardList.getAdapter() != null);
        assertEquals("500", App.prefs.getString("blance", "0"));

        WithdrawalHistory history = show(host, new WithdrawalHistory());
        await(() -> history.adapter != null);
        layOut(history.binding.recyclerView);
        View row = history.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Gift: PayPal $1", ((TextView) row.findViewById(R.id.wd_gift)).getText().toString());
        assertEquals("Pending", ((TextView) row.findViewById(R.id.wd_status)).getText().toString());

        rHistory earnings = Robolectric.buildActivity(rHistory.class).setup().get();
        await(() -> !earnings.progressDialog.isShowing());
        View spent = earnings.listView.getAdapter().getView(1, null, earnings.listView);
        assertEquals("PayPal $1 (-1000)", ((TextView) spent.findViewById(R.id.history_name)).getText().toString());
        assertTrue(((TextView) spent.findViewById(R.id.history_date)).getText().toString().startsWith("Since 20"));
        ImageView card = spent.findViewById(R.id.history_image);
        await(() -> card.getDrawable() instanceof BitmapDrawable);

        // The operator rejects the request: the points come back and the list says so.
        Backend.settle(userId, false);
        WithdrawalHistory settled = show(host, new WithdrawalHistory());
        await(() -> settled.adapter != null);
        layOut(settled.binding.recyclerView);
        View rejected = settled.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Rejected", ((TextView) rejected.findViewById(R.id.wd_status)).getText().toString());
        assertEquals(1500, Backend.points(userId));
    }

    @Test
    public void historyListsShowServerRowsOrEmptyView() throws Exception {
        for (String email : new String[] {"cy@example.org", "di@example.org"}) {
            boolean rows = email.startsWith("cy");
            String userId = Screens.signIn("Cy", email);
            if (rows) Backend.award(userId, 300, "fyber_o", "o7");

            rHistory activity = Robolectric.buildActivity(rHistory.class).setup().get();
            await(() -> !activity.progressDialog.isShowing());
            assertEquals(rows ? View.GONE : View.VISIBLE, activity.findViewById(R.id.history_empty_view).getVisibility());
            if (rows) {
                View row = activity.listView.getAdapter().getView(0, null, activity.listView);
                assertEquals("fyber_o offer o7 (+300)", ((TextView) row.findViewById(R.id.history_name)).getText().toString());
            }

            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            FrameLayout container = new FrameLayout(host);
            container.setId(R.id.container);
            host.setContentView(container);
            HistoryFragment coins = show(host, new HistoryFragment());
            await(() -> !coins.loadingDialog.isShowing());
            assertEquals(rows ? View.GONE : View.VISIBLE, coins.emptyView.getVisibility());
            if (rows) {
                View row = coins.historyList.getAdapter().getView(0, null, coins.historyList);
                assertEquals("fyber_o offer o7 (+300)", ((TextView) row.findViewById(R.id.game_title2)).getText().toString());
            }

            OffersHistory offers = show(host, new OffersHistory());
            await(() -> offers.progressBar.getVisibility() == View.GONE);
            assertEquals(rows ? View.GONE : View.VISIBLE, offers.emptyView.getVisibility());
            if (rows) {
                layOut(offers.recyclerView);
                View row = offers.recyclerView.findViewHolderForAdapterPosition(0).itemView;
                assertEquals("fyber_o", ((TextView) row.findViewById(R.id.oh_subtitle)).getText().toString());
                assertEquals("300", ((TextView) row.findViewById(R.id.oh_status)).getText().toString());
            }
        }
    }

    private static <T extends Fragment> T show(AppCompatActivity host, T screen) {
        host.getSupportFragmentManager().beginTransaction().replace(R.id.container, screen).commitNow();
        return screen;
    }

    /** Runs the main looper, letting time pass, until the server's reply (or Picasso's batch of images) has been handled. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        ShadowLooper.idleMainLooper();
    }
}
