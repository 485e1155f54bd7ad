// Stand-in for Play services' MessengerCompat (com.google.android.gms.iid): the messenger of a
// service that answers through the IMessengerCompat interface; it keeps the service's binder.
package ipc;

import android.os.IBinder;

public final class MessengerCompat {
    public final IBinder binder;

    public MessengerCompat(IBinder binder) {
        this.binder = binder;
    }
}
