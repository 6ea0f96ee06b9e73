package offerwall.presenters;

import net.ellazo.ApiClient;

import app.callbacks.MultiEventCallback;
import app.callbacks.TaskSuccessHandler;

import calls.ApiCall;

import functions.EmptyFunctions;

import io.reactivex.internal.observers.LambdaObserver;

import java.util.HashMap;

import mainthread.MainThreadScheduler;

import app.offerwall.web.NetErrorPresenter;

import request.RequestParams;

import schedulers.BackgroundSchedulers;

import view.TaskDetailView;

/**
 * Loads one order's detail for the task detail view. Each call stores its observer in disposable.
 */
public final class OrderPresenter extends NetErrorPresenter<TaskDetailView> {
    public LambdaObserver disposable;

    /**
     * The id is sent as a decimal string under "oid", so 42 becomes "42".
     */
    public final void loadOrder(long orderId) {
        showNetErrorIfOffline();

        HashMap<String, String> param = new HashMap<>();
        param.put("oid", String.valueOf(orderId));

        ApiCall call = ApiClient.getService().getOrderDetail(RequestParams.build(param))
                .subscribeOn(BackgroundSchedulers.io)
                .observeOn(MainThreadScheduler.get());
        LambdaObserver observer = new LambdaObserver<>(
                        new TaskSuccessHandler(this),
                        new MultiEventCallback(this),
                        EmptyFunctions.EMPTY_ACTION,
                        EmptyFunctions.EMPTY_CONSUMER);
        call.subscribe(observer);
        // Only the latest observer is kept. This method does not dispose an earlier one.
        disposable = observer;
    }
}
