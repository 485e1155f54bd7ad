// Stand-in for the Play services parcel of an exception sent to a client: fromThrowable() keeps
// its message.
package client;

import android.os.Parcel;
import android.os.Parcelable;

public final class EncodeException implements Parcelable {
    public final String message;

    public EncodeException(String message) {
        this.message = message;
    }

    public static EncodeException fromThrowable(Throwable error) {
        return new EncodeException(String.valueOf(error.getMessage()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(message);
    }
}
