package packaging;

import app.shape.OsNames;
import java.io.OutputStream;

/** A package being written into stream; finish ends it. */
public abstract class ContentTypes extends OsNames {
    public OutputStream stream;

    public abstract void finish();
}
