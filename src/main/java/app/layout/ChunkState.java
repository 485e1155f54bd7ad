package app.layout;

import java.util.ArrayList;

/**
 * Both positions start at zero, and done and closed start false.
 */
public final class ChunkState {

    public long start = 0;
    public long end = 0;
    public ArrayList items;
    public boolean done = false;
    public boolean closed = false;
}
