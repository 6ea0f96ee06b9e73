/*
 * Handles four click actions selected by an integer: queuing the Chat screen from the drawer,
 * opening the forgot-password dialog on Login, submitting a referral email from the profile
 * screen, and going back in the Surf WebView. The target is stored as Object and cast per action,
 * so a mismatched pair fails with ClassCastException at click time.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;

import com.talmetra.gaming.App;
import com.talmetra.gaming.MainActivity;
import com.talmetra.gaming.account.Login;
import com.talmetra.gaming.chatsupp.Chat;
import com.talmetra.gaming.fragments.ProfileFragment$ProfileCallback;
import com.talmetra.gaming.helper.Surf;

import app.offers.ReferralCallback;
import retrofit2.Call;
import unnamed.ApiService;
import unnamed.RetrofitProvider;

/**
 * action selects the cast for target. Any other value does nothing.
 */
public final class ChatClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ChatClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }


    @Override
    public final void onClick(View arg) {
        switch (action) {
            case 0:
                MainActivity m = (MainActivity) target;
                m.launchMode = 0;
                m.pendingIntent = new Intent(m, Chat.class);
                m.drawerLayout.closeDrawer(GravityCompat.START);
                break;
            case 1:
                Login l = (Login) target;
                // While Login reports loading, the click is ignored entirely: the status text,
                // reset dialog and forgot-password dialog are all left as they are.
                if (!l.loading) {
                    l.statusText.setVisibility(View.GONE);
                    l.resetDialog.dismiss();
                    l.showForgotPasswordDialog();
                }
                break;
            case 2:
                ProfileFragment$ProfileCallback p = (ProfileFragment$ProfileCallback) target;
                String email = p.this$0.firstInput.getText().toString();
                // An empty field does nothing and shows no message. Otherwise mode is set to 3 and
                // the loading dialog is shown before the request is built.
                if (!email.isEmpty()) {
                    p.this$0.mode = 3;
                    if (!p.this$0.loadingDialog.isShowing()) {
                        p.this$0.loadingDialog.show();
                    }
                    String accessToken = App.getInstance().accessToken;
                    String userId = App.getInstance().userId;
                    ApiService service = RetrofitProvider.get(p.this$0.requireActivity()).create(ApiService.class);
                    // Sends the access token, the user id and the typed text. ReferralCallback
                    // receives the fragment and handles the reply asynchronously.
                    Call ref = service.submitReferral(accessToken, userId, email);

                    ref.enqueue(new ReferralCallback(p.this$0));
                }

                break;
            case 3:
                Surf s = (Surf) target;
                // The canGoBack check makes the click a no-op at the start of the history.
                if (s.webView.canGoBack()) {
                    s.webView.goBack();
                }
                break;

        }
    }
}
