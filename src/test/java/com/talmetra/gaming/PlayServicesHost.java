package com.talmetra.gaming;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Binder;
import android.os.Parcel;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The host's part for Play services' advertising id, as a phone with Play services does it: Play
 * services and the Play Store installed, signed with the certificate that Play services' client
 * library checks (read from that library), the store opening market: links, and the advertising-id
 * service bound with a binder that answers the library's IAdvertisingIdService calls with this
 * device's id. As on a phone, the connection arrives through the main looper.
 */
public final class PlayServicesHost {
    private static final String SERVICE = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    private PlayServicesHost() {
    }

    public static void install(Application app, String adId) throws Exception {
        Signature google = new Signature(googleCertificate());
        for (String name : new String[] {"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = 240_000_000;
            info.signatures = new Signature[] {google};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
            info.applicationInfo.enabled = true;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter storeLinks = new IntentFilter(Intent.ACTION_VIEW);
        storeLinks.addCategory(Intent.CATEGORY_DEFAULT);
        storeLinks.addDataScheme("market");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, storeLinks);
        Intent bind = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.google.android.gms", "com.google.android.gms.ads.identifier.service.AdvertisingIdService"),
                new Binder() {
                    @Override
                    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                        data.enforceInterface(SERVICE);
                        reply.writeNoException();
                        if (code == 1) {
                            reply.writeString(adId);
                        } else {
                            reply.writeInt(0); // limit ad tracking: off
                        }
                        return true;
                    }
                });
    }

    /** Google's certificate as Play services' client library knows it. */
    private static byte[] googleCertificate() throws Exception {
        Field known = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza");
        known.setAccessible(true);
        Object first = ((Object[]) known.get(null))[0];
        Method bytes = Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf");
        bytes.setAccessible(true);
        return (byte[]) bytes.invoke(first);
    }
}
