/*
 * Pairs an int start with a list of items, both unset at first.
 */
package app.layout;

import java.util.ArrayList;

public final class RowBlock {
    public int start;
    public ArrayList items;
}
