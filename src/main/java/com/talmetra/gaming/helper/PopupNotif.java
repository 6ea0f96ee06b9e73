/*
 * Shows stacked notifications in a list capped at three rows, where a swipe in either direction
 * deletes an item and the next hidden one moves into view. With no extras it shows the static
 * sharedNotifications list itself, so swipes remove items from that shared list. With extras it
 * builds one item from "title" and "msg", stamped with the current time. An empty list shows a
 * toast and closes the screen, and after each swipe the activity result holds the number of
 * notifications left.
 */
package com.talmetra.gaming.helper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import com.talmetra.gaming.R;

import unnamed.OnClickAction;

import app.ui.ToastHelper;

import app.background.tasks.ObjectActionRunnable;

public class PopupNotif extends BaseAppCompat {
    public List<HashMap<String, String>> notifications;

    public NotifAdapter notifAdapter;

    /**
     * Static, so it outlives each screen and is shared by all of them; the adapter edits it in
     * place when it is the list shown.
     */
    public static List<HashMap<String, String>> sharedNotifications = new ArrayList<>();

    @Override
    public final void onBackPressed() {
        super.onBackPressed();

        // Called after super so the fade replaces the default closing animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        notifications = new ArrayList<>();

        Bundle extras = getIntent().getExtras();

        setContentView(R.layout.popup_notif);

        RelativeLayout container = findViewById(R.id.container);

        if(extras == null){
            // The list is assigned, not copied, so removals by swipe change sharedNotifications
            // itself.
            notifications = sharedNotifications;

        }else{

            String title = extras.getString("title");
            String msg = extras.getString("msg");
            if(title == null || msg == null){
                // finish() does not leave onCreate, so with the list still empty the check below
                // also runs and shows the toast.
                finish();
            } else{
                String notif_title = extras.getString("title");
                String notif_msg = extras.getString("msg");

                // Stamped with local time in yyyy-MM-dd HH:mm:ss form, with Locale.US keeping the
                // digits ASCII.
                String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(System.currentTimeMillis());

                HashMap<String, String> notif = new HashMap<>();
                notif.put("title", notif_title);
                notif.put("msg", notif_msg);
                notif.put("date", date);

                notifications.add(notif);
            }
        }

        if(notifications.size() == 0){
            ToastHelper.show(this, getString(R.string.no_messages));
            finish();

        }else{

            RecyclerView recyclerView = findViewById(R.id.recyclerView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(notifAdapter = new NotifAdapter(this, notifications));
            new Handler().postDelayed(new ObjectActionRunnable(linearLayoutManager, recyclerView, 2), 50);

            // Drag flags of 0 turn off reordering, so only left and right swipes are handled.
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT) {
                @Override
                public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                    return false;
                }

                @Override
                public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                    NotifAdapter adapter = notifAdapter;
                    int position = viewHolder.getAbsoluteAdapterPosition();
                    // For example, with five items a swipe on row 1 leaves four: row 1 is removed
                    // from view, row 2 is inserted because the old fourth item now fills the third
                    // slot, rows 1 and 2 rebind to their new positions, and the result becomes 4.
                    adapter.items.remove(position);
                    int count = adapter.items.size();
                    // The last swipe sets result 0 and closes through onBackPressed, so the fade
                    // transition applies.
                    if(count == 0){
                        adapter.activity.setResult(0);
                        adapter.activity.onBackPressed();

                    }else{
                        adapter.notifyItemRemoved(position);
                        // With three or more left, the visible count stays at three, so the
                        // removed row is backfilled at index 2; below three the list just shrinks.
                        if(count >= 3){
                            adapter.notifyItemInserted(2);
                        }
                        adapter.notifyItemRangeChanged(position, adapter.getItemCount() - position);
                        adapter.activity.setResult(count);
                    }
                }
            });
            itemTouchHelper.attachToRecyclerView(recyclerView);
            container.setOnClickListener(new OnClickAction(this, 6));
        }
    }

    public static final class NotifAdapter extends RecyclerView.Adapter {
        public final LayoutInflater inflater;

        public final List<HashMap<String, String>> items;

        public final Activity activity;

        /**
         * Holds the caller's list itself, so the removals that onSwiped makes through items change
         * the activity's list.
         */
        public NotifAdapter(Activity activity, List<HashMap<String, String>> items) {
            this.inflater = LayoutInflater.from(activity);
            this.items = items;
            this.activity = activity;
        }

        @Override
        public final int getItemCount() {
            // Caps the rows at three; for example, five items show only the first three.
            return Math.min(items.size(), 3);
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            // The cast holds because onCreateViewHolder only creates NotifViewHolder.
            NotifViewHolder notifViewHolder = (NotifViewHolder) holder;

            String title = this.items.get(position).get("title");
            String msg = this.items.get(position).get("msg");
            String date = this.items.get(position).get("date");

            notifViewHolder.titleView.setText(title);
            notifViewHolder.messageView.setText(msg);
            notifViewHolder.dateView.setText(date);
        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.notif_item, parent, false);
            return new NotifViewHolder(view);
        }

        public static final class NotifViewHolder extends RecyclerView.ViewHolder {

            public final TextView titleView;

            public final TextView messageView;

            public final TextView dateView;

            public NotifViewHolder(@NonNull View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.titleView);
                messageView = itemView.findViewById(R.id.messageView);
                dateView = itemView.findViewById(R.id.dateView);
            }
        }
    }
}
