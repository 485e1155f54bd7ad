package app.layout;

/**
 * A cell text margin: unit 1 is hundredths of a point, any other unit hundred-thousandths of the
 * cell's size (see CellStyle3.resolveLength).
 */
public final class Length {
    public float value;
    public int unit;
}
