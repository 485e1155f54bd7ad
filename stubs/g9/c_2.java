// Stand-in for a Play services client (a shrunk class); x() gives its connected service.
package g9;

public final class c_2 implements u8.a_2.e_2 {
    private final e_2 service;

    public c_2(e_2 service) {
        this.service = service;
    }

    /** getService: the service proxy; a client that never connected has none. */
    public Object x() {
        if (this.service == null) {
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        }
        return this.service;
    }
}
