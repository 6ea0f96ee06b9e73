package app.gaming.callbacks;

import android.graphics.Canvas;

import com.chartboost.sdk.impl.m0;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;

import app.offerwall.web.NetErrorPresenter;
import offerwall.presenters.InstalledPackagesPresenter;
import offerwall.views.NetErrorView;

import functions.Consumer2;

/**
 * One object implementing three callback interfaces. The target must suit whichever method is
 * called, or its cast fails.
 */
public final class CallbackAdapter
        implements OnSuccessListener, CanvasCompat.CanvasOperation, Consumer2
{
    public final Object target;

    public CallbackAdapter(Object target)
    {
        this.target = target;
    }

    @Override
    public final void accept(Object object)
    {
        // Error consumer: prints the trace, and shows the network error dialog only while a view
        // is attached.
        NetErrorPresenter target = (InstalledPackagesPresenter) this.target;
        Throwable th = (Throwable) object;
        target.getClass();
        th.printStackTrace();
        if (target.hasView())
        {
            ((NetErrorView) target.view).showNetErrDialog();
        }
    }

    @Override
    public final void onSuccess(Object object)
    {
        ((m0)this.target).a((AppSetIdInfo) object);
    }

    @Override
    public final void run(Canvas canvas)
    {
        MaskableFrameLayout.a((MaskableFrameLayout) this.target, canvas);
    }
}
