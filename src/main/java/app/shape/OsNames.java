package app.shape;

import app.io.ByteArrayBuffer;

/** Where the parts of a package are written: each part's bytes under its name. */
public abstract class OsNames {
    public abstract void write(ByteArrayBuffer content, String name);

    public final void writeFile(ByteArrayBuffer content, String name) {
        write(content, name);
    }
}
