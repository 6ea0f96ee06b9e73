/*
 * Opens an offer's provider screen when its row is tapped, choosing the route by substring tests
 * on the offer name in a fixed order. Each SDK route decodes the offer's JSON data into setting
 * entries and indexes them by slug. It then loads an activity class by reflection from the
 * adapter's package name, ".sdkoffers." and the offer name, and starts it with route-specific
 * extras; a missing class produces a warning toast. Any other name falls through to a web route,
 * which splits the data into a URL and optional credentials and starts Surf full screen.
 */
package com.talmetra.gaming.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talmetra.gaming.App;
import com.talmetra.gaming.MainActivity;
import com.talmetra.gaming.R;
import com.talmetra.gaming.helper.Surf;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import api.responses.ConfigResponse.OfferWalls.OfferItem;
import api.responses.SettingEntry;
import app.ui.DialogHelper;
import app.ui.ToastHelper;

/**
 * Holds the adapter, which supplies the context and packageName, and the one offer bound to this
 * row.
 */
public final class OfferwallWebClickListener
        implements View.OnClickListener {
    public final OfferwallWebAdapter adapter;
    public final OfferItem offer;

    public OfferwallWebClickListener(
            OfferwallWebAdapter adapter,
            OfferItem offer) {
        this.adapter = adapter;
        this.offer = offer;
    }

    @Override
    public final void onClick(final View view) {

        // The branches are tested top to bottom and the first name that contains its substring
        // wins. A name that contains two of the substrings therefore takes the earlier branch.
        // contains is case-sensitive.
        if (offer.getName().contains("fyber")) {

            Gson gson = new Gson();

            // Each branch uses its own TypeToken subclass, but all of them resolve to
            // List<SettingEntry>, so the parse step is the same in every branch.
            Type type = new FyberParamsType().getType();

            // getData() must hold a JSON array of slug/value objects, because the loop below
            // iterates the result directly.
            List<SettingEntry> list = gson.fromJson(offer.getData(), type);

            HashMap<String, String> hashMap = new HashMap<>();

            // A later entry with the same slug overwrites an earlier one. A slug that is absent
            // makes get() return null, and that null is then put as the extra.
            for (SettingEntry entry : list) {
                hashMap.put(entry.getSlug(), entry.getValue());
            }

            Intent intent;

            String app_id = hashMap.get("app_id");
            String security_token = hashMap.get("security_token");

            try {
                // The class name is the adapter's packageName, then ".sdkoffers.", then the offer
                // name unchanged. For example, packageName "a.b" with name "c" resolves to
                // "a.b.sdkoffers.c", so the offer name must be the exact simple class name.
                Class<?> aClass = Class.forName(adapter.packageName + ".sdkoffers." + offer.getName());

                // adapter.context must be a MainActivity here. Otherwise the cast throws
                // ClassCastException, which the catch below does not handle.
                intent = new Intent((MainActivity)adapter.context, aClass)
                        .putExtra("userid", App.getInstance().userId)
                        .putExtra("app_id", app_id)
                        .putExtra("app_secret", security_token);

                ((MainActivity)adapter.context).startActivity(intent);
            } catch (ClassNotFoundException cnfe) {
                // Only a missing class is caught. A JSON parse failure or a cast failure
                // propagates out of onClick.
                ToastHelper.showWarningToast((Activity) adapter.context, adapter.context.getString(R.string.h6_sdk_missing));
            }

        } else if (offer.getName().contains("tapjoy")) {

            Gson gson = new Gson();

            Type type = new TapjoyParamsType().getType();

            List<SettingEntry> list = gson.fromJson(offer.getData(), type);

            HashMap<String, String> hashMap = new HashMap<>();

            for (SettingEntry entry : list) {
                hashMap.put(entry.getSlug(), entry.getValue());
            }

            Intent intent;

            // This branch sends no user id, only two extras whose camel-case keys differ from the
            // setting slugs.
            String sdk_key = hashMap.get("sdk_key");
            String placement_name = hashMap.get("placement_name");

            try {
                Class<?> aClass = Class.forName(adapter.packageName + ".sdkoffers." + offer.getName());

                intent = new Intent((MainActivity)adapter.context, aClass)
                        .putExtra("sdkKey", sdk_key)
                        .putExtra("placementName", placement_name);

                ((MainActivity)adapter.context).startActivity(intent);
            } catch (ClassNotFoundException cnfe) {
                ToastHelper.showWarningToast((Activity) adapter.context, adapter.context.getString(R.string.h6_sdk_missing));
            }

        } else if (offer.getName().contains("veldavex")) {

            Gson gson = new Gson();

            Type type = new VeldaVexParamsType().getType();

            List<SettingEntry> list = gson.fromJson(offer.getData(), type);

            HashMap<String, String> hashMap = new HashMap<>();

            for (SettingEntry entry : list) {
                hashMap.put(entry.getSlug(), entry.getValue());
            }

            Intent intent;

            String app_id = hashMap.get("app_id");
            // The extras are the same as in the first branch, but the secret here comes from the
            // app_secret slug instead of security_token.
            String app_secret = hashMap.get("app_secret");

            try {
                Class<?> aClass = Class.forName(adapter.packageName + ".sdkoffers." + offer.getName());

                intent = new Intent((MainActivity)adapter.context, aClass)
                        .putExtra("userid", App.getInstance().userId)
                        .putExtra("app_id", app_id)
                        .putExtra("app_secret", app_secret);

                ((MainActivity)adapter.context).startActivity(intent);
            } catch (ClassNotFoundException cnfe) {
                ToastHelper.showWarningToast((Activity) adapter.context, adapter.context.getString(R.string.h6_sdk_missing));
            }

        } else if (offer.getName().contains("ironsrc")) {

            Gson gson = new Gson();

            Type type = new IronSrcParamsType().getType();

            List<SettingEntry> list = gson.fromJson(offer.getData(), type);

            HashMap<String, String> hashMap = new HashMap<>();

            for (SettingEntry entry : list) {
                hashMap.put(entry.getSlug(), entry.getValue());
            }

            Intent intent;

            // The target activity receives the app_key setting under the "app_id" extra and
            // offerwall_placement under "app_secret", so it must read those keys.
            String ironSource_app_key = hashMap.get("app_key");
            String IronSource_offerwall_placement = hashMap.get("offerwall_placement");

            try {
                Class<?> aClass = Class.forName(adapter.packageName + ".sdkoffers." + offer.getName());

                intent = new Intent((MainActivity)adapter.context, aClass)
                        .putExtra("app_id", ironSource_app_key)
                        .putExtra("app_secret", IronSource_offerwall_placement);

                ((MainActivity)adapter.context).startActivity(intent);
            } catch (ClassNotFoundException cnfe) {
                ToastHelper.showWarningToast((Activity) adapter.context, adapter.context.getString(R.string.h6_sdk_missing));
            }

        } else if (offer.getName().contains("ayetstudios")) {

            Gson gson = new Gson();

            Type type = new AyetParamsType().getType();

            List<SettingEntry> list = gson.fromJson(offer.getData(), type);

            HashMap<String, String> hashMap = new HashMap<>();

            for (SettingEntry entry : list) {
                hashMap.put(entry.getSlug(), entry.getValue());
            }

            Intent intent;

            String ayet_app_key = hashMap.get("app_key");
            String ayet_slot_name = hashMap.get("slot_name");

            try {
                Class<?> aClass = Class.forName(adapter.packageName + ".sdkoffers." + offer.getName());

                // The extra keys here match the slugs, app_key and slot_name, and the user id is
                // added under "userid".
                intent = new Intent((MainActivity)adapter.context, aClass)
                        .putExtra("userid", App.getInstance().userId)
                        .putExtra("app_key", ayet_app_key)
                        .putExtra("slot_name", ayet_slot_name);

                ((MainActivity)adapter.context).startActivity(intent);
            } catch (ClassNotFoundException cnfe) {
                ToastHelper.showWarningToast((Activity) adapter.context, adapter.context.getString(R.string.h6_sdk_missing));
            }

        } else if (offer.getName().contains("personaly")) {

            Gson gson = new Gson();

            Type type = new PersonalyParamsType().getType();

            List<SettingEntry> list = gson.fromJson(offer.getData(), type);

            HashMap<String, String> hashMap = new HashMap<>();

            for (SettingEntry entry : list) {
                hashMap.put(entry.getSlug(), entry.getValue());
            }

            Intent intent;

            String personaly_ad_app_id = hashMap.get("app_id");
            String personaly_ad_placement_name = hashMap.get("placement_name");
            String personaly_ad_placement_id = hashMap.get("placement_id");

            try {
                Class<?> aClass = Class.forName(adapter.packageName + ".sdkoffers." + offer.getName());

                // placement_name is sent as "app_placement_name" and placement_id as
                // "app_placement_id", and no user id is sent.
                intent = new Intent((MainActivity)adapter.context, aClass)
                        .putExtra("app_id", personaly_ad_app_id)
                        .putExtra("app_placement_name", personaly_ad_placement_name)
                        .putExtra("app_placement_id", personaly_ad_placement_id);

                ((MainActivity)adapter.context).startActivity(intent);
            } catch (ClassNotFoundException cnfe) {
                ToastHelper.showWarningToast((Activity) adapter.context, adapter.context.getString(R.string.h6_sdk_missing));
            }

        } else if (offer.getName().contains("roulax")) {

            Gson gson = new Gson();

            Type type = new RoulaxParamsType().getType();

            List<SettingEntry> list = gson.fromJson(offer.getData(), type);

            HashMap<String, String> hashMap = new HashMap<>();

            for (SettingEntry entry : list) {
                hashMap.put(entry.getSlug(), entry.getValue());
            }

            Intent intent;

            String roulax_ad_app_key = hashMap.get("app_key");
            String roulax_ad_placement = hashMap.get("placement");

            try {
                Class<?> aClass = Class.forName(adapter.packageName + ".sdkoffers." + offer.getName());

                // The user id goes under "user" here, not under "userid" as in the earlier
                // branches.
                intent = new Intent((MainActivity)adapter.context, aClass)
                        .putExtra("user", App.getInstance().userId)
                        .putExtra("app_key", roulax_ad_app_key)
                        .putExtra("placement", roulax_ad_placement);

                ((MainActivity)adapter.context).startActivity(intent);
            } catch (ClassNotFoundException cnfe) {
                ToastHelper.showWarningToast((Activity) adapter.context, adapter.context.getString(R.string.h6_sdk_missing));
            }

        } else if (offer.getName().contains("youmi")) {

            Gson gson = new Gson();

            Type type = new YoumiParamsType().getType();

            List<SettingEntry> list = gson.fromJson(offer.getData(), type);

            HashMap<String, String> hashMap = new HashMap<>();

            for (SettingEntry entry : list) {
                hashMap.put(entry.getSlug(), entry.getValue());
            }

            Intent intent;

            String youmi_aid = hashMap.get("aid");

            try {
                Class<?> aClass = Class.forName(adapter.packageName + ".sdkoffers." + offer.getName());

                // Only the aid setting and the user id, under "user", are passed.
                intent = new Intent((MainActivity)adapter.context, aClass)
                        .putExtra("user", App.getInstance().userId)
                        .putExtra("aid", youmi_aid);

                ((MainActivity)adapter.context).startActivity(intent);
            } catch (ClassNotFoundException cnfe) {
                ToastHelper.showWarningToast((Activity) adapter.context, adapter.context.getString(R.string.h6_sdk_missing));
            }

        } else {

            // This is the fallback for every name that no branch matched. Null or empty data gives
            // the click no effect.
            String data = offer.getData();

            if (data != null && !data.isEmpty()) {

                final Intent activityIntent;

                activityIntent = new Intent(adapter.context, Surf.class);
                // The intent is built from adapter.context without a cast, so unlike the SDK
                // branches any Context works here.
                activityIntent.putExtra("fullscreen", true);

                // data holds "<url>@@@<credentials>"
                String[] parts = data.split("@@@");

                // split drops trailing empty strings. So "u@@@c" gives url "u" and cred "c", while
                // "u" or "u@@@" gives one part and a null cred; any third part is ignored. Only
                // the URL goes through DialogHelper.replaceAppPlaceholders, and the credentials
                // reach Surf unchanged.
                String param = DialogHelper.replaceAppPlaceholders(parts[0]);
                String cred = parts.length > 1 ? parts[1] : null;

                activityIntent.putExtra("url", param);
                activityIntent.putExtra("cred", cred);

                adapter.context.startActivity(activityIntent);
            }

        }
    }
}
