package fh;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/** Apache POI's part of a package (a): its name and content. */
public final class c_2 {
    public final a_2 a;
    public final String name;
    public final byte[] data;

    public c_2(a_2 pkg, String name, byte[] data) {
        this.a = pkg;
        this.name = name;
        this.data = data;
    }

    /** The part's content. */
    public InputStream a() {
        return new ByteArrayInputStream(data);
    }
}
