// Stand-in for a Play services service proxy (a shrunk class): the remote binder and the
// interface descriptor its calls carry.
package g9;

import android.os.IBinder;

public final class e_2 {
    public final IBinder v;
    public final String w;

    public e_2(IBinder remote, String descriptor) {
        this.v = remote;
        this.w = descriptor;
    }
}
