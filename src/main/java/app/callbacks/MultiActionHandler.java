package app.callbacks;

import android.database.Cursor;
import android.os.Bundle;

import com.talmetra.gaming.account.Settings;
import com.facebook.internal.FeatureManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import eventstore.EventStore;
import instrument.InstrumentReport;
import storage.ReportStore;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * One instance serves several interfaces, and target's type depends on which method is called.
 */
public final class MultiActionHandler implements OnCompleteListener, EventStore.CursorFunction,
        com.applovin.exoplayer2.l.p_2.a_2, FeatureManager.a_2, com.alrebex.rcommonlib.tools.rqueue.b_2 {


    public final Object target;


    public MultiActionHandler(Object target) {
        this.target = target;
    }

    /**
     * Groups rows by the id in column 0. Columns 1 and 2 become an Entry added to that id's
     * HashSet, and the set is created on first sight. The target map is mutated in place; the
     * result is always null.
     */
    @Override
    public Object apply(Object cursor) {
        Map<Long, Set<EventStore.Entry>> eventEndpointToProviders = (Map<Long, Set<EventStore.Entry>>) target;
        Cursor cursor1 = (Cursor) cursor;


        while (cursor1.moveToNext()) {
            long backendId = cursor1.getLong(0);
            Set<EventStore.Entry> targets = eventEndpointToProviders.get(backendId);
            if (targets == null) {
                targets = new HashSet<>();
                eventEndpointToProviders.put(backendId, targets);
            }
            targets.add(new EventStore.Entry(cursor1.getString(1), cursor1.getString(2)));
        }
        return null;

    }


    /**
     * onComplete runs for success and failure alike, so p_msgs becomes 1 and busy is cleared
     * either way.
     */
    @Override
    public void onComplete(Task task) {
        Settings settings = (Settings) target;
        settings.preferences.edit().putInt("p_msgs", 1).apply();
        settings.busy = false;
    }


    @Override
    public void doing(com.alrebex.rcommonlib.tools.rqueue.c httpTask, Bundle bundle) {
        com.alrebex.ow.core.base.b_2.o((com.alrebex.ow.core.base.b_2) target, httpTask, bundle);
    }

    /**
     * The target string is parsed only when z is true. The report is written only if primary and
     * secondary are both non-null; parse errors are swallowed.
     */
    @Override
    public void b(boolean z) {
        String str = (String) target;
        if (z) {
            try {
                InstrumentReport report = new InstrumentReport(str);
                if (report.primary != null && report.secondary != null) {
                    ReportStore.write(report.key, report.toString());
                }
            } catch (Exception e) {
                // unreadable reports are skipped
            }
        }
    }

    @Override
    public void invoke(Object obj) {
        com.applovin.exoplayer2.a.a_2.c0((com.applovin.exoplayer2.a.b_2.a_2) target, (com.applovin.exoplayer2.a.b_2) obj);
    }
}
