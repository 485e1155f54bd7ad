/*
 * Acts as a two-value cursor: while flag is false, getIndex returns firstValue and sets flag, and
 * every later call returns secondValue until reset or setIndex clears flag again.
 */
package app.layout;

public final class AlternatingValue implements Cursor3 {
    public final int firstValue;
    public boolean flag;
    public final int secondValue;

    public AlternatingValue(int first, int second, boolean b) {
        this.firstValue = first;
        this.flag = b;
        this.secondValue = second;
    }

    @Override
    public final void setRange(int start, int end) {
    }

    @Override
    public final int getIndex() {
        if (this.flag) {
            return this.secondValue;
        }
        this.flag = true;
        return this.firstValue;
    }

    @Override
    public final void setIndex(int index) {
        // The index argument is ignored; calling this only makes the next getIndex return
        // firstValue again.
        this.flag = false;
    }

    @Override
    public final void reset() {
        this.flag = false;
    }
}
