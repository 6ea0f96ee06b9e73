package app.core;

import android.content.Context;
import android.widget.Toast;

import com.talmetra.gaming.R;
import com.talmetra.gaming.sdkoffers.unityads;

import unnamed.MessageComposer;

/**
 * The type picks the branch, and data must be the object that branch casts to, or run throws
 * ClassCastException. Other types do nothing.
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
            case 1:
                // Type 1 needs the chat's MessageComposer and shows a long toast of a string resource.
                Context context = ((MessageComposer) this.data).chat;
                Toast.makeText(context, context.getString(R.string.h8_chat_reported), Toast.LENGTH_LONG).show();
                return;
            case 2:
                unityads unityAds = (unityads) this.data;
                int adsState = unityads.state;
                unityAds.start();
                return;
        }
    }
}
