// Stand-in for the Play services ads offline utilities creator (IOfflineUtilsCreator) as an interface
// a binder carries.
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface b20 extends IInterface {
}
