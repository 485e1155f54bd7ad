package app.layout;

import java.util.ArrayList;

/** The id and offset pairs a property-set section starts with. */
public final class IndexList extends ArrayList<IndexEntry> {
}
