package app.vector;

import java.util.ArrayList;

/** The drawing records of a metafile, in the order they are played. */
public final class RecordList extends ArrayList<VectorRecord> {
}
