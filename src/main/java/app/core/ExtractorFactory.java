/*
 * One stateless object serves several factory interfaces: it builds the media extractor array,
 * recreates an object from a Bundle and reports a library name for a Context. Each method only
 * delegates to a static helper in the AppLovin player or Firebase code, and a(uri, map) passes
 * this object back into its helper.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.applovin.exoplayer2.e.b0_2;
import com.applovin.exoplayer2.e.h_2;
import com.applovin.exoplayer2.e.i.w_2;
import com.applovin.exoplayer2.e.l_2;
import com.applovin.exoplayer2.g_2;
import com.google.firebase.FirebaseCommonRegistrar;

import components.VersionComponent;

import java.util.Map;

import libraryinfo.LibraryNameSource;

public final class ExtractorFactory implements l_2, g_2.a_2, LibraryNameSource, VersionComponent.NameExtractor {
    @Override
    public h_2[] createExtractors() {
        return w_2.b();
    }

    @Override
    public h_2[] a(Uri uri, Map map) {
        return b0_2.a(this, uri, map);
    }

    @Override
    public g_2 fromBundle(Bundle bundle) {
        return com.applovin.exoplayer2.i.a_2.b(bundle);
    }

    @Override
    public String getLibraryName(Context context) {
        return FirebaseCommonRegistrar.a(context);
    }
}
