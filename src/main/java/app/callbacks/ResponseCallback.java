/*
 * Retrofit callback for a user profile request from MainActivity. Either outcome dismisses the
 * activity's dialog if it is showing. A successful body also updates the avatar URL stored on the
 * App singleton.
 */
package app.callbacks;

import com.talmetra.gaming.App;
import com.talmetra.gaming.MainActivity;

import api.responses.UserProfile;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ResponseCallback implements Callback<UserProfile> {
    public final MainActivity activity;

    public ResponseCallback(MainActivity workerNavController) {
        this.activity = workerNavController;
    }

    @Override
    public final void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
        if (this.activity.dialog.isShowing()) {
            this.activity.dialog.dismiss();
        }
        // body() is null for non-2xx responses, so an error status leaves avatarUrl unchanged.
        UserProfile profile = response.body();
        if (profile != null) {
            App.getInstance().avatarUrl = profile.avatar;
        }
    }

    @Override
    public final void onFailure(Call<UserProfile> call, Throwable t) {
        // A network failure only closes the dialog; the Throwable is not reported.
        if (this.activity.dialog.isShowing()) {
            this.activity.dialog.dismiss();
        }
    }
}
