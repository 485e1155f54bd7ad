package com.google.android.gms.internal.ads;

import android.os.RemoteException;
import java.util.List;

/** A native ad as the ads process hands it across: its images (v), its muting reasons (g), its
 * icon (n) and its information (l). */
public interface mt {
    List v() throws RemoteException;
    List g() throws RemoteException;
    vr n() throws RemoteException;
    Object l() throws RemoteException;
}
