package com.alrebex.click;

import com.alrebex.rcommonlib.utils.RXLogUtil;
import com.alrebex.tools.ClickUrlUtils;

/**
 * Logs how opening a click's resolved target went; ClickJumper reports the jump itself.
 */
class OpenUrlCallback implements ClickUrlUtils.DownloadListener2 {
    @Override
    public void onStart() {
    }

    @Override
    public void onSucceed() {
        RXLogUtil.INSTANCE.d("click target opened");
    }

    @Override
    public void onFailed(String error) {
        RXLogUtil.INSTANCE.e("click target not opened: " + error);
    }
}
