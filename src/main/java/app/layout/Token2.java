package app.layout;

/**
 * A test run over the entries of a cell stream (StreamCursor) one at a time: the filters, the
 * result writers and the path readers of the formula walker. It answers true to stop the walk
 * (or to take the entry), false to go on.
 */
public interface Token2 {
    boolean visit(StreamCursor cursor, int index);
}
