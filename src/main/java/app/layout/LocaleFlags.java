/*
 * Holds locale and layout settings, with flags that remember which ones were set explicitly.
 */
package app.layout;

public final class LocaleFlags {

    public String attribution;
    public String extra;
    public int[] ids;
    public int flags;
    public int flagsHigh;
    public int count;
    public String locale;
    public String region;
    public int top;
    public int bottom;

    public LocaleFlags() {

        ids = new int[0];
        count = 0;
        locale = "en-US";
        region = "US";
        attribution = "Powered by Bing";
        extra = null;
        top = 0;
        bottom = 0;
    }

    /**
     * The flag's bits shifted up by 16 mark it as set, and the low bits hold its value; getFlag
     * returns the default until then. setFlag(4, false) makes getFlag(4, true) return false.
     */
    public final void setFlag(int flag, boolean isSetting) {

        flags |= flag << 16;
        if (isSetting) {
            flags |= flag;
        } else {
            flags &= ~flag;
        }
    }

    public final boolean getFlag(int flag, boolean defaultValue) {

        return (((flag << 16) & flags) != 0) ? ((flag & flags) != 0)
                : defaultValue;
    }
}
