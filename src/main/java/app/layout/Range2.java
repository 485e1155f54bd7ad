/*
 * A start and length pair, zero and zero by default.
 */
package app.layout;

public final class Range2 {
    public int length;
    public int start;

    public Range2() {
        this.start = 0;
        this.length = 0;
    }

    public Range2(int start, int length) {
        this.start = start;
        this.length = length;
    }
}
