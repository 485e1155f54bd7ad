/*
 * Holds a Shape subtype that carries an int bit set along with lock, level, dirty, visibility and
 * enabled flags. copyFrom copies all six from another instance before the base class copies its
 * own state, and hasFlag and addFlag test and set bits in the bit set.
 */
package app.layout;

public final class BitfieldOption extends Shape {
    public boolean dirty;
    public boolean enabled;
    public int bits;
    public boolean locked;
    public int level;
    public boolean visible;

    @Override
    public final void copyFrom(Shape shape, SheetCopier copier) {
        // The cast throws ClassCastException if the source is any other Shape subtype, so both
        // sides must be this class.
        BitfieldOption other = (BitfieldOption) shape;
        this.bits = other.bits;
        this.locked = other.locked;
        this.level = other.level;
        this.dirty = other.dirty;
        this.visible = other.visible;
        this.enabled = other.enabled;
        super.copyFrom(shape, copier);
    }

    public BitfieldOption(int flags, CellBase parent, Workbook wb) {
        super(flags, parent, wb);
        this.locked = false;
        // Level starts at 1, while bits starts at 0 and every boolean starts false.
        this.level = 1;
        this.dirty = false;
        this.visible = false;
        this.enabled = false;
    }

    public final boolean hasFlag(int flag) {
        // A flag is true if any of its bits is set. For example, with bits 5, hasFlag(4) and
        // hasFlag(6) are true and hasFlag(2) is false.
        return (flag & this.bits) != 0;
    }

    public final void addFlag(int flag) {
        this.bits |= flag;
    }
}
