// Stand-in for a Play services binder proxy to the ads process: b0() gives a parcel to write a
// call into, l0() sends it with a call code. There is no other process here: the call is kept
// (its code and size) and the parcel recycled.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.RemoteException;

public class mi_2 {
    public int lastCode;
    public int lastSize;

    public Parcel b0() {
        return Parcel.obtain();
    }

    public void l0(Parcel parcel, int code) throws RemoteException {
        lastCode = code;
        lastSize = parcel.dataSize();
        parcel.recycle();
    }
}
