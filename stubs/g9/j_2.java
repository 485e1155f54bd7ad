// Stand-in for a Play services result callback (a shrunk binder class): the service calls back
// with a status code, and the task source ends with a result (status 0) or an error.
package g9;

import android.os.Binder;
import android.os.Parcel;

public final class j_2 extends Binder {
    private final s9.j_2 taskSource;

    public j_2(s9.j_2 taskSource) {
        this.taskSource = taskSource;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        int status = data.readInt();
        if (status == 0) {
            this.taskSource.b(null);
        } else {
            this.taskSource.a(new IllegalStateException("Play services call failed: status " + status));
        }
        return true;
    }
}
