/*
 * Reads a status response and, when the call succeeds with a non-null body whose status is 1,
 * passes MainActivity's preferences and the key apf to a helper.
 */
package app.callbacks;

import androidx.annotation.NonNull;

import com.talmetra.gaming.MainActivity;

import api.responses.StatusResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class VersionCheckCallback implements Callback<StatusResponse> {

    @Override
    public final void onFailure(Call<StatusResponse> call, Throwable error) {
    }

    @Override
    public final void onResponse(@NonNull Call<StatusResponse> call, Response<StatusResponse> response) {
        if (response.isSuccessful()) {
            StatusResponse body = response.body();
            if (body != null && body.getStatus() == 1) {
                androidx.appcompat.widget.a_2.d(MainActivity.preferences, "apf");
            }
        }
    }
}
