package view;

import app.offerwall.web.NetErrorView;

import net.youmi.overseas.android.mvp.model.TaskDetailEntity;

/**
 * Task-detail screen, fed by OrderPresenter and the start-step call.
 */
public interface TaskDetailView extends NetErrorView {

    void showTaskDetail(TaskDetailEntity taskDetail);

    void onDetailLoadError();

    void closeOnError();

    void performStepAction() throws Exception;
}
