// Stand-in for the Fyber SDK's offer-wall screen (com.fyber:fyber-sdk is not served here): a plain
// screen listing what it was asked for (the wall URL's parameters and the user data); Back closes it.
package com.fyber.ads.ofw;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class OfferWallActivity extends Activity {
    public static final String EXTRA_URL = "EXTRA_URL_KEY";
    public static final String EXTRA_USER_DATA = "EXTRA_USER_DATA_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri url = Uri.parse(getIntent().getStringExtra(EXTRA_URL));
        List<String> rows = new ArrayList<>();
        rows.add("Offer wall for app " + url.getQueryParameter("appid") + ", user " + url.getQueryParameter("uid"));
        for (String name : url.getQueryParameterNames()) {
            rows.add(name + " = " + url.getQueryParameter(name));
        }
        rows.add("user data: " + getIntent().getStringExtra(EXTRA_USER_DATA));
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(list);
    }
}
