/*
 * Snaps a value down onto a grid of count steps of size step from start, and keeps that position
 * in current for getGap. Once done is set, reserve still reports whether the value is at or above
 * start but no longer moves current.
 */
package app.layout;

public final class StepCounter implements Seekable {
    public int current;
    public boolean done;
    public int step;
    public int start;
    public int count;

    @Override
    public final boolean reserve(int value) {
        int st = this.start;
        // A value below start parks current at the grid's end and returns false.
        if (value < st) {
            if (!done) {
                this.current = st + (this.step * this.count);
            }
            return false;
        }
        if (!done) {
            // Example: start 10, step 5, count 4 and value 23 give advance 2 and current 20, and
            // value 60 is capped at 10 + 4 * 5 = 30. A step of 0 throws ArithmeticException.
            int advance = (value - st) / this.step;
            this.current = st + (Math.min(advance, this.count) * this.step);
        }
        return true;
    }

    @Override
    public final int getGap() {
        return current;
    }
}
