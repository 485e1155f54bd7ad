package app.client;

import android.os.IBinder;
import android.os.IInterface;

/** The ads client's proxy of the ad manager creator (IAdManagerCreator) that lives behind a binder. */
public class Series implements IInterface {
    private final IBinder remote;

    public Series(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
