package request;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Information about the app that makes the request.
 */
public final class AppInfoProvider {

    /** Package name and version of the app (source 9), once the context is known. */
    public static final class Params implements ParamSource {
        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<>();
            Context context = AdvertisingIdRetriever.context;
            if (context != null) {
                params.put("app_bundle_name", context.getPackageName());
                try {
                    params.put("app_version", context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0).versionName);
                } catch (PackageManager.NameNotFoundException ignored) {
                    // the running app is always installed
                }
            }
            return params;
        }
    }
}
