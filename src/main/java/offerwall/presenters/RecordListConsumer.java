package offerwall.presenters;

import net.ellazo.ApiResponse;

import io.reactivex.functions.Consumer;

import net.youmi.overseas.android.mvp.model.TaskRecordListEntity;

import view.TaskRecordListView;

/**
 * Passes a task record list response to the presenter's view.
 */
public final class RecordListConsumer implements Consumer {
    public final TaskRecordPresenter presenter;

    @Override
    public final void accept(Object e) {
        TaskRecordPresenter presenter = this.presenter;
        ApiResponse apiResponse = (ApiResponse) e;
        // Code 0 means success. Any other code goes to the error callback. Neither branch does
        // anything without an attached view.
        if (apiResponse.getCode() == 0) {
            if (presenter.hasView()) {
                ((TaskRecordListView) presenter.view).showTaskRecordListSuccess(((TaskRecordListEntity) apiResponse.getData()).getTaskEntityList());
            }
        } else if (presenter.hasView()) {
            ((TaskRecordListView) presenter.view).showTaskRecordListError(apiResponse.getCode());
        }
    }

    public RecordListConsumer(TaskRecordPresenter presenter) {
        this.presenter = presenter;
    }
}
