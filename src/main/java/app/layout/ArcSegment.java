package app.layout;

/**
 * One adjust entry of a drawn shape: the property id (327 to 336 are adjust values 1 to 10) and
 * its value in the shape's coordinate units (21600 spans the shape).
 */
public final class ArcSegment {
    public final int id;
    public final int value;

    public ArcSegment(int id, int value) {
        this.id = id;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public int getValue() {
        return value;
    }
}
