/*
 * Holds a tag record's fields as public members, with index starting at -1, and reports 9 as its
 * default size.
 */
package app.layout;

public final class TagValue extends SizeDefaults {
    public byte tag;
    public byte kind;
    public int size;
    public CellRange2 ref;
    public String label;
    public boolean flagA;
    public boolean flagB;
    public int start;
    public int end;
    public int index = -1;

    @Override
    public final int defaultSize() {
        return 9;
    }
}
