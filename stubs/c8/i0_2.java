// Stand-in for the Google Mobile Ads SDK (AdMob): the scheduler of offline work; zze() queues the
// sending of offline pings (kept here, as nothing is sent).
package c8;

import android.content.Context;
import android.os.RemoteException;
import java.util.ArrayList;
import java.util.List;

public final class i0_2 {
    public final Context context;
    public final List<Object> queued = new ArrayList<>();

    public i0_2(Context context) {
        this.context = context;
    }

    public void zze(d9.b_2<?> work) throws RemoteException {
        queued.add(work);
    }
}
