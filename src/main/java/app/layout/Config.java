/*
 * Plain mutable settings holder; only scale (2) and dpi (1200) start with values.
 */
package app.layout;

public final class Config {
    public int scale = 2;
    public int dpi = 1200;
    public CalendarSystem source;
    public String name;
    public int[] indices;
    public int[] offsets;
    public String label;
    public byte[] data;
    public int offset, length;
}
