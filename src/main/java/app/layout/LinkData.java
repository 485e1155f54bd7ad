package app.layout;

import java.util.ArrayList;

/** The link of a data-table name to its source: the formula tokens read and the formula written. */
public final class LinkData {
    public ArrayList tokens;
    public byte[] formula;
}
