/*
 * Starts an offer activity chosen by name when the fragment's offer JSON string is present and the
 * current user id differs from the uid string resource. The JSON is parsed into a list of
 * slug/value pairs. Two of these values and the user id are passed to the activity as extras. In
 * every other case a warning toast is shown.
 */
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

public final class SdkOfferLaunchListener implements View.OnClickListener {

  public final Walls wallsFragment;

  public SdkOfferLaunchListener(final Walls wallsFragment) {
    this.wallsFragment = wallsFragment;
  }

  @Override
  public final void onClick(final View v) {
    // If either check fails, control falls to the warning toast in the else branch.
    if (wallsFragment.fyberOfferId != null && !App.getInstance().userId.equals(wallsFragment.requireContext().getString(R.string.uid))) {
      final Gson gson = new Gson();
      final Type type = new OffersTypeToken().getType();
      final List<NamedSetting> namedSettings = gson.fromJson(wallsFragment.fyberOfferId, type);
      final HashMap<String, Object> keyValuePairs = new HashMap<>();
      // When a slug is duplicated, its last value wins.
      for (final NamedSetting namedSetting : namedSettings) {
        keyValuePairs.put(namedSetting.getSlug(), namedSetting.getValue());
      }
      // Missing keys become null extras. Values that are not Strings throw ClassCastException.
      final String restrictedAPIkey = (String) keyValuePairs.get("app_id");
      final String fyberID = (String) keyValuePairs.get("security_token");
      try {
        // The class name is packageName + ".sdkoffers." + key.
        final Intent intent = new Intent((MainActivity) wallsFragment.requireContext(), Class.forName(wallsFragment.packageName + ".sdkoffers." + wallsFragment.fyberKey));
        // The security_token value is sent under the extra key "app_secret".
        intent.putExtra("userid", App.getInstance().userId).putExtra("app_id", restrictedAPIkey).putExtra("app_secret", fyberID);
        ((MainActivity) wallsFragment.requireContext()).startActivity(intent);
      } catch (final ClassNotFoundException e) {
        // If the class lookup fails, only a toast appears.
        Toast.makeText((MainActivity) wallsFragment.requireContext(), "class_not_found", Toast.LENGTH_LONG).show();
      }
    } else {
      ToastHelper.showWarningToast(wallsFragment.requireActivity(), "Nothing here! Check back later.");
    }
  }
}
