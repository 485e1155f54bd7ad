// Stand-in for Play services' parcel helper (a shrunk class); a is the flag it writes before a
// present parcelable.
package g9;

public final class b_2 {
    public static final int a = 1;

    private b_2() {
    }
}
