// Stand-in for a Play services ads remote callback: s() hands it a result's payload.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface l00 {
    void s(Object payload) throws RemoteException;
}
