// Stand-in for Firebase datatransport: TransportContext; a is the backend name, c the priority.
package h7;

public final class s {
    public final String a;
    public final byte[] b;
    public final int c;

    public s(String backendName, byte[] extras, int priority) {
        this.a = backendName;
        this.b = extras;
        this.c = priority;
    }
}
