/*
 * Mutable size, label, count and two flags, both starting false.
 */
package app.layout;

public final class ConfigState {
    public int height;
    public String label;
    public boolean visible = false;
    public int count;
    public boolean enabled = false;
    public int width;
}
