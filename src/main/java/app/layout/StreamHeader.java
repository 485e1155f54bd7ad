package app.layout;

public final class StreamHeader {
    public byte[] data;
    public byte flags;
    public int length;
    public int offset;
    public String text;
    public TextCursor decoder;

    public StreamHeader(boolean c) {

        if (c)
            flags = 0x01;
    }

    public final void setCommand(byte command, boolean unicode) {
        if (unicode)
            this.data = new byte[]{2, 0, 28, command};
        else
            this.data = new byte[]{2, 0, 0, 0, 28, command};

        this.decoder = ErrorValue.fromCode(command);
        this.setLocked(false);
    }

    public final void setReverse(boolean value) {
        flags = (byte) (value ? (flags | 2) : (flags & ~2));
    }

    public final boolean isSkippable(Workbook2 currentBook) {
        return data == null || data.length < 3 || ((currentBook != null) && currentBook.settings.isCompact() && data.length < 5);
    }

    /** isSkippable for a layout known to be compact or not. */
    public final boolean isSkippable(boolean compact) {
        return data == null || data.length < 3 || (compact && data.length < 5);
    }

    /** canSkip for the walker or parser the definition is read in. */
    public final boolean isSkippable(FormulaToken2 token) {
        return canSkip(token);
    }

    public final boolean isSkippableIn(Workbook2 currentBook) {
        return isSkippable(currentBook);
    }

    public final boolean canSkip(FormulaToken2 token) {
        return data == null || data.length < 3 || (!token.isArray() && data.length <= 5);
    }

    public final void setLocked(boolean value) {
        flags = (byte) (value ? (flags | 4) : (flags & ~4));
    }

    /**
     * Checks for the 0x19 0x01 marker that follows the header.
     */
    public final boolean hasSignature(boolean f2) {
        if (data == null)
            return false;

        int signatureOffset = f2 ? 2 : 4;

        return (data.length > signatureOffset + 4 && data[signatureOffset] == 0x19 && data[signatureOffset + 1] == 0x01);
    }

    /** Nothing of the definition is left to read: it holds no formula bytes. */
    public final boolean isResolved(Workbook2 workbook) {
        return this.data == null;
    }
}
