package app.layout;

/** A pivot data field's settings as the binary data item record (293) writes them. */
public final class LevelSettings {
    /** The summary function: 0 sum, 1 count, 2 average, 3 max, 4 min, 5 product, 6 count numbers, 7 stdDev, 8 stdDevp, 9 var, 10 varp. */
    public int kind;
    /** How the values show: 0 as they are, else relative to the base field and item. */
    public int start;
    /** The base field. */
    public int end;
    /** The base item, when mode is 2. */
    public int style;
    /** The base item: 0 the previous one, 1 the next one, 2 the item in style. */
    public int mode = 2;
    /** The number format id. */
    public int options;
    public String caption;
}
