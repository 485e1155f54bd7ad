package app.layout;

public final class FormatCode  extends DataRef {
    public boolean hidden = false;
    /**
     * Returns 0 when the format code is missing or only consists of
     * '#', '.' and '0', else -1.
     */
    @Override
    public final int getFormatId() {
        if (hidden || label != null || pattern != null) {
            return -1;
        }
        String code = (String) extra;
        if (code == null) {
            return 0;
        }
        //# avoid most inlined/general format patterns
        for (int i=code.length() - 1; i>-1; --i) {
            char c;
            if((c = code.charAt(i)) != '.' && c != '#' && c != '0') {
                return -1;
            }
        }
        return 0;
    }
    @Override
    public final int getType() {
        return 4;
    }
    public String pattern;
    public String label;
    public String alias;
    /**
     * Clears value, extra and every field declared here. Anything set by super(0) is left as it
     * is.
     */
    public final void reset() {
        value = null;
        extra = null;
        pattern = null;
        label = null;
        alias = null;
        hidden = false;
    }

    public FormatCode() {
        super(0);
    }
}
