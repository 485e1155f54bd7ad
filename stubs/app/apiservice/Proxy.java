// Stand-in for a Google Play services binder proxy: the remote binder and its interface name.
package app.apiservice;

import android.os.IBinder;

public class Proxy {
    public final IBinder remote;
    public final String descriptor;

    public Proxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }
}
