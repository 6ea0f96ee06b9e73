package app.core;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import checks.NullChecks;

import com.sylavio.emojiview.emoji.Emoji;
import com.talmetra.gaming.sdkoffers.unityads;
import com.facebook.GraphRequest;
import com.facebook.internal.o0_2;

import device.DeviceInfo;

import fbsdk.SdkContext;

import indexing.IndexingManager;
import indexing.IndexingTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import safety.CrashGuard;

import unnamed.ContextHolder;
import unnamed.EmojiCategory;

/**
 * The type picks the branch, and data must be the object that branch casts to, or run throws
 * ClassCastException. Any type above 6 falls to the last branch.
 */
public final class TaskRunner implements Runnable {

    public final int type;
    public final Object data;

    public TaskRunner(Object obj, int type) {
        this.type = type;
        this.data = obj;
    }

    @Override
    public final void run() {
        int type = this.type;
        int index = 0;
        boolean enabled = true;
        switch (type) {
            // Type 0 builds the emoji lookup from every category. Each base emoji and each of its
            // variants is mapped by its unicode and queued for the pattern.
            case 0:
                EmojiStore emojiStore = (EmojiStore) this.data;
                ArrayList arrayList = new ArrayList(4000);
                EmojiCategory[] emojiCategoryArr = emojiStore.emojiCategories;
                int length = emojiCategoryArr.length;
                int categoryIndex = 0;
                while (categoryIndex < length) {
                    EmojiCategory emojiCategory = emojiCategoryArr[categoryIndex];
                    categoryIndex++;
                    for (Emoji emoji : emojiCategory.getEmojis()) {
                        String unicode = emoji.getUnicode();
                        List variants = emoji.getVariants();
                        // A later emoji with the same unicode replaces the earlier map entry,
                        // while the list keeps both strings.
                        emojiStore.emojiMap.put(unicode, emoji);
                        arrayList.add(unicode);
                        for (int variantIndex = 0; variantIndex < variants.size(); variantIndex++) {
                            Emoji variant = (Emoji) variants.get(variantIndex);
                            String variantUnicode = variant.getUnicode();
                            emojiStore.emojiMap.put(variantUnicode, variant);
                            arrayList.add(variantUnicode);
                        }
                    }
                }
                if (!arrayList.isEmpty()) {
                    // longest sequences first, so the alternation prefers the full emoji over its prefixes
                    Collections.sort(arrayList, EmojiStore.lengthComparator);
                    StringBuilder sb = new StringBuilder(16000);
                    int size = arrayList.size();
                    while (index < size) {
                        Object obj = arrayList.get(index);
                        index++;
                        // Quoting keeps any regex metacharacters inside an emoji sequence literal.
                        sb.append(Pattern.quote((String) obj));
                        sb.append('|');
                    }
                    // Drops the trailing separator. The list is non-empty here, so at least one
                    // separator exists.
                    sb.deleteCharAt(sb.length() - 1);
                    String alternation = sb.toString();
                    // Example: the entries "ab" and "a" give \Qab\E|\Qa\E, so "ab" is matched
                    // whole before "a" is tried.
                    emojiStore.emojiPattern = Pattern.compile(alternation);
                    Pattern.compile("(" + alternation + ")+");
                    return;
                }
                // A provider with no emoji would leave the pattern unset, so it fails here instead
                // of later during matching.
                throw new IllegalArgumentException("Your EmojiProvider must at least have one category with at least one emoji.");
            case 1:
                // Type 1 needs a ContextHolder and shows a long toast of a string resource.
                Context context = ((ContextHolder) this.data).context;
                Toast.makeText(context, context.getString(2131952379), 1).show();
                return;
            case 2:
                unityads unityAds = (unityads) this.data;
                int adsState = unityads.state;
                unityAds.start();
                return;
            case 3:
                com.applovin.exoplayer2.ui.f_2.u((com.applovin.exoplayer2.ui.f_2) this.data);
                return;
            case 4:
                String str = (String) this.data;
                // Type 4 asks the Graph API whether app indexing is on for the id in data, then
                // starts the indexing task or drops the indexer to match.
                IndexingManager indexingManager = IndexingManager.INSTANCE;
                // When the guard has disabled this class, the whole branch is skipped and the
                // session flag is left as it is.
                if (!CrashGuard.isDisabled(IndexingManager.class)) {
                    try {
                        Bundle bundle = new Bundle();
                        Context appContext = SdkContext.getApplicationContext();
                        com.facebook.internal.a_2 attribution = com.facebook.internal.a_2.f;
                        com.facebook.internal.a_2 identifiers = com.facebook.internal.a_2.a_3.a(appContext);
                        JSONArray jSONArray = new JSONArray();
                        String model = Build.MODEL;
                        // Build.MODEL can be null. An empty string keeps the array positions
                        // aligned.
                        if (model == null) {
                            model = "";
                        }
                        // extinfo is positional: model, identifier or empty, "0", emulator flag,
                        // then language_country.
                        jSONArray.put(model);
                        if ((identifiers == null ? null : identifiers.a()) != null) {
                            jSONArray.put(identifiers.a());
                        } else {
                            jSONArray.put("");
                        }
                        jSONArray.put("0");
                        jSONArray.put(DeviceInfo.isEmulator() ? "1" : "0");
                        o0_2 utility = o0_2.a;
                        Locale locale = null;
                        // Any failure reading the app's configured locale falls back to the JVM
                        // default.
                        try {
                            locale = SdkContext.getApplicationContext().getResources().getConfiguration().locale;
                        } catch (Exception unused) {
                        }
                        if (locale == null) {
                            locale = Locale.getDefault();
                            NullChecks.checkExpressionValue(locale, "getDefault()");
                        }
                        // For example "en_US". An empty country gives "en_".
                        jSONArray.put(locale.getLanguage() + "_" + locale.getCountry());
                        String extInfo = jSONArray.toString();
                        NullChecks.checkExpressionValue(extInfo, "extInfoArray.toString()");
                        bundle.putString("device_session_id", IndexingManager.getDeviceSessionId());
                        bundle.putString("extinfo", extInfo);
                        String graphConstant = GraphRequest.j;
                        Object[] objArr = {str};
                        // Locale.US keeps the request path independent of the device locale.
                        String format = String.format(Locale.US, "%s/app_indexing_session", Arrays.copyOf(objArr, objArr.length));
                        NullChecks.checkExpressionValue(format, "java.lang.String.format(locale, format, *args)");
                        JSONObject jSONObject = GraphRequest.c.i(format, bundle, null).c().b;
                        AtomicBoolean atomicBoolean = IndexingManager.indexingEnabled;
                        // A missing response or a missing flag both count as disabled.
                        if (jSONObject == null || !jSONObject.optBoolean("is_app_indexing_enabled", false)) {
                            enabled = false;
                        }
                        atomicBoolean.set(enabled);
                        if (!IndexingManager.indexingEnabled.get()) {
                            IndexingManager.indexer = null;
                        } else {
                            IndexingTask indexingTask = IndexingManager.indexingTask;
                            if (indexingTask != null) {
                                indexingTask.start();
                            }
                        }
                        // Cleared only on the success path. A thrown error goes to the guard and
                        // leaves the flag set.
                        IndexingManager.checkingSession = false;
                        return;
                    } catch (Throwable th) {
                        // Any failure, including the network request, is handed to the guard
                        // instead of escaping the runnable.
                        CrashGuard.handleThrowable(IndexingManager.class, th);
                        return;
                    }
                } else {
                    return;
                }
            case 5:
                com.alrebex.ow.bus.c.b((com.alrebex.ow.bus.c) this.data);
                return;
            case 6:
                com.alrebex.ow.flowicon.c.h((com.alrebex.ow.flowicon.c) this.data);
                return;
            default:
                com.alrebex.track.utils.b_2.e((com.alrebex.track.utils.b_2) this.data);
                return;
        }
    }
}
