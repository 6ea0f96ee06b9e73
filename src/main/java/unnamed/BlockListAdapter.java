package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.talmetra.gaming.App;
import com.talmetra.gaming.R;
import com.talmetra.gaming.chatsupp.Chat;

import java.util.ArrayList;
import java.util.HashMap;

import app.callbacks.ClickHandler;

/**
 * Chat message rows (keys id, uid, name, message, type text/image/audio, date). Messages of users
 * in the "cblk" block list ("id||" segments) are shown hidden; a long press opens the options.
 */
public final class BlockListAdapter extends RecyclerView.Adapter<BlockListAdapter.Row> {
    public final Chat chat;
    public ArrayList<HashMap<String, String>> items = new ArrayList<>();
    public String selectedId;
    public String blockedIds;
    public Dialog optionsDialog;

    public BlockListAdapter(Chat chat) {
        this.chat = chat;
        this.blockedIds = PreferenceManager.getDefaultSharedPreferences(chat).getString("cblk", "");
    }

    /** Whether uid stands as a whole "uid||" segment of blockedIds, not only as the end of a longer id. */
    public boolean isBlocked(String uid) {
        return ("||" + blockedIds).contains("||" + uid + "||");
    }

    @Override
    public int getItemViewType(int position) {
        HashMap<String, String> m = items.get(position);
        boolean me = String.valueOf(m.get("uid")).equals(App.getInstance().userId);
        boolean image = "image".equals(m.get("type")) && !isBlocked(m.get("uid"));
        return (me ? 1 : 0) + (image ? 2 : 0);
    }

    @NonNull
    @Override
    public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int[] layouts = {R.layout.chat_text_others, R.layout.chat_text_me, R.layout.chat_img_others, R.layout.chat_img_me};
        return new Row(LayoutInflater.from(parent.getContext()).inflate(layouts[viewType], parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Row row, int position) {
        HashMap<String, String> m = items.get(position);
        String uid = m.get("uid");
        boolean me = String.valueOf(uid).equals(App.getInstance().userId);
        row.name.setText(m.get("name"));
        row.time.setText(m.get("date"));
        if (row.image != null) {
            Picasso.get().load(m.get("message")).placeholder(R.drawable.loading).into(row.image);
        } else if (isBlocked(uid)) {
            row.text.setText(chat.getString(R.string.h8_blocked_message));
        } else {
            row.text.setText(m.get("message"));
        }
        row.itemView.setOnClickListener("audio".equals(m.get("type"))
                ? v -> chat.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(m.get("message")))) : null);
        row.itemView.setOnLongClickListener(v -> {
            selectedId = me ? null : uid;
            chat.composer.showOptions(me);
            optionsDialog = chat.composer.optionsDialog;
            View block = optionsDialog.findViewById(R.id.opt_block);
            block.setVisibility(me ? View.GONE : View.VISIBLE);
            block.setOnClickListener(new ClickHandler(this, 3));
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Row extends RecyclerView.ViewHolder {
        public final TextView name, text, time;
        public final ImageView image;

        public Row(View v) {
            super(v);
            name = v.findViewById(R.id.msg_name);
            text = v.findViewById(R.id.msg_text);
            time = v.findViewById(R.id.msg_time);
            image = v.findViewById(R.id.msg_image);
        }
    }
}
