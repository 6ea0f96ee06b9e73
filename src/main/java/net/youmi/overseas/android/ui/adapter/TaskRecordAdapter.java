package net.youmi.overseas.android.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import listeners.RetryCallback;

import net.youmi.overseas.android.R;
import net.youmi.overseas.android.mvp.model.TaskRecordListEntity;

/**
 * Rows of the user's task records and a footer: loading, "load more", "failed, tap to retry" or
 * the end of the list. Tapping "load more" or "retry" asks the RetryCallback.
 */
public final class TaskRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int LOADING = 0;
    private static final int MORE = 1;
    private static final int FAILED = 2;
    private static final int END = 3;

    public final List<TaskRecordListEntity.TaskRecord> records = new ArrayList<>();
    private final RetryCallback nextPage;
    private int footer = LOADING;

    public TaskRecordAdapter(RetryCallback nextPage) {
        this.nextPage = nextPage;
    }

    public void addPage(List<TaskRecordListEntity.TaskRecord> page, boolean more) {
        records.addAll(page);
        footer = more ? MORE : END;
        notifyDataSetChanged();
    }

    public void loadMoreFail() {
        footer = FAILED;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return records.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == records.size() ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? R.layout.item_youmi_load_more : R.layout.item_youmi_offer;
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == records.size()) {
            TextView text = (TextView) holder.itemView;
            int[] words = {R.string.youmi_loading, R.string.youmi_load_more, R.string.youmi_load_failed_retry, R.string.youmi_no_more_records};
            text.setText(words[footer]);
            text.setOnClickListener(footer == MORE || footer == FAILED ? this::loadNext : null);
            return;
        }
        TaskRecordListEntity.TaskRecord record = records.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_offer_title)).setText(record.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.tv_offer_payout)).setText(holder.itemView.getContext().getString(
                record.getStatus() == 2 ? R.string.youmi_record_done : R.string.youmi_record_in_progress, record.getTotPayout()));
    }

    private void loadNext(View footerView) {
        footer = LOADING;
        notifyItemChanged(records.size());
        nextPage.loadNextPage();
    }
}
