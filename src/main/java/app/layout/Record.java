package app.layout;

/**
 * One item of a slicer cache's list: the column or source item it stands for (itemIndex, -1 for
 * none), whether it is shown, selected, checked or disabled, and the id, hidden and locked flags
 * its binary record writes.
 */
public final class Record {
    public final SortedList list;
    public int id;
    public int column;
    public int itemIndex = -1;
    public boolean visible = true;
    public boolean selected;
    public boolean checked;
    public boolean disabled;
    public boolean hidden;
    public boolean locked;

    public Record(SortedList list) {
        this.list = list;
    }
}
