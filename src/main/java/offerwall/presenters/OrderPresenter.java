package offerwall.presenters;

import net.ellazo.ApiClient;

import app.callbacks.MultiEventCallback;
import app.callbacks.TaskSuccessHandler;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;


import io.reactivex.internal.observers.LambdaObserver;

import java.util.HashMap;


import app.offerwall.web.NetErrorPresenter;

import request.RequestParams;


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

        Observable call = ApiClient.getService().getAdDetail(RequestParams.build(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        LambdaObserver observer = new LambdaObserver<>(
                        new TaskSuccessHandler(this),
                        new MultiEventCallback(this),
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer());
        call.subscribe(observer);
        // Only the latest observer is kept. This method does not dispose an earlier one.
        disposable = observer;
    }

    /** Disposes the latest call, if any; TaskActionClickListener calls it before a new one. */
    public final void disposeRequest() {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
