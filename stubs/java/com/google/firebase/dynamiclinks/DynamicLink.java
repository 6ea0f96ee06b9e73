// Stands in for Firebase Dynamic Links' DynamicLink builder (see FirebaseDynamicLinks).
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DynamicLink {

    public static class Builder {
        Uri link;
        String domainUriPrefix;
        AndroidParameters androidParameters;

        public Builder setLink(Uri link) { this.link = link; return this; }

        public Builder setDomainUriPrefix(String prefix) { this.domainUriPrefix = prefix; return this; }

        public Builder setAndroidParameters(AndroidParameters parameters) { this.androidParameters = parameters; return this; }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            if (link == null || domainUriPrefix == null) {
                return Tasks.forException(new IllegalArgumentException("link and domain prefix are required"));
            }
            Uri.Builder b = Uri.parse(domainUriPrefix).buildUpon().appendQueryParameter("link", link.toString());
            if (androidParameters != null) {
                b.appendQueryParameter("apn", androidParameters.packageName);
                b.appendQueryParameter("amv", String.valueOf(androidParameters.minimumVersion));
            }
            Uri shortLink = b.build();
            return Tasks.forResult(() -> shortLink);
        }
    }

    public static class AndroidParameters {
        final String packageName;
        final int minimumVersion;

        AndroidParameters(String packageName, int minimumVersion) {
            this.packageName = packageName;
            this.minimumVersion = minimumVersion;
        }

        public static class Builder {
            final String packageName;
            int minimumVersion;

            public Builder(String packageName) { this.packageName = packageName; }

            public Builder setMinimumVersion(int version) { this.minimumVersion = version; return this; }

            public AndroidParameters build() { return new AndroidParameters(packageName, minimumVersion); }
        }
    }
}
