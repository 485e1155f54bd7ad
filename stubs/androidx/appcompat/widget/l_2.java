// Stand-in for the Play services ads callback at the end of a chain of loads: it hands the
// chain's value or failure on to the caller's callback.
package androidx.appcompat.widget;

import com.google.android.gms.internal.ads.fk0;
import com.google.android.gms.internal.ads.u22;

public final class l_2 implements u22 {
    public final fk0 loader;
    public final u22 callback;

    public l_2(fk0 loader, u22 callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void j(Object value) {
        callback.j(value);
    }

    @Override
    public void z(Throwable error) {
        callback.z(error);
    }
}
