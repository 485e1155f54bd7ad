// Stand-in for Google's User Messaging Platform (UMP consent): ConsentRequestParameters.
package va;

public final class d_2 {
    public d_2(a_2 builder) {
    }

    /** ConsentRequestParameters.Builder */
    public static final class a_2 {
    }
}
