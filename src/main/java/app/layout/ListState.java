/*
 * Mutable holder for a position, a length and an item list; both counters start at zero.
 */
package app.layout;

import java.util.ArrayList;

public final class ListState { public long position = 0L; public long length = 0L; public ArrayList items;
}
