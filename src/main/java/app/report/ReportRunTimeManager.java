package app.report;

import android.util.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.ellazo.ApiClient;
import net.ellazo.ApiResponse;

import records.AssetRecord;

import request.RequestParams;

/**
 * Reports to the Youmi server how long a task's app ran, one report at a time; ReportRunTimeConsumer
 * takes the reply and queues the row's removal on executor.
 */
public final class ReportRunTimeManager {
    public static final ReportRunTimeManager instance = new ReportRunTimeManager();

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public Disposable disposable;

    /** Sends the row's run time for its task step, unless a report is still waiting for its reply. */
    public void reportRunTime(AssetRecord row) {
        if (disposable != null) {
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("oid", String.valueOf(row.downloaded));
        param.put("step_id", row.etag);
        param.put("package_name", row.path);
        param.put("run_time", String.valueOf(row.startTime));
        LambdaObserver<ApiResponse> observer = new LambdaObserver<>(
                new ReportRunTimeConsumer(this, row.url, row.path, row.startTime, row.etag),
                e -> {
                    Log.e("youmiOffersWall", "Report app run time failed: " + row.path, e);
                    disposable = null;
                },
                Functions.EMPTY_ACTION, Functions.emptyConsumer());
        disposable = observer;
        ApiClient.getService().reportRunTime(RequestParams.build(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
