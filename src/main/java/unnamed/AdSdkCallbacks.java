package unnamed;

import android.database.Cursor;
import android.net.Uri;

import com.talmetra.gaming.sdkoffers.ironsrc_o;
import com.applovin.exoplayer2.e.h_2;
import com.applovin.mediation.MaxAdListener;
import com.facebook.internal.FeatureManager;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.sdk.InitializationListener;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdSdkCallbacks implements InitializationListener, com.applovin.exoplayer2.e.l_2, FeatureManager.a_2, persistence.EventStore.Function,
        handlers.Handler, ShapeAppearanceModel.CornerSizeUnaryOperator, functions.Consumer2
{
    public static String concatThree(final String first, final String second, final String third) {
        return first + second + third;
    }
    
    public static void logListener(final StringBuilder builder, final MaxAdListener listener, final com.applovin.impl.sdk.v_2 logger, final String tag) {
        builder.append(listener);
        logger.b(tag, builder.toString());
    }
    
    public static void appendAndLogVerbose(final StringBuilder builder, final String first, final String second, final IronLog log) {
        builder.append(first);
        builder.append(second);
        log.verbose(builder.toString());
    }
    
    public static void appendThree(final StringBuilder builder, final String first, final String second, final String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
    }
    
    public static void appendFour(final StringBuilder builder, final String first, final String second, final String third, final String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }
    
    // Concatenates the blob column of every row into one array.
    @Override
    public Object apply(final Object o) {
        final Cursor cursor = (Cursor)o;
        final transport.Encoding encoding = persistence.EventStore.encoding;
        final ArrayList list = new ArrayList();
        int total = 0;
        int length;
        while (true) {
            length = total;
            if (!cursor.moveToNext()) {
                break;
            }
            final byte[] blob = cursor.getBlob(0);
            list.add(blob);
            total += blob.length;
        }
        final byte[] result = new byte[length];
        int offset = 0;
        int next;
        for (int j = 0; j < list.size(); j = next) {
            final byte[] chunk = (byte[])list.get(j);
            System.arraycopy(chunk, 0, result, offset, chunk.length);
            next = j + 1;
            offset += chunk.length;
        }
        return result;
    }
    
    @Override
    public void b(final boolean enabled) {
        if (enabled) {
            final AtomicBoolean started = monitoring.Monitor.started;
            synchronized (monitoring.Monitor.class) {
                if (!safety.CrashGuard.isDisabled(monitoring.Monitor.class)) {
                    try {
                        if (monitoring.Monitor.started.getAndSet(true)) {
                            return;
                        }
                        final sdk.Sdk instance = sdk.Sdk.INSTANCE;
                        if (sdk.SdkConfig.isEnabled()) {
                            monitoring.Monitor.start();
                        }
                        final int counter = monitoring.Scheduler.counter;
                        if (safety.CrashGuard.isDisabled(monitoring.Scheduler.class)) {
                            return;
                        }
                        try {
                            monitoring.Scheduler.executor.scheduleAtFixedRate(monitoring.Scheduler.task, 0L, 500, TimeUnit.MILLISECONDS);
                        }
                        catch (Throwable t) {
                            safety.CrashGuard.handleThrowable(monitoring.Scheduler.class, t);
                        }
                    }
                    catch (Throwable t) {
                        safety.CrashGuard.handleThrowable(monitoring.Monitor.class, t);
                    }
                }
            }
        }
    }
    
    @Override
    public void onInitializationComplete() {
        final int defaultCode = ironsrc_o.DEFAULT_CODE;
        dashboard.DashboardFragment.paymentSybsystemConfig.put("ironsrc", "1");
    }
    
    @Override
    public h_2[] createExtractors() {
        return com.applovin.exoplayer2.e.h.c.b();
    }
    
    @Override
    public h_2[] a(final Uri uri, final Map map) {
        return com.applovin.exoplayer2.e.b0_2.a(this, uri, map);
    }
    
    @Override
    public void accept(final Object o) {
        ((Throwable)o).printStackTrace();
    }
    
    @Override
    public CornerSize apply(final CornerSize cornerSize) {
        return MaskableFrameLayout.b(cornerSize);
    }
}
