package view;

import app.offerwall.web.NetErrorView;

import java.util.List;

import net.youmi.overseas.android.mvp.model.TaskListEntity;

/**
 * Screen showing a page of offers, fed by OfferListPresenter.
 */
public interface OfferListView extends NetErrorView {

    void showTaskListSuccess(List<TaskListEntity.TaskEntity> offers);

    void showTaskListError(int code);
}
