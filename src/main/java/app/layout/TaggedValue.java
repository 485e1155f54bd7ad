package app.layout;

/**
 * value holds a Colour with tag 0, a string with the caller's tag, or an ObjectContext tagged 25.
 */
public final class TaggedValue {
    public Object value;
    public int tag;

    public TaggedValue() {
        this.value = new Colour(false);
    }

    public TaggedValue(String str, int i2) {
        this.tag = i2;
        this.value = str;
    }

    public TaggedValue(ObjectContext objectContext) {
        this.tag = 25;
        this.value = objectContext;
    }

    /** A pie point's distance from the centre in percent of the radius (0 none), as the chart's record writer reads it. */
    public int index;
}
