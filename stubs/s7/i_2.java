// Stand-in for the Google Mobile Ads SDK (AdMob): LoadAdError.
package s7;

public final class i_2 {
    public final int a;
    public final String b;

    public i_2(int code, String message) {
        this.a = code;
        this.b = message;
    }

    @Override
    public String toString() {
        return "LoadAdError{code=" + a + ", message=" + b + "}";
    }
}
