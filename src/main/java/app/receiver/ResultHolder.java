/*
 * Parcelable that carries a result callback between processes as a binder. When written, it lazily
 * creates a ResultStub bound to itself and writes that binder. When read back, it keeps the
 * receiver: the local IResultReceiver if the binder lives in this process, otherwise a Proxy2.
 * Results arriving on the stub reach onResult, which is empty here and not final, so a subclass
 * can override it.
 */
package app.receiver;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint(value = "BanParcelableUsage")
public class ResultHolder implements Parcelable {
    public static final Parcelable.Creator<ResultHolder> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new ResultHolder(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return new ResultHolder[size];
        }
    };
    public IResultReceiver receiver;

    public ResultHolder(Parcel parcel) {
        IBinder iBinder = parcel.readStrongBinder();
        // forces initialization of Stub
        int defaultCode = IResultReceiver.Stub.DEFAULT_CODE;
        IResultReceiver resultReceiver;
        if (iBinder == null) {
            resultReceiver = null;
        } else {
            // queryLocalInterface returns an object only for a binder in this process attached
            // with the same descriptor; otherwise a Proxy2 wraps the binder.
            IInterface localInterface = iBinder.queryLocalInterface(IResultReceiver.DESCRIPTOR);
            resultReceiver = localInterface != null && localInterface instanceof IResultReceiver
                    ? (IResultReceiver) localInterface
                    : new IResultReceiver.Stub.Proxy2(iBinder);
        }
        this.receiver = resultReceiver;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Called by ResultStub for transaction 1 with the unpacked code and Bundle, which may be null.
     */
    public void onResult(int resultCode, Bundle bundle) {
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Object object = this;
        // Synchronized so concurrent writes create one ResultStub and all write the same binder.
        synchronized (object) {
            if (this.receiver == null) {
                // Created on first write. A holder read from a parcel already has a receiver and
                // writes that binder on instead.
                this.receiver = new ResultStub();
            }
            parcel.writeStrongBinder(this.receiver.asBinder());
            return;
        }
    }

    public final class ResultStub extends IResultReceiver.Stub {
        /**
         * Gives Stub.onTransact the enclosing holder so it can call onResult.
         */
        ResultHolder getHolder() {
            return ResultHolder.this;
        }
    }
}
