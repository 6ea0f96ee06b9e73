/*
 * Shows the steps of one offer-wall task and carries out the action for the current step.
 * requestTaskDetail reads the "oid" extra, shows the loading dialog and has a new OrderPresenter
 * load the order; results come in through the TaskDetailView callbacks. showTaskDetail stores
 * taskDetail and currentStep, which both TaskActionClickListener and performStepAction read.
 * performStepAction sets pendingRefresh, and onResume uses that flag to reload the order once when
 * the user returns. onDestroy disposes both the presenter's request and the countdown held in
 * subscription.
 */
package net.youmi.overseas.android.ui.activity;

import report.AppRunTimeRecorder;
import app.report.ReportManager;
import app.report.SaveAppDataRunTimeRunnable;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.click.TaskClickListener;

import config.OfferWallConfig;
import config.SdkConfig;

import view.TaskDetailView;

import dialog.LoadingDialog;

import dao.AssetStatusDao;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.flowable.FlowableInterval;
import io.reactivex.internal.operators.flowable.FlowableObserveOn;
import io.reactivex.internal.operators.flowable.FlowableSubscribeOn;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import launcher.AppLauncher;

import listener.CountdownTickConsumer;

import net.youmi.overseas.android.R;
import net.youmi.overseas.android.base.YoumiBaseActivity;
import net.youmi.overseas.android.base.YoumiWebActivity;
import net.youmi.overseas.android.mvp.model.TaskDetailEntity;
import net.youmi.overseas.android.ui.adapter.TaskDetailStepAdapter;

import offerwall.presenters.OrderPresenter;

import tracking.InstallRecorder;
import tracking.SaveInstallRunnable;

import util.LinkUtils;

public class YoumiTaskDetailActivity extends YoumiBaseActivity implements TaskDetailView {

    public static final int DEFAULT_STEP;
    public RecyclerView stepRecycler;
    public TextView doTaskButton;
    public TaskDetailStepAdapter stepAdapter;
    /**
     * task oid
     */
    public long taskOid;
    /**
     * 当前处于第几步
     */
    public int currentStep;
    /**
     * Holds the last detail passed to showTaskDetail. It is null until the first load, and
     * TaskActionClickListener checks for that before acting.
     */
    public TaskDetailEntity taskDetail;
    public OrderPresenter presenter;
    /**
     * Holds the countdown subscription. showTaskDetail disposes the old one before each new
     * countdown, and onDestroy disposes whatever is left.
     */
    public Disposable subscription;
    /**
     * 是否跳转到第三方页面或应用
     */
    public boolean pendingRefresh = false;
    public boolean actionStarted = false;

    static {
        DEFAULT_STEP = 0;
    }

    /**
     * Starts the detail screen for a result with request code 101, passing the task id under
     * "oid", the same key requestTaskDetail reads.
     */
    public static void launch(final FragmentActivity activity, long taskId) {
        Intent intent = new Intent(activity, YoumiTaskDetailActivity.class);
        intent.putExtra("oid", taskId);
        activity.startActivityForResult(intent, 101);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_youmi_task_detail;
    }

    @Override
    public final void initViews() {
        initStatusBar(0);
        TextView txtTitle = findViewById(R.id.tv_title);
        stepRecycler = findViewById(R.id.rv_task_step);
        doTaskButton = findViewById(R.id.tv_do_task);
        View flBack = findViewById(R.id.fl_back);
        txtTitle.setText(R.string.youmi_task_detail);
        // The do-task button starts the current step through TaskActionClickListener, which reads
        // this activity's fields.
        doTaskButton.setOnClickListener(new TaskActionClickListener(this));
        flBack.setOnClickListener(new TaskClickListener(this, 6));
    }

    @Override
    public final void requestTaskDetail() {
        // When the intent has no "oid" extra, taskOid keeps its previous value, which is 0 on a
        // fresh start.
        if (getIntent() != null && getIntent().hasExtra("oid")) {
            taskOid = getIntent().getLongExtra("oid", 0L);
        }
        // The dialog is created lazily and can't be cancelled, so it stays up until a result
        // callback hides it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();

        // A new presenter is created on each call and given this activity as its view before the
        // load starts.
        presenter = new OrderPresenter();
        presenter.view = this;
        presenter.loadOrder(taskOid);
    }

    /**
     * Only a dialog that is showing gets dismissed, so every callback can call this even when no
     * dialog was ever created.
     */
    public final void hideLoadingDialog() {
        Dialog loadingDialog = this.loadingDialog;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    @Override
    public final void showNetErrDialog() {
        showNetworkErrorDialog();
    }

    @SuppressLint({"NotifyDataSetChanged", "UseCompatLoadingForDrawables"})
    @Override
    public final void showTaskDetail(TaskDetailEntity taskDetail) {
        // A result can arrive after the activity is destroyed; in that case the views are left
        // alone.
        if (isDestroyed()) {
            return;
        }
        hideLoadingDialog();
        this.taskDetail = taskDetail;
        // currentStep is 1-based: every lookup below reads index currentStep - 1, so step 1 reads
        // element 0.
        currentStep = taskDetail.getCurrentStep();
        if (this.taskDetail.getTaskStepList() != null && !this.taskDetail.getTaskStepList().isEmpty()) {
            // The layout manager and adapter are set up on the first load only. Later loads, such
            // as the reload from onResume, give the existing adapter the new detail and redraw
            // every row.
            if (stepAdapter == null) {
                stepRecycler.setLayoutManager(new LinearLayoutManager(this));
                stepAdapter = new TaskDetailStepAdapter(this, taskDetail);
                stepRecycler.setAdapter(stepAdapter);
            } else {
                stepAdapter.taskDetail = this.taskDetail;
                stepAdapter.notifyDataSetChanged();
            }
            /* 2为完成任务 */
            if (this.taskDetail.getTaskStepList().get(currentStep - 1).getRecordStatus() == 2) {
                doTaskButton.setVisibility(View.GONE);
            } else {
                doTaskButton.setVisibility(View.VISIBLE);
                //判断按钮是否显示计时
                if (this.taskDetail.getTaskStepList().get(currentStep - 1).getRemainClickInterval() > 0) {
                    doTaskButton.setBackground(context.getResources().getDrawable(R.drawable.shape_gray_dd_rad_8));
                    long totalCountTime = this.taskDetail.getTaskStepList().get(currentStep - 1).getRemainClickInterval();
                    if (!isDestroyed()) {
                        try {
                            // tick every second on the computation scheduler, deliver on the main thread
                            TimeUnit unit = TimeUnit.SECONDS;
                            int bufferSize = Flowable.bufferSize();
                            Scheduler computation = Schedulers.computation();
                            if (unit == null) {
                                throw new NullPointerException("unit is null");
                            }
                            if (computation == null) {
                                throw new NullPointerException("scheduler is null");
                            }
                            // Emits once after a 1-second delay and then once every second on the
                            // computation scheduler; Math.max(0L, 1L) is just 1.
                            FlowableInterval interval = new FlowableInterval(Math.max(0L, 1L), Math.max(0L, 1L), unit,
                                    computation);
                            Scheduler io = Schedulers.io();
                            if (io == null) {
                                throw new NullPointerException("scheduler is null");
                            }
                            FlowableSubscribeOn subscribeOnFlow = new FlowableSubscribeOn<>(interval, io, true);
                            Scheduler mainThread = AndroidSchedulers.mainThread();
                            int observeBufferSize = Flowable.bufferSize();
                            ObjectHelper.verifyPositive(observeBufferSize, "bufferSize");
                            // The previous countdown is disposed first so that a reload doesn't
                            // leave two timers running against the same button.
                            if (subscription != null) {
                                subscription.dispose();
                            }
                            // Ticks arrive on the main thread at CountdownTickConsumer, which gets
                            // this activity and the starting remaining value; errors are only
                            // printed.
                            subscription = new FlowableObserveOn<Long>(subscribeOnFlow, mainThread, false, observeBufferSize)
                                    .subscribe(new CountdownTickConsumer(this, totalCountTime), Throwable::printStackTrace);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    doTaskButton.setBackground(context.getResources().getDrawable(R.drawable.shape_blue_rad_8));
                    // With no wait left, the button turns blue and shows the earn label, made from
                    // the total payout followed by the configured coin name.
                    doTaskButton.setText(context.getString(R.string.youmi_earn_coins, taskDetail.getTotPayout() + OfferWallConfig.getInstance().coinName));
                }
            }

        }
    }

    @Override
    public final void onDetailLoadError() {
        hideLoadingDialog();
    }

    @Override
    public final void closeOnError() {
        // Unlike onDetailLoadError, this closes the screen after hiding the dialog, unless the
        // activity is already destroyed.
        if (isDestroyed()) {
            return;
        }
        hideLoadingDialog();
        finish();
    }

    @Override
    public final void performStepAction() throws Exception {
        if (isDestroyed()) {
            return;
        }
        // Both flags are set before any branch runs, so the next onResume reloads the order
        // whichever branch is taken.
        hideLoadingDialog();
        actionStarted = true;
        pendingRefresh = true;
        // Payout type 1 opens the action link in YoumiWebActivity unless the config's isGoogle
        // flag is set; if it is set, control falls through to AppLauncher.openLink at the end.
        if (taskDetail.getTaskStepList().get(currentStep - 1).getPayoutType() == 1) {
            boolean isGoogle = OfferWallConfig.getInstance().isGoogle;
            if (!isGoogle) {
                String action_link = taskDetail.getTaskStepList().get(currentStep - 1).getActionLink();
                String title = taskDetail.getTaskStepList().get(currentStep - 1).getTitle();
                Intent intent = new Intent(this, YoumiWebActivity.class);
                intent.putExtra("url", action_link);
                intent.putExtra("title", title);
                startActivity(intent);
                return;
            }
        } else {
            // 任务包含应用，记录应用安装
            String actionLink = taskDetail.getTaskStepList().get(currentStep - 1).getActionLink();
            // stepId and offerID both come from the step's id: one as text for the reports and one
            // as a number.
            String stepId = String.valueOf(taskDetail.getTaskStepList().get(currentStep - 1).getId());
            long taskOrderID = taskDetail.getOid();
            long offerID = taskDetail.getTaskStepList().get(currentStep - 1).getId();
            int taskStep = taskDetail.getTaskStepList().get(currentStep - 1).getStep();
            int payoutType = taskDetail.getTaskStepList().get(currentStep - 1).getPayoutType();
            // 记录运行时间
            int openTime = taskDetail.getTaskStepList().get(currentStep - 1).getExperienceDuration();
            String targetPackage = taskDetail.getPackageName();
            boolean intendOpenApp = false;
            openApp:
            if (!TextUtils.isEmpty(actionLink) && (actionLink.startsWith("https://") || actionLink.startsWith("http://") || actionLink.startsWith("android-app://"))) {
                // 尝试解析包名
                String pkg = LinkUtils.parsePackageName(actionLink);
                if (payoutType == 2) {
                    /* 打开应用*/
                    if (actionLink.startsWith("android-app://")) {
                        try {
                            intendOpenApp = AppLauncher.openIntentUri(this, actionLink);
                            if (!intendOpenApp) {
                                if (!TextUtils.isEmpty(pkg)) {
                                    if (AppLauncher.isAppInstalled(this, pkg)) {
                                        // if already install then
                                        intendOpenApp = AppLauncher.launchApp(this, pkg);
                                    }
                                }
                            }
                        } catch (Exception ee) {
                            Log.e("youmiOffersWall", "Open app by intent fail: " + actionLink, ee);
                        }
                        // no install app, tips user
                        if (!intendOpenApp) {
                            showToast(R.string.task_detail_no_install_app);
                        }
                    } else if (actionLink.startsWith("https://") || actionLink.startsWith("http://")) {
                        // try open app by google play link
                        if (actionLink.startsWith("https://play.google.com/store/apps/details?")) {
                            try {
                                intendOpenApp = AppLauncher.openGooglePlay(this, actionLink);
                            } catch (Exception ee) {
                                Log.e("youmiOffersWall", "Open app by google play fail: " + actionLink, ee);
                            }
                        }
                    }
                    // 手动记录应用安装
                    if (!TextUtils.isEmpty(targetPackage) && !AppLauncher.isAppInstalled(this, targetPackage)) {
                        String userId = SdkConfig.getInstance().userId;
                        // An install task is saved only when the task's package is not yet
                        // installed and AssetStatusDao returns nothing for this user and package.
                        if (AssetStatusDao.get(userId, targetPackage) == null) {
                            ReportManager.instance.saveInstallTask(userId, targetPackage, stepId, taskOrderID, offerID, taskStep);
                        }
                    }
                } else if (payoutType == 3) {
                    /* 打开应用后，运行指定时长*/
                    if (!TextUtils.isEmpty(targetPackage)) {
                        // For payout type 3, a missing target package leads to an install task
                        // saved with an empty step id and zero ids.
                        if (!AppLauncher.isAppInstalled(this, targetPackage)) {
                            ReportManager.instance.saveInstallTask(SdkConfig.getInstance().userId, targetPackage, "", 0, 0, 0);
                        }
                    }
                    // An installed target is launched directly, and run time is recorded only when
                    // launchApp reports success.
                    if (AppLauncher.isAppInstalled(this, targetPackage)) {
                        try {
                            intendOpenApp = AppLauncher.launchApp(this, targetPackage);
                            if (intendOpenApp) {
                                AppRunTimeRecorder.instance.saveAppRunTime(OfferWallConfig.getInstance().appId, targetPackage, openTime * 1000, stepId, taskOrderID, offerID, taskStep);
                            }
                        } catch (Exception ee) {
                            Log.e("youmiOffersWall", "Open app by package: " + actionLink, ee);
                        }
                    } else {
                        // When the target is not installed, the same fallback as type 2 is used
                        // (intent URI first, then the parsed package). A successful open records
                        // run time and leaves the block.
                        if (actionLink.startsWith("android-app://")) {
                            try {
                                intendOpenApp = AppLauncher.openIntentUri(this, actionLink);
                                if (!intendOpenApp) {
                                    if (!TextUtils.isEmpty(pkg)) {
                                        if (AppLauncher.isAppInstalled(this, pkg)) {
                                            // if already install then
                                            intendOpenApp = AppLauncher.launchApp(this, pkg);
                                        }
                                    }
                                }
                            } catch (Exception ee) {
                                Log.e("youmiOffersWall", "Open app by intent fail: " + actionLink, ee);
                            }
                            // no install app, tips user
                            if (!intendOpenApp) {
                                showToast(R.string.task_detail_no_install_app);
                            }
                            if (TextUtils.isEmpty(targetPackage)) {
                                break openApp;
                            }
                            if (intendOpenApp) {
                                AppRunTimeRecorder.instance.saveAppRunTime(OfferWallConfig.getInstance().appId, targetPackage, openTime * 1000, stepId, taskOrderID, offerID, taskStep);
                                break openApp;
                            }
                        } else {
                            // Links with other schemes leave the block. A web link goes on only
                            // when openGooglePlay succeeds on a Play Store details link.
                            if (!actionLink.startsWith("https://") && !actionLink.startsWith("http://")) {
                                break openApp;
                            }
                            // try open app by google play link
                            if (actionLink.startsWith("https://play.google.com/store/apps/details?")) {
                                try {
                                    intendOpenApp = AppLauncher.openGooglePlay(this, actionLink);
                                } catch (Exception ee) {
                                    Log.e("youmiOffersWall", "Open app by google play fail: " + actionLink, ee);
                                }
                            }
                            if (!intendOpenApp) {
                                break openApp;
                            }
                        }
                        // 手动记录应用安装
                        InstallRecorder installer = InstallRecorder.instance;
                        // This point is reached after a Play Store link has opened, or after an
                        // intent URI opened nothing while a target package exists. In either case
                        // the install and run-time records go onto each recorder's executor
                        // instead of being saved directly.
                        String userId = SdkConfig.getInstance().userId;
                        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(targetPackage)) {
                            installer.executor.execute(new SaveInstallRunnable(userId, targetPackage));
                        }
                        // 记录运行时间
                        AppRunTimeRecorder recorder = AppRunTimeRecorder.instance;
                        String runAppId = OfferWallConfig.getInstance().appId;
                        long runTime = openTime * 1000;
                        // Run time is queued only when the app id, package and step id are all
                        // non-empty and the duration is positive, so a duration of 0 skips it.
                        if (!TextUtils.isEmpty(runAppId) && !TextUtils.isEmpty(targetPackage) && runTime > 0 && !TextUtils.isEmpty(stepId)) {
                            recorder.executor.execute(new SaveAppDataRunTimeRunnable(runAppId, targetPackage, runTime, stepId, taskOrderID, offerID, taskStep));
                        }
                    }
                }
            }
            boolean isGoogleStore = actionLink != null && actionLink.startsWith("https://play.google.com/store/apps/details?");
            if (intendOpenApp || isGoogleStore || (actionLink != null && actionLink.startsWith("android-app://"))) {
                return;
            }
            // Only payout type 2 goes on to a web page. For example, type 3 with a plain http link
            // that is not a Play Store link breaks out of the block and returns here without
            // opening anything.
            if (taskDetail.getTaskStepList().get(currentStep - 1).getPayoutType() != 2) {
                return;
            }
            /* 做任务等动作可都打开网页中*/
            boolean isGoogle = OfferWallConfig.getInstance().isGoogle;
            // Without isGoogle the link is shown in YoumiWebActivity; with isGoogle set, control
            // falls to openLink below.
            if (!isGoogle) {
                String action_link = taskDetail.getTaskStepList().get(currentStep - 1).getActionLink();
                String title = taskDetail.getTaskStepList().get(currentStep - 1).getTitle();
                Intent intent = new Intent(this, YoumiWebActivity.class);
                intent.putExtra("url", action_link);
                intent.putExtra("title", title);
                startActivity(intent);
                return;
            }
        }
        // Only payout type 1 or 2 with isGoogle set reaches this line, and the action link is
        // handed to AppLauncher.openLink.
        AppLauncher.openLink(this, taskDetail.getTaskStepList().get(currentStep - 1).getActionLink());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the presenter's view reference, then disposes the pending start request and the
        // countdown, setting both to null so a second call finds nothing to dispose.
        OrderPresenter presenter = this.presenter;
        presenter.view = null;
        LambdaObserver disposable = presenter.disposable;
        if (disposable != null) {
            disposable.dispose();
            presenter.disposable = null;
        }
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only a resume that follows performStepAction reloads the order. The flag is cleared
        // first so later resumes don't reload again.
        if (presenter != null && pendingRefresh) {
            // 清除标准位
            pendingRefresh = false;
            presenter.loadOrder(taskOid);
        }
    }
}
