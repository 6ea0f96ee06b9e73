package com.alrebex.click;

import com.alrebex.click2.bean.ClickInfo;
import com.alrebex.click2.listener.ClickListener;
import com.alrebex.tools.ClickUrlUtils;

/**
 * Reports a click whose url is opened directly (jump types 1, 3 and 4): once opened, both the
 * click and the jump to its target have succeeded; if no app opens it, the jump failed.
 */
class TaskCallback implements ClickUrlUtils.DownloadListener2 {
    private final ClickListener listener;
    private final ClickInfo bean;
    private final ClickInfo.ClickResult result;

    TaskCallback(ClickListener listener, ClickInfo bean) {
        this.listener = listener;
        this.bean = bean;
        this.result = new ClickInfo.ClickResult(bean.getAdInfo().getClickJumpUrl(), 200, "", false);
    }

    @Override
    public void onStart() {
        if (listener != null) listener.onStart(bean);
    }

    @Override
    public void onSucceed() {
        if (listener != null) {
            listener.onClickJumpSuccess(bean, result);
            listener.onJump2TargetSuccess(bean, result);
        }
    }

    @Override
    public void onFailed(String error) {
        result.errorMessage = error;
        if (listener != null) listener.onJump2TargetFailure(bean, result);
    }
}
