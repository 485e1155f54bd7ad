package com.google.android.gms.internal.ads;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

/** The ads process's receiver of a request's data pipe: M2() with the request, f0() alone; k0()
 * is told a failure. */
public interface z30 {
    void M2(ParcelFileDescriptor pipe, e40 request) throws RemoteException;
    void f0(ParcelFileDescriptor pipe) throws RemoteException;
    void k0(com.google.android.gms.ads.AdError error) throws RemoteException;
}
