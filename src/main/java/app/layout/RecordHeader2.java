/*
 * Plain record of a size, a name, a value and two flags, with a default size of 12.
 */
package app.layout;

public final class RecordHeader2 extends SizeDefaults {
    public int width;
    public int height;
    public String name;
    public String value;
    public boolean enabled;
    public boolean visible;

    @Override
    public int defaultSize() {
        return 12;
    }
}
