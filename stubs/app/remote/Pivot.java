// Stand-in for a Play services ads remote object that names itself (a mediation adapter's name).
package app.remote;

import android.os.RemoteException;

public interface Pivot {
    String getName() throws RemoteException;
}
