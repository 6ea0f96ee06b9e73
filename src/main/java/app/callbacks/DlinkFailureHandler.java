package app.callbacks;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;

import com.talmetra.gaming.Splash;
import com.talmetra.gaming.helper.Dlink;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * One instance serves several interfaces, and target's type depends on which method is called.
 */
public final class DlinkFailureHandler implements OnFailureListener,
        com.applovin.exoplayer2.c.i.a_2, com.applovin.exoplayer2.m.m.b_2.a_2, com.alrebex.rcommonlib.tools.rqueue.b_2 {

    public final Object target;

    public DlinkFailureHandler(Object target){
        this.target = target;
    }

    /**
     * On failure the Dlink screen falls back to Splash; Dlink itself is not finished here.
     */
    @Override
    public void onFailure(Exception e) {
        Dlink dlink = (Dlink) target;
        dlink.startActivity(new Intent(dlink, Splash.class));
    }

    @Override
    public void onDefaultDisplayChanged(Display display) {
        com.applovin.exoplayer2.m.m.a((com.applovin.exoplayer2.m.m) target,display);
    }

    @Override
    public void releaseOutputBuffer(com.applovin.exoplayer2.c.i buffer) {
        ((com.applovin.exoplayer2.i.d_2) target).a((com.applovin.exoplayer2.i.k_2) buffer);
    }

    @Override
    public void doing(com.alrebex.rcommonlib.tools.rqueue.c httpTask, Bundle threadTasks) {
        com.alrebex.ow.core.base.b_2.n((com.alrebex.ow.core.base.b_2) target,httpTask,threadTasks);
    }
}
