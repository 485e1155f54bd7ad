package app.layout;

import java.util.ArrayList;

/** A parser that collects what it reads (NameValuePair entries) into one list. */
public abstract class ListParser {
    public final ArrayList entries = new ArrayList();
}
