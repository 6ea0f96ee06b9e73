package view;

import app.offerwall.web.NetErrorView;

import java.util.List;

import net.youmi.overseas.android.mvp.model.TaskRecordListEntity;

/**
 * Screen showing the user's task records, fed by TaskRecordPresenter.
 */
public interface TaskRecordListView extends NetErrorView {

    void showTaskRecordListSuccess(List<TaskRecordListEntity.TaskRecord> records);

    void showTaskRecordListError(int code);
}
