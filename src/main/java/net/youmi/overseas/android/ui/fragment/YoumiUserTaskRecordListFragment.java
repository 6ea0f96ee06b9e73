package net.youmi.overseas.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gaming.callbacks.YoumiTaskHandler;

import java.util.List;

import net.youmi.overseas.android.R;
import net.youmi.overseas.android.ui.activity.YoumiOffersWallActivity;
import net.youmi.overseas.android.mvp.model.TaskRecordListEntity;
import net.youmi.overseas.android.ui.adapter.TaskRecordAdapter;

import offerwall.presenters.TaskRecordPresenter;

import view.TaskRecordListView;

/**
 * The user's task records, page by page: adapter shows them with a footer that asks YoumiTaskHandler
 * for the next page (or the failed one again), and presenter loads that page of the records with
 * the given status (0: every status).
 */
public class YoumiUserTaskRecordListFragment extends Fragment implements TaskRecordListView {
    private static final int PAGE_SIZE = 20;

    public TaskRecordAdapter adapter;
    public TaskRecordPresenter presenter;
    public int page;
    public int status;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.youmi_fragment_task_record_list, container, false);
        RecyclerView list = view.findViewById(R.id.rv_records);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        YoumiTaskHandler nextPage = new YoumiTaskHandler(this);
        adapter = new TaskRecordAdapter(nextPage);
        list.setAdapter(adapter);
        presenter = new TaskRecordPresenter();
        presenter.view = this;
        nextPage.loadNextPage();
        return view;
    }

    @Override
    public void showTaskRecordListSuccess(List<TaskRecordListEntity.TaskRecord> records) {
        adapter.addPage(records, records.size() == PAGE_SIZE);
    }

    /** The page failed: it is asked for again on retry. */
    @Override
    public void showTaskRecordListError(int code) {
        page--;
        adapter.loadMoreFail();
    }

    @Override
    public void showNetErrDialog() {
        // The wall that hosts this list shows the dialog.
        ((YoumiOffersWallActivity) requireActivity()).showNetErrDialog();
    }

    @Override
    public void onDestroyView() {
        presenter.view = null;
        if (presenter.disposable != null) {
            presenter.disposable.dispose();
        }
        super.onDestroyView();
    }
}
