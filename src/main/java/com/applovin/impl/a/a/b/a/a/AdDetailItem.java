/*
 * Builds a detail row for an ad: its title is two of the ad's values joined by " - ", and its text
 * is "Displayed " plus the pretty-printed date from ad.d().
 */
package com.applovin.impl.a.a.b.a.a;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;

import androidx.constraintlayout.core.state.f_2;

import com.applovin.impl.mediation.debugger.ui.d.c;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.utils.g_2;
import com.applovin.sdk.R;

public class AdDetailItem extends c {
    private final Context context;
    private final com.applovin.impl.a.a.a.a_2 ad;

    public AdDetailItem(com.applovin.impl.a.a.a.a_2 ad, Context context) {
        super(c.b_2.DETAIL);
        // The ad is stored before the two builders run, because both read it.
        this.ad = ad;
        this.context = context;
        this.d = buildTitle();
        this.e = buildDisplayedText();
    }

    private SpannedString buildDisplayedText() {
        return new SpannedString(f_2.b("Displayed ").append(Utils.getPrettyDate(ad.d(), true)).toString());
    }

    private SpannedString buildTitle() {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(ad.a());
        sb.append(" - ");
        sb.append(ad.b());

        return new SpannedString(sb);
    }

    @Override
    public int a() {
        // Since c() here always returns true, the super.g() branch is never taken and the
        // disclosure arrow is always returned.
        return c() ? R.drawable.applovin_ic_disclosure_arrow : super.g();
    }

    @Override
    public int b() {
        // Resolves the disclosure button colour resource against the stored context.
        return g_2.a(R.color.applovin_sdk_disclosureButtonColor, context);
    }

    @Override
    public boolean c() {
        return true;
    }
}
