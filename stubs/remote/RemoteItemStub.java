// Stand-in for the binder stub of a native ad's muting reason: asInterface() gives the local item
// when the binder lives in this process, or a proxy over the binder.
package remote;

import android.os.IBinder;
import android.os.IInterface;

public final class RemoteItemStub {
    private RemoteItemStub() {
    }

    public static RemoteItem asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IMuteThisAdReason");
        if (local instanceof RemoteItem) {
            return (RemoteItem) local;
        }
        return () -> binder;
    }
}
