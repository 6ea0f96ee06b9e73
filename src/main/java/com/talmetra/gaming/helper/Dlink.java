package com.talmetra.gaming.helper;

import android.app.Activity;
import android.os.Bundle;

import components.ComponentRegistry;

import links.DynamicLinkClient;

import app.callbacks.DlinkFailureHandler;

public class Dlink extends Activity {
    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Look up the dynamic link client from the component registry
        Class<DynamicLinkClient> clientClass = DynamicLinkClient.class;
        DynamicLinkClient client;
        // The lookup runs while holding the DynamicLinkClient class monitor. The inner block
        // re-enters the same lock, which Java monitors allow.
        synchronized (clientClass) {
            ComponentRegistry registry = ComponentRegistry.getInstance();
            synchronized (clientClass) {
                client = registry.get(clientClass);
            }
        }

        // The activity-scoped success listener is removed when this activity stops. The failure
        // listener is not tied to the activity.
        client.getDynamicLink(getIntent())
                .addOnSuccessListener(this, new androidx.core.view.inputmethod.a_2(this))
                .addOnFailureListener(new DlinkFailureHandler(this));
    }

    public interface DlinkListener {

    }
}
