/*
 * Serves two unrelated callbacks through one target field. As an RxJava Consumer it takes a
 * Throwable, prints its stack trace and, while the InstalledPackagesPresenter has a view attached,
 * shows the network error dialog. As a Task Continuation it turns a registration reply Bundle into
 * a token string or an IOException.
 */
package app.callbacks;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import offerwall.presenters.InstalledPackagesPresenter;
import io.reactivex.functions.Consumer;
import view.OfferWallView;

import java.io.IOException;

public final class ResultHandler implements Continuation, Consumer {

    public final Object target;

    public ResultHandler(Object target) {
        this.target = target;
    }


    @Override
    public final void accept(Object value) {
        Throwable th = (Throwable) value;
        InstalledPackagesPresenter ainstalledPackagesPresenter = (InstalledPackagesPresenter) target;
        th.printStackTrace();
        if(ainstalledPackagesPresenter.hasView()) {
            ((OfferWallView) ainstalledPackagesPresenter.view).showNetErrDialog();
        }
    }

    @Override
    public final Object then(Task task) throws Exception {
        // getResult rethrows an IOException that the task failed with; a null bundle reaches the
        // SERVICE_NOT_AVAILABLE throw at the end.
        Bundle bundle = (Bundle) ((Task<?>) task).getResult(IOException.class);
        if (bundle != null) {
            String string = bundle.getString("registration_id");
            if (string == null) {
                // Without registration_id, the unregistered value is returned instead. Only when
                // both are absent is error read: RST maps to INSTANCE_ID_RESET, any other message
                // is passed through, and no error at all logs the bundle.
                String string2 = bundle.getString("unregistered");
                if (string2 == null) {
                    String string3 = bundle.getString("error");
                    if ("RST".equals(string3)) {
                        throw new IOException("INSTANCE_ID_RESET");
                    } else if (string3 != null) {
                        throw new IOException(string3);
                    } else {
                        Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                }
                string = string2;
            }
            return string;
        }
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }

}
