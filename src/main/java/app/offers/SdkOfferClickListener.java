package app.offers;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.talmetra.gaming.App;
import com.talmetra.gaming.MainActivity;
import com.talmetra.gaming.R;
import com.talmetra.gaming.fragments.Walls;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import api.responses.NamedSetting;

import app.ui.ToastHelper;

/**
 * Opens the configured offer SDK activity for a signed-in user.
 */
public final class SdkOfferClickListener implements View.OnClickListener {
    public final Walls fragment;

    public SdkOfferClickListener(Walls f) {
        this.fragment = f;
    }

    @Override
    public final void onClick(View view) {
        // Stops with a warning when no offer config is set or the user is a guest.
        if (this.fragment.veldavexOfferId == null || App.getInstance().userId.equals(this.fragment.requireContext().getString(R.string.guest_username))) {
            ToastHelper.showWarningToast(this.fragment.requireActivity(), "Nothing here! Check back later.");
            return;
        }
        String veldavexObject = this.fragment.veldavexOfferId;
        Gson gson = new Gson();
        Type type = new KeyValueListTypeToken().getType();
        // veldavexOfferId holds a JSON list of settings. They become a slug-to-value map, and a
        // later duplicate slug overwrites an earlier one.
        List keyValueSetting = (List) gson.fromJson(this.fragment.veldavexOfferId, type);
        HashMap hashMap = new HashMap<>();
        for (NamedSetting setting : (List<NamedSetting>) keyValueSetting) {
            String key = setting.getSlug();
            Object value = setting.getValue();
            hashMap.put(key, value);
        }
        // A missing key gives a null extra. A value that is not a String makes the cast throw.
        String appid = (String) hashMap.get("app_id");
        String appSecret = (String) hashMap.get("app_secret");

        try {
            // The offer SDK activity is looked up by name
            Class<?> sdkVeldaVex = Class.forName(this.fragment.packageName + ".sdkoffers." + this.fragment.veldavexKey);
            ((MainActivity) fragment.requireContext())
                    .startActivity(new Intent((MainActivity) this.fragment.requireContext(), sdkVeldaVex)
                            .putExtra("userid", App.getInstance().userId)
                            .putExtra("app_id", appid)
                            .putExtra("app_secret", appSecret));
        } catch (ClassNotFoundException e) {
            // Only a missing class is caught here, and it shows "class_not_found".
            Toast.makeText((MainActivity) this.fragment.requireContext(), "class_not_found", Toast.LENGTH_LONG).show();
        }
    }
}
