package listener;

import io.reactivex.functions.Consumer;

import net.youmi.overseas.android.R;
import net.youmi.overseas.android.ui.activity.YoumiTaskDetailActivity;

import config.OfferWallConfig;

/**
 * One tick a second while a step may not be clicked yet: shows the seconds left on the button,
 * and when none are left turns it back into the "Earn" button and stops the countdown.
 */
public final class CountdownTickConsumer implements Consumer<Long> {
    private final YoumiTaskDetailActivity activity;
    private final long total;

    public CountdownTickConsumer(YoumiTaskDetailActivity activity, long total) {
        this.activity = activity;
        this.total = total;
    }

    @Override
    public void accept(Long tick) {
        long left = total - tick - 1;
        if (left > 0) {
            activity.doTaskButton.setText(left + "s");
            return;
        }
        activity.doTaskButton.setBackground(activity.getResources().getDrawable(R.drawable.shape_blue_rad_8));
        activity.doTaskButton.setText(activity.getString(R.string.youmi_earn_coins,
                activity.taskDetail.getTotPayout() + OfferWallConfig.getInstance().coinName));
        activity.subscription.dispose();
    }
}
