// Stand-in for Firebase Crashlytics: a binary image of a report (base address a, size b, name c,
// uuid d) and its Builder.
package mb;

public final class o_2 {
    public final long a;
    public final long b;
    public final String c;
    public final String d;

    o_2(long baseAddress, long size, String name, String uuid) {
        this.a = baseAddress;
        this.b = size;
        this.c = name;
        this.d = uuid;
    }

    public static final class a_2 {
        public long a;
        public long b;
        public String c;
        public String d;

        public o_2 a() {
            if (c == null) {
                throw new IllegalStateException("Missing required properties: name");
            }
            return new o_2(a, b, c, d);
        }
    }
}
