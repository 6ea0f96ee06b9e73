/*
 * Handles a tap on an offer entry. It runs only when the fragment holds an offer JSON string and
 * the current user id differs from the uid string resource. It turns that JSON into slug/value
 * pairs and starts an activity whose class is looked up by name; otherwise it shows a warning
 * toast.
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

public final class SdkKeyOfferClickListener implements View.OnClickListener {

  public final Walls wallsFragment;

  public SdkKeyOfferClickListener(final Walls wallsFragment) {
    this.wallsFragment = wallsFragment;
  }

  @Override
  public final void onClick(final View v) {
    // A null offer string, or a user id equal to the resource string, leads to the warning toast.
    // userId must be non-null, or equals throws.
    if (wallsFragment.tapjoyOfferId != null && !App.getInstance().userId.equals(wallsFragment.requireContext().getString(R.string.uid))) {
      final Gson gson = new Gson();
      final Type type = new SdkKeyTypeToken().getType();
      final List<NamedSetting> namedSettings = gson.fromJson(wallsFragment.tapjoyOfferId, type);
      final HashMap<String, Object> keyValuePairs = new HashMap<>();
      // If a slug repeats, the later entry overwrites the earlier one in the map.
      for (final NamedSetting namedSetting : namedSettings) {
        keyValuePairs.put(namedSetting.getSlug(), namedSetting.getValue());
      }
      // A missing slug gives a null extra. A value that is not a String throws ClassCastException
      // here.
      final String sdkKey = (String) keyValuePairs.get("sdk_key");
      final String placementName = (String) keyValuePairs.get("placement_name");
      final String userID = wallsFragment.tapjoyOfferId;
      try {
        // The class name is packageName + ".sdkoffers." + key, so "com.x" and "Foo" give
        // "com.x.sdkoffers.Foo". The fragment must be attached to a MainActivity, or the cast
        // fails.
        final Intent intent = new Intent((MainActivity) wallsFragment.requireContext(), Class.forName(wallsFragment.packageName + ".sdkoffers." + wallsFragment.tapjoyKey));
        intent.putExtra("sdkKey", sdkKey).putExtra("placementName", placementName);
        ((MainActivity) wallsFragment.requireContext()).startActivity(intent);
      } catch (final ClassNotFoundException e) {
        // An unresolvable class name only shows this toast, and no activity starts.
        Toast.makeText((MainActivity) wallsFragment.requireContext(), "class_not_found", Toast.LENGTH_LONG).show();
      }
    } else {
      ToastHelper.showWarningToast(wallsFragment.requireActivity(), "Nothing here! Check back later.");
    }
  }
}
