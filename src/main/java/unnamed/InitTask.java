/*
 * Task subclass of ad that, when run, calls na.a and then n9.f and n9.s with the stored context,
 * in that order.
 */
package unnamed;

import android.content.Context;

import com.amap.api.col._3sl.ad;
import com.amap.api.col._3sl.n9;
import com.amap.api.col._3sl.na;

public final class InitTask extends ad {
    public final Context context;

    public InitTask(Context context) {
        this.context = context;
    }

    @Override
    public void runTask() {
        n9.d holder = n9.e;
        try {
            // Any throwable here is swallowed, so the two context calls still run.
            na.a();
        } catch (Throwable unused) {
        }
        n9.f(this.context);
        n9.s(this.context);
    }
}
