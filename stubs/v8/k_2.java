// Stand-in for Google Play services' RemoteCall: the work a client API runs on its connected
// service client, completing the task source it is given.
package v8;

import android.os.RemoteException;

public interface k_2 {
    void m(u8.a_2.e_2 client, s9.j_2 taskSource) throws RemoteException;
}
