package app.layout;

/**
 * One adjust entry of a drawn shape: the property id (327 to 336 are adjust values 1 to 10) and
 * its value in the shape's coordinate units (21600 spans the shape).
 */
public final class ArcSegment {
    public final int id;
    public final int value;
    /** The id and value under the other names the shape files read them by. */
    public final int type, kind, key, command, propertyId, code;
    public final int adj, angle, raw;

    public ArcSegment(int id, int value) {
        this.id = type = kind = key = command = propertyId = code = id;
        this.value = adj = angle = raw = value;
    }

    public int getId() {
        return id;
    }

    public int getValue() {
        return value;
    }
}
