package app.layout;

public final class FormatCode  extends DataRef {
    public boolean hasExponent = false;
    /**
     * Returns 0 when the format code is missing or only consists of
     * '#', '.' and '0', else -1.
     */
    @Override
    public final int getFormatId() {
        if (hasExponent || percentSymbol != null || pattern != null) {
            return -1;
        }
        String code = (String) format;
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
    public String percentSymbol;
    public String exp_time;
    /**
     * Clears value, format and every field declared here. Anything set by super(0) is left as it
     * is.
     */
    public final void reset() {
        value = null;
        format = null;
        pattern = null;
        percentSymbol = null;
        exp_time = null;
        hasExponent = false;
    }

    public FormatCode() {
        super(0);
    }
}
