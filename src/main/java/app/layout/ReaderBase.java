package app.layout;

import java.util.ArrayList;

/** The base of the readers that collect name/value pairs (NameValuePair) as they read them. */
public abstract class ReaderBase {
    public final ArrayList pairs = new ArrayList();
}
