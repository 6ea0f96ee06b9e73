package tasks;

import com.talmetra.gaming.App;
import com.talmetra.gaming.Support;

import app.callbacks.SupportMessagesCallback;
import unnamed.ApiService;
import unnamed.RetrofitProvider;

/**
 * Posted by Support one second after it opens (kind 1): loads the ticket thread into the screen.
 */
public final class StartupTask implements Runnable {
    public final Object target;
    public final int kind;

    public StartupTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            Support support = (Support) target;
            RetrofitProvider.getClient(support).create(ApiService.class)
                    .getSupportMessages(App.getInstance().accessToken, App.getInstance().userId)
                    .enqueue(new SupportMessagesCallback(support));
        }
    }
}
