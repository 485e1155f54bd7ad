// Stand-in for Google Play services' Api; only its client type (Api.Client) is named.
package u8;

public final class a_2 {
    private a_2() {
    }

    /** Api.Client: a connection to a Play services service. */
    public interface e_2 {
    }
}
