package oh;

/**
 * Apache POI's identifier manager: hands out identifiers from lower to upper (a document's drawing
 * ids).
 */
public final class f_2 {
    public final long lower;
    public final long upper;

    public f_2(long lower, long upper) {
        if (lower > upper) {
            throw new IllegalArgumentException("lower bound above upper bound");
        }
        this.lower = lower;
        this.upper = upper;
    }
}
