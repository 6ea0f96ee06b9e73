/*
 * Prints the received Throwable and, only while a view is attached, casts that view to
 * NetErrorView to show the network-error dialog.
 */
package app.gaming.callbacks;

import app.offerwall.web.NetErrorPresenter;
import offerwall.presenters.InstalledPackagesPresenter;
import app.offerwall.web.NetErrorView;

import io.reactivex.functions.Consumer;

/**
 * Error consumer of InstalledPackagesPresenter's request.
 */
public final class CallbackAdapter
        implements Consumer
{
    public final Object target;

    public CallbackAdapter(Object target)
    {
        this.target = target;
    }

    @Override
    public final void accept(Object object)
    {
        NetErrorPresenter target = (InstalledPackagesPresenter) this.target;
        Throwable th = (Throwable) object;
        target.getClass();
        th.printStackTrace();
        // hasView guards the cast and call, so an error that arrives after the view is gone is
        // only logged.
        if (target.hasView())
        {
            ((NetErrorView) target.view).showNetErrDialog();
        }
    }
}
