package com.alrebex.click;

import android.content.Context;

import com.alrebex.click2.bean.ClickInfo;
import com.alrebex.click.imp.ClickJumpTask;
import com.alrebex.click2.listener.ClickListener;
import com.alrebex.click.listener.ClickRequester;
import com.alrebex.core.interactivead.InteractiveAdHelper;
import com.alrebex.tools.ClickUrlUtils;

/**
 * Routes an ad click by its click jump type. Types 1, 3 and 4 open the click url directly, type 2
 * resolves redirects first, and any other type goes to InteractiveAdHelper.
 */
public class ClickJumper {

    private Context context;
    private String userAgent;

    public ClickJumper(Context context2, String str) {
        this.context = context2;
        this.userAgent = str;
    }

    /**
     * Static accessor so the anonymous listener in openTargetUrl can reach the context.
     */
    public static Context getContext(ClickJumper clickJumper) {
        return clickJumper.context;
    }

    /**
     * z matters only for type 2, where it decides whether the resolved target is opened. No
     * requester is passed on this path.
     */
    public void jump(ClickInfo clickableBean, ClickListener clickJumpListener, boolean z) {
        dispatchClick(clickableBean, clickJumpListener, z, (ClickRequester) null);
    }

    public void openClick(ClickInfo clickableBean, ClickListener clickJumpListener) {
        jump(clickableBean, clickJumpListener, true);
    }

    public void jumpOnly(ClickInfo clickableBean, ClickListener clickJumpListener) {
        jump(clickableBean, clickJumpListener, false);
    }

    private void openTargetUrl(final ClickInfo clickableBean, final ClickListener clickJumpListener, final boolean z) {
        // Wraps the caller's listener. Opening the target happens inside the null check, so with a
        // null listener the redirect is resolved but nothing is opened or reported.
        ClickListener wrappedListener = new ClickListener() {
            @Override
            public final void onStart(ClickInfo clickableBean) {
                ClickListener callback = clickJumpListener;
                if (callback != null) {
                    callback.onStart(clickableBean);
                }
            }

            @Override
            public final void onClickJumpSuccess(ClickInfo clickableBean, ClickInfo.ClickResult jumpResult) {
                ClickListener callback = clickJumpListener;
                if (callback != null) {
                    callback.onClickJumpSuccess(clickableBean, jumpResult);
                    if (z) {
                        // For type 2 the package name is tried in the store first. openUrl with
                        // the resolved url runs only when tryOpen returns false.
                        if (clickableBean.getAdInfo().getClickJumpType() == 2) {
                            // Try the store first, fall back to the resolved target url
                            if (!ClickUrlUtils.tryOpen(getContext(ClickJumper.this), "market://details?id=" + clickableBean.getAdInfo().getPackageName())) {
                                ClickUrlUtils.openUrl(clickableBean.getApplicationContext(), jumpResult.targetUrl, new MarketFallbackCallback());
                            }
                        } else {
                            ClickUrlUtils.openUrl(clickableBean.getApplicationContext(), jumpResult.targetUrl, new OpenUrlCallback());
                        }
                        // Reported once the open call has been issued, whichever route was taken.
                        // The wrapper does not wait for either url callback.
                        callback.onJump2TargetSuccess(clickableBean, jumpResult);
                        return;
                    }
                    // z false means the redirect was resolved but deliberately not opened, and
                    // this is reported as a target failure.
                    jumpResult.errorMessage = "no need open target.. justjump...";
                    callback.onJump2TargetFailure(clickableBean, jumpResult);
                }
            }

            @Override
            public final void onClickJumpFailure(ClickInfo clickableBean, ClickInfo.ClickResult jumpResult) {
                ClickListener callback = clickJumpListener;
                if (callback != null) {
                    callback.onClickJumpFailure(clickableBean, jumpResult);
                }
            }

            // Empty because the wrapper reports the target outcome to the caller itself in
            // onClickJumpSuccess.
            @Override
            public final void onJump2TargetSuccess(ClickInfo clickableBean, ClickInfo.ClickResult jumpResult) {
            }

            @Override
            public final void onJump2TargetFailure(ClickInfo clickableBean, ClickInfo.ClickResult jumpResult) {
            }
        };
        new ClickJumpTask(clickableBean, wrappedListener).execute();
    }

    public void dispatchClick(final ClickInfo clickableBean, final ClickListener clickJumpListener, final boolean z, final ClickRequester clickRequester) {
        // The -9999 code and empty fields are only ever delivered on the null-bean path below.
        ClickInfo.ClickResult jumpResult = new ClickInfo.ClickResult("", -9999, "", false);
        if (clickableBean == null) {
            if (clickJumpListener != null) {
                jumpResult.errorMessage = "ClickableBeaninfo is null ...";
                clickJumpListener.onClickJumpFailure(clickableBean, jumpResult);
            }
            return;
        }
        int clickJumpType = clickableBean.getAdInfo().getClickJumpType();
        if (clickJumpType != 1) {
            if (clickJumpType != 2) {
                if (!(clickJumpType == 3 || clickJumpType == 4)) {
                    // Unknown jump types, including 0 or negative ones, all end up here.
                    InteractiveAdHelper.handleClick(clickableBean.getApplicationContext(), userAgent, clickableBean.getAdInfo().getClickJumpUrl(), new InteractiveCallback(clickJumpListener, clickableBean, clickRequester));
                    return;
                }
                ClickUrlUtils.openUrl(clickableBean.getApplicationContext(), clickableBean.getAdInfo().getClickJumpUrl(), new TaskCallback(clickJumpListener, clickableBean));
                return;
            }
            openTargetUrl(clickableBean, clickJumpListener, z);
            return;
        }
        ClickUrlUtils.openUrl(clickableBean.getApplicationContext(), clickableBean.getAdInfo().getClickJumpUrl(), new TaskCallback(clickJumpListener, clickableBean));
    }
}
