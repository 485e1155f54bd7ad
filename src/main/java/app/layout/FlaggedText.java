/*
 * Pairs a text builder with a flag byte; setFlag sets or clears one bit without disturbing the
 * others, and isFlag reads it back.
 */
package app.layout;

public final class FlaggedText
{
    public final StringBuilder text = new StringBuilder();
    // bit 0x20 holds the flag
    public byte flags = 0;
    
    public final void setFlag(final boolean b) {
        if (b) {
            this.flags |= 0x20;
            return;
        }
        this.flags &= (0xFF & 0xFFFFFFDF);
    }
    
    public final boolean isFlag() {
        return (this.flags & 0xFF & 0x20) != 0x0;
    }
}
