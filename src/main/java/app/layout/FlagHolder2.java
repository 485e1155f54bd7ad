/*
 * Plain enabled, visible and size fields, with a default size of 4.
 */
package app.layout;

public final class FlagHolder2 extends SizeDefaults {
    public boolean enabled;
    public boolean visible;
    public int width;
    public int height;

    @Override
    public int defaultSize() {
        return 4;
    }
}
