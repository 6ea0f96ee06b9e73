/*
 * Retrofit callback for ItemListActivity's change request. On any outcome it dismisses the
 * activity's loading dialog; on a response, it then shows the server message as a success toast
 * or, when there is no body, shows an error toast with the HTTP status message.
 */
package app.gaming.callbacks;

import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.talmetra.gaming.account.ItemListActivity;

import es.dmoral.toasty.R;
import es.dmoral.toasty.Toasty;

import api.responses.ErrorMessageResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ResponseToastCallback
        implements Callback<ErrorMessageResponse>
{
    public final ItemListActivity activity;

    public ResponseToastCallback(ItemListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call<ErrorMessageResponse> call, Throwable t) {
        // A failure only closes the loading dialog; no message is shown to the user.
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public final void onResponse(Call<ErrorMessageResponse> call, Response<ErrorMessageResponse> response) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        // Retrofit leaves the body null for non-2xx responses, where response.message() holds the
        // HTTP reason phrase.
        if (response.body() == null) {
            Toasty.error(activity.self, response.message(), Toast.LENGTH_SHORT, true).show();
            return;
        }
        response.body().getMessage().toString();
        // The success toast uses Toasty's check icon with successColor as the background and
        // defaultTextColor for the text.
        Toasty.custom(activity.self, response.body().getMessage(), AppCompatResources.getDrawable(activity.self, R.drawable.ic_check_white_24dp), ContextCompat.getColor(activity.self, R.color.successColor), ContextCompat.getColor(activity.self, R.color.defaultTextColor), Toast.LENGTH_SHORT, true, true).show();
    }
}
