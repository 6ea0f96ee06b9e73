package app.gaming.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.talmetra.gaming.R;
import com.talmetra.gaming.account.Login;
import com.talmetra.gaming.account.LoginPhone;
import com.talmetra.gaming.account.Register;
import com.talmetra.gaming.account.Settings;
import com.talmetra.gaming.fragments.HistoryFragment;
import com.talmetra.gaming.helper.PopupPreQuiz;
import com.alrebex.ow.mvp.view.fragment.DiscoveryFragment;
import com.alrebex.offerwall.widget.RXWallNavigation;

import checks.Intrinsics;
import crash.CrashGuard;
import sdk.EventButton;
import sdk.SdkConfig;
import sdk.SdkSettings;

/**
 * Shared listener. The type selects the action, and the target must be the class that branch casts
 * to.
 */
public final class MultiClickListener
        implements View.OnClickListener
{
    public final int type;
    public final Object target;

    public MultiClickListener(Object target, int type)
    {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view)
    {
        // Types 0 to 6 are fixed. Any other value expects an RXWallNavigation target.
        switch (this.type)
        {
            case 0:
                {
                    Login target = (Login) this.target;
                    // Launched through the result launcher, so Register's result comes back to
                    // Login.
                    target.signInLauncher.launch(new Intent(target, Register.class));
                }
                return;
            case 1:
                ((LoginPhone)this.target).dialog.dismiss();
                return;
            case 2:
                {
                    Settings target = (Settings) this.target;
                    target.hardwareOption.setBackgroundResource(R.drawable.ic_auto_color);
                    target.softwareOption.setBackgroundResource(R.drawable.ic_adm_color_none);
                    // Stores the hardware choice; apply() writes to disk asynchronously, unlike
                    // commit().
                    target.prefs.edit().putBoolean("is_hw", true).apply();
                }
                return;
            case 3:
                {
                    Fragment target = (HistoryFragment) this.target;
                    int defaultPosition = HistoryFragment.DEFAULT_POSITION;
                    // Finishes the hosting activity, not just the fragment.
                    target.requireActivity().finish();
                }
                return;
            case 4:
                {
                    Activity target = (PopupPreQuiz) this.target;
                    int cCode = PopupPreQuiz.DEFAULT_CODE;
                    target.finish();
                }
                return;
            case 5:
                {
                    EventButton target = (EventButton) this.target;
                    int reporOpen = EventButton.DEFAULT_VALUE;
                    // Returns silently once CrashGuard has flagged EventButton. Every later
                    // throwable goes to CrashGuard instead of propagating.
                    if (CrashGuard.isCrashing(EventButton.class)) return;
                    try {
                        Intrinsics.checkNotNull(target, "this$0");
                        Context appId = target.getContext();
                        if (!CrashGuard.isCrashing(target)) {
                            try {
                                com.facebook.appevents.l_2 appEventsLogger = new com.facebook.appevents.l_2(appId, null);
                                String appId_subs = target.analyticsEventName;
                                SdkConfig internal = SdkConfig.INSTANCE;
                                // The event is logged only when auto logging is on. A failure here
                                // is reported for this instance and does not stop the click
                                // forwarding below.
                                if (SdkSettings.isAutoLogEnabled()) {
                                    appEventsLogger.f(appId_subs, null);
                                }
                            } catch (Throwable th) {
                                CrashGuard.handleThrowable(target, th);
                            }
                        }
                        // externalListener takes precedence. internalListener runs only when no
                        // external one is set, so at most one of them gets the click.
                        View.OnClickListener logListener = target.externalListener;
                        if (logListener != null) {
                            logListener.onClick(view);
                        } else {
                            View.OnClickListener listener = target.internalListener;
                            if (listener != null) {
                                listener.onClick(view);
                            }
                        }
                    } catch (Throwable th) {
                        CrashGuard.handleThrowable(EventButton.class, th);
                    }
                }
                return;
            case 6:
                DiscoveryFragment.onReturnClick((DiscoveryFragment) this.target, view);
                return;
            default:
                RXWallNavigation.onNavigationClick((RXWallNavigation) this.target, view);
                return;
        }
    }
}
