// Stand-in for the parameters a Google Play services call sends across, written into a parcel.
package app.apiparams;

import android.os.Parcel;

public interface ParcelableParams {
    void writeToParcel(Parcel parcel, int flags);
}
