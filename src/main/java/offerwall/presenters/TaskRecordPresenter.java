package offerwall.presenters;

import net.ellazo.ApiClient;

import calls.ApiCall;

import functions.EmptyFunctions;

import io.reactivex.internal.observers.LambdaObserver;

import java.util.HashMap;

import mainthread.MainThreadScheduler;

import app.offerwall.web.NetErrorPresenter;

import request.RequestParams;

import schedulers.BackgroundSchedulers;

import view.TaskRecordListView;

/**
 * Loads task records page by page, filtered by status.
 */
public final class TaskRecordPresenter extends NetErrorPresenter<TaskRecordListView> {

    public LambdaObserver disposable;

    /**
     * page and status are sent as strings, with a fixed page_size of 20 and os 2.
     */
    public final void loadTaskRecords(int page, int status) {
        showNetErrorIfOffline();

        HashMap<String, String> param = new HashMap<>();
        param.put("page", String.valueOf(page));
        param.put("page_size", String.valueOf(20));
        param.put("os", String.valueOf(2));
        param.put("status", String.valueOf(status));

        ApiCall call = ApiClient.getService().getTaskRecordList(RequestParams.build(param))
                .subscribeOn(BackgroundSchedulers.io)
                .observeOn(MainThreadScheduler.get());
        LambdaObserver observer = new LambdaObserver<>(
                        new RecordListConsumer(this),
                        new androidx.constraintlayout.core.state.d_2(6),
                        EmptyFunctions.EMPTY_ACTION,
                        EmptyFunctions.EMPTY_CONSUMER);
        call.subscribe(observer);
        // Only the latest observer is kept. This method does not dispose an earlier one.
        disposable = observer;
    }
}
