package offerwall.presenters;

import net.ellazo.ApiClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;

import java.util.HashMap;

import app.offerwall.web.NetErrorPresenter;

import request.RequestParams;

import io.reactivex.schedulers.Schedulers;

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

        Observable call = ApiClient.getService().getTaskRecords(RequestParams.build(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        LambdaObserver observer = new LambdaObserver<>(
                        new RecordListConsumer(this),
                        new ErrorLogConsumer(),
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer());
        call.subscribe(observer);
        // Only the latest observer is kept. This method does not dispose an earlier one.
        disposable = observer;
    }
}
