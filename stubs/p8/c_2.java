// Stand-in for a Play services request options parcelable (a shrunk class) of two optional texts.
package p8;

import android.os.Parcel;

public final class c_2 {
    public final String a;
    public final String b;

    public c_2(String a, String b) {
        this.a = a;
        this.b = b;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.a);
        out.writeString(this.b);
    }
}
