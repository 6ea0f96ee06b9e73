package callbacks;

import com.talmetra.gaming.MainActivity;

import api.responses.UserProfile;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home start-up profile: status 1 puts the user's name in the drawer and the balance in the
 * header and in the "blance" preference.
 */
public final class UserProfileCallback implements Callback<UserProfile> {
    public final MainActivity activity;

    public UserProfileCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
        UserProfile profile = response.body();
        if (profile == null || profile.status != 1) return;
        MainActivity.username = profile.name;
        activity.nav_username.setText(profile.name);
        if (profile.balance != null) {
            MainActivity.preferences.edit().putString("blance", profile.balance).apply();
            activity.e_b.setText(profile.balance);
        }
    }

    @Override
    public final void onFailure(Call<UserProfile> call, Throwable t) {
    }
}
