/*
 * Rebuilds the Support conversation from the server's message list. On status 1 the list replaces
 * support.items, the container is cleared and refilled with one inflated row per message, then
 * hideWaitTask is posted after 200 ms and pending is cleared. A missing body or a network failure
 * sets pending to true; any other status leaves the views and pending unchanged.
 */
package app.callbacks;

import android.view.View;
import android.widget.TextView;

import com.talmetra.gaming.R;
import com.talmetra.gaming.Support;

import java.util.ArrayList;
import java.util.HashMap;

import api.responses.ListMessageResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SupportMessagesCallback implements Callback<ListMessageResponse> {

    public final Support support;

    public SupportMessagesCallback(Support support) {
        this.support = support;
    }

    @Override
    public final void onResponse(Call<ListMessageResponse> call, Response<ListMessageResponse> response) {
        if (response.body() == null) {
            this.support.pending = true;
            return;
        }
        ArrayList<HashMap<String, String>> messages = response.body().getMessage();
        if (response.body().getStatus() == 1) {

            this.support.items = messages;
            messages.toString();

            this.support.container.removeAllViews();

            // An empty list still shows one row in the support layout, holding the default time
            // label and the guide text, so the screen is never blank.
            if (support.items.size() == 0) {
                View item = support.inflater.inflate(R.layout.msg_support_item, null);
                TextView time = item.findViewById(R.id.msgSpTime);
                TextView message = item.findViewById(R.id.msgSpText);

                time.setText(support.getString(R.string.msg_support_default));
                message.setText(support.getString(R.string.support_guide));
                support.container.addView(item);

            } else {

                for (int i = 0; i < support.items.size(); i++) {


                    View item;
                    // Each message map must carry is_staff, date and message; is_staff 1 picks the
                    // support layout, any other value picks the user layout, and a missing
                    // is_staff throws NullPointerException.
                    if (support.items.get(i).get("is_staff").equals("1")) {
                        item = support.inflater.inflate(R.layout.msg_support_item, null);
                    } else {
                        item = support.inflater.inflate(R.layout.msg_user_item, null);
                    }

                    TextView time = item.findViewById(R.id.msgSpTime);
                    TextView message = item.findViewById(R.id.msgSpText);

                    time.setText(support.items.get(i).get("date"));
                    message.setText(support.items.get(i).get("message"));

                    support.container.addView(item);

                }

            }
            support.handler.postDelayed(support.hideWaitTask, 200);
            this.support.pending = false;
        }
    }

    @Override
    public final void onFailure(Call<ListMessageResponse> call, Throwable t) {
        this.support.pending = true;
    }
}
