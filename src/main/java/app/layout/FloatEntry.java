package app.layout;

/** An item placed by a float value (a position or size), as FloatFieldComparator orders them. */
public class FloatEntry {
    public float value;

    public FloatEntry(float value) {
        this.value = value;
    }
}
