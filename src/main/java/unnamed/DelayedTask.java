package unnamed;

import com.talmetra.gaming.sdkoffers.ironsrc_o;

/**
 * Delayed step of a launcher; case 1: ironSource gave no wall within the wait, so the spinner
 * goes and the launcher closes.
 */
public final class DelayedTask implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ironsrc_o launcher = (ironsrc_o) target;
                if (launcher.progressDialog.isShowing()) {
                    launcher.progressDialog.dismiss();
                }
                if (!launcher.offerwallShown) {
                    launcher.finish();
                }
                break;
        }
    }
}
