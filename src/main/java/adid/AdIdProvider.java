package adid;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Google advertising id of the device. Blocks, so it is called off the main thread.
 */
public final class AdIdProvider {

    public static String getAdId(Context context) throws Exception {
        return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
    }
}
