/*
 * Extends ItemList5 with start and end bounds and a second list.
 */
package app.layout;

import java.util.ArrayList;

public final class Group extends ItemList5 {
    public int start;
    public int end;
    public ArrayList items2;
}
