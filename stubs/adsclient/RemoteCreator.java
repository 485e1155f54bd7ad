// Stand-in for the Play services ads remote creator, which loads the ads module: the module is not in
// the app, so getRemote gives no remote object (null), as the library does when the module is absent.
package adsclient;

import android.content.Context;

public final class RemoteCreator {
    public final Context context;
    public final com.google.android.gms.internal.ads.wy creator;

    public RemoteCreator(Context context, com.google.android.gms.internal.ads.wy creator) {
        this.context = context;
        this.creator = creator;
    }

    public Object getRemote(Context context, boolean useLocal) {
        return null;
    }
}
