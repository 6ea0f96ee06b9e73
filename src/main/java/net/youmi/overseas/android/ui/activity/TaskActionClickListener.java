/*
 * Handles taps on the task-detail action button by asking the server to start the current step.
 * onClick reads the owner activity's taskDetail and currentStep, and stops when no step is loaded
 * or the current step is already finished. For payout type 3 it first needs the permission that
 * PermissionChecker tests. It then shows the owner's loading dialog and calls auth. auth sends oid
 * and step_id on the io scheduler, delivers the result on the main thread to handlers built around
 * the owner's presenter, and keeps the observer in presenter.disposable so the activity's
 * onDestroy can dispose it.
 */
package net.youmi.overseas.android.ui.activity;

import android.view.View;

import net.ellazo.ApiClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import app.callbacks.ErrorQueueCallback;
import app.callbacks.StepStartHandler;

import dialog.LoadingDialog;
import dialog.TipsDialog;


import io.reactivex.internal.observers.LambdaObserver;

import java.util.HashMap;

import listener.PermissionTipsDismissListener;

import net.youmi.overseas.android.R;

import offerwall.presenters.OrderPresenter;



import tracking.PermissionChecker;

import request.RequestParams;

public final class TaskActionClickListener implements View.OnClickListener {

    private final YoumiTaskDetailActivity owner;

    public TaskActionClickListener(YoumiTaskDetailActivity mOwner) {
        owner = mOwner;
    }

    @Override
    public final void onClick(View v) {
        // Nothing can start until the detail has loaded, and even then the step list may be null.
        if (owner.taskDetail == null) {
            return;
        }
        if (owner.taskDetail.getTaskStepList() == null) {
            return;
        }
        // 无任务项时或已经完成任务则不允许点击
        if (owner.taskDetail.getTaskStepList().isEmpty() || owner.taskDetail.getTaskStepList().get(owner.currentStep - 1).getRecordStatus() == 2) {
            return;
        }
        // currentStep is 1-based, so step 1 reads list element 0.
        int payoutType = owner.taskDetail.getTaskStepList().get(owner.currentStep - 1).getPayoutType();
        if (payoutType == 3) {
            // If the permission is missing, a tips dialog is shown with a dismiss listener that
            // gets the owner, and no request is sent.
            if (!PermissionChecker.hasPermission(owner.context)) {
                TipsDialog dialog = new TipsDialog(owner);
                dialog.messageView.setText(R.string.task_detail_request_permissions_tips);
                dialog.setOnDismissListener(new PermissionTipsDismissListener(owner));
                dialog.show();
                return;
            }
        }
        // 这里启动loading框
        if (owner.loadingDialog == null) {
            // The dialog is created once and reused. It can't be cancelled, so it stays up until a
            // callback hides it.
            owner.loadingDialog = new LoadingDialog(owner.context);
            owner.loadingDialog.setCancelable(false);
        }
        owner.loadingDialog.show();
        OrderPresenter presenter = owner.presenter;
        auth(presenter, owner.taskOid, owner.taskDetail.getTaskStepList().get(owner.currentStep - 1).getId());
    }

    private void auth(OrderPresenter orderPresenter, long oid, long stepId) {
        orderPresenter.disposeRequest();
        HashMap<String, String> params = new HashMap<>();
        params.put("oid", String.valueOf(oid));
        // Both ids are sent as decimal strings through RequestParams.build; for example, oid 42
        // and step id 7 give {oid=42, step_id=7}.
        params.put("step_id", String.valueOf(stepId));

        Observable call = ApiClient.getService()
                .startAdSteps(RequestParams.build(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Success goes to StepStartHandler and errors go to ErrorQueueCallback, both built with
        // the presenter; the completion and subscription hooks do nothing.
        LambdaObserver observer = new LambdaObserver<>(new StepStartHandler(orderPresenter), new ErrorQueueCallback(orderPresenter), Functions.EMPTY_ACTION, Functions.emptyConsumer());
        call.subscribe(observer);
        // The observer is kept on the presenter so the activity's onDestroy can dispose it while
        // the request is still running.
        orderPresenter.disposable = observer;
    }
}
