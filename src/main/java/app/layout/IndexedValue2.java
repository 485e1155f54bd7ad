package app.layout;

/**
 * Pairs a value with its position and label; only the value can change.
 */
public final class IndexedValue2
{

    public final int position;
    public final String label;
    public Object value;

    public IndexedValue2(int position, Object value, String label)
    {
        this.position = position;
        this.label = label;
        this.value = value;
    }
}
