/*
 * Wraps a position, value and label as a CellEntry, handing them to it as position, label, value.
 */
package app.layout;

public final class IndexedValue2 extends CellEntry
{

    public IndexedValue2(int position, Object value, String label)
    {
        super(position, label, value);
    }
}
