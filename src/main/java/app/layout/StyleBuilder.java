/*
 * Holds a builder's state in public fields with fixed starting values and a ChildState helper
 * created on demand. A mode is kept in bits 64 and 128 of flags: setMode writes them and getMode
 * reads them back.
 */
package app.layout;

public final class StyleBuilder
{
    public byte[] data;

    public boolean locked;

    public boolean closed;

    public int size;

    public int flags;

    public int offset;

    public int lastIndex;

    public final Object owner;

    public int limit;

    public int count;

    public int mark;

    public String name;

    public ChildState helper;

    public ParameterList primary;
    public ParameterList secondary;

    public StyleBuilder(Object owner)
    {
        this.size = 16;
        this.offset = -1;
        this.lastIndex = -1;
        this.limit = 23;
        this.count = 0;
        this.mark = 0;
        this.locked = false;
        this.closed = false;
        this.owner = owner;

        // 0x101a49 ends in 0x49, which holds bit 64, so getMode returns 1 until setMode changes
        // it.
        flags = 0x101a49 | 1 | 0x800 | 0x1000 | 0x200 | 8;
    }

    public final void setMode(int on)
    {
        // -193 is ~192, which clears bits 64 and 128 first, so at most one mode bit is set
        // afterwards; an argument other than 1 or 2 leaves mode 0.
        flags &= -193;
        switch (on) {
            case 1:
                flags |= 64;
                break;

            case 2:
                flags |= 128;
                break;
        }
    }

    public final ChildState getHelper()
    {
        // Created on the first call with this builder as its parent, then reused.
        if (helper == null) {
            helper = new ChildState(this);
        }
        return helper;
    }

    public final int getMode()
    {
        // Bit 64 is tested first, so if both bits are set the mode reads as 1.
        if ((flags & 64) != 0)
            return 1;
        if ((flags & 128) != 0) {
            return 2;
        }
        return 0;
    }
}
