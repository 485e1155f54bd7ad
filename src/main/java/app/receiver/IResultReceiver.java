/*
 * Binder interface for passing a result code and optional Bundle between processes, under the
 * descriptor android.support.v4.os.IResultReceiver. Stub is the receiving side. Its onTransact
 * checks the interface token, answers the descriptor query, and for transaction 1 unpacks the code
 * and Bundle and hands them to the owning ResultHolder. Proxy2 wraps a binder whose interface is
 * not local.
 */
package app.receiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {
    public static final String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$', '.');

    public static abstract class Stub extends Binder implements IResultReceiver {
        public static final int DEFAULT_CODE;

        static {
            DEFAULT_CODE = 0;
        }

        public Stub() {
            this.attachInterface(this, IResultReceiver.DESCRIPTOR);
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            String descriptor = IResultReceiver.DESCRIPTOR;
            // Codes 1 to 16777215 are the application transaction range (FIRST_CALL_TRANSACTION to
            // LAST_CALL_TRANSACTION) and must carry the interface token; enforceInterface throws
            // SecurityException on a mismatch.
            if (code >= 1 && code <= 16777215) {

                data.enforceInterface(descriptor);
            }
            // IBinder.INTERFACE_TRANSACTION
            if (code == 1598968902) {
                reply.writeString(descriptor);
                return true;
            }
            // Every code except 1 and the interface query goes to Binder's default handling.
            if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            }

            int resultCode = data.readInt();
            Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
            // A nonzero int flag precedes a parcelled Bundle; zero means null was sent.
            Bundle resultData = data.readInt() != 0 ? creator.createFromParcel(data) : null;

            // The cast means only ResultStub can serve code 1; any other Stub subclass would throw
            // ClassCastException here.
            ResultHolder holder = ((ResultHolder.ResultStub) this).getHolder();
            holder.getClass();
            holder.onResult(resultCode, resultData);
            return true;
        }

        public static final class Proxy2 implements app.receiver.IResultReceiver {
            public final IBinder remote;

            /**
             * Only keeps the remote binder; the interface declares no call methods, so it just
             * returns that binder from asBinder.
             */
            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
