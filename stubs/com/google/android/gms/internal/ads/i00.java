package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/** The ads process's listener for an ad that failed to load: s() is given the error. */
public interface i00 {
    void s(app.ads.AdErrorParcel error) throws RemoteException;
}
