package com.alrebex.click;

import com.alrebex.click.listener.ClickRequester;
import com.alrebex.click2.bean.ClickInfo;
import com.alrebex.click2.listener.ClickListener;
import com.alrebex.core.interactivead.listener.InteractiveAdCallback;

/**
 * Reports a click handed to an interactive ad (unknown jump types): its page shown is the jump to
 * the target, a page that can't be shown is a failed jump.
 */
class InteractiveCallback implements InteractiveAdCallback {
    private final ClickListener listener;
    private final ClickInfo bean;
    private final ClickRequester requester;
    private final ClickInfo.ClickResult result;

    InteractiveCallback(ClickListener listener, ClickInfo bean, ClickRequester requester) {
        this.listener = listener;
        this.bean = bean;
        this.requester = requester;
        this.result = new ClickInfo.ClickResult(bean.getAdInfo().getClickJumpUrl(), 200, "", false);
    }

    @Override
    public void onWebViewStart() {
        if (listener != null) listener.onStart(bean);
    }

    @Override
    public void onWebViewLoadedFailure(String url, int code, String error) {
        result.lastHttpCode = code;
        result.errorMessage = error;
        if (listener != null) listener.onClickJumpFailure(bean, result);
    }

    @Override
    public void onWebViewLoadedSuccess(String url) {
        if (listener != null) listener.onClickJumpSuccess(bean, result);
    }

    @Override
    public void onH5PageLoadStart() {
    }

    @Override
    public void onH5PageLoadFailed(String msg) {
        result.errorMessage = msg;
        if (listener != null) listener.onJump2TargetFailure(bean, result);
    }

    @Override
    public void onH5PageLoadSuccess() {
        if (listener != null) listener.onJump2TargetSuccess(bean, result);
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onJump2OutSideBrowser(String url, String packageName, String clickId, int type) {
    }

    @Override
    public void onRewarded() {
    }

    @Override
    public void onPlayMaxTimes(String gameId, int adType) {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onClickInteractive() {
    }

    @Override
    public void onInteractiveShowFailed(String error) {
    }

    @Override
    public void onInteractiveShowSuccess() {
    }

    @Override
    public void onAdSelectShowSuccess(int position) {
    }

    @Override
    public void onAdSelected(String unitId, String platform, String adSourceId, int position, String pDpUrl, String pOfferId, String pIconUrl) {
    }
}
