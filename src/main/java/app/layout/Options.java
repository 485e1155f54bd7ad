/*
 * Holds an enabled flag, set true on construction, and a count.
 */
package app.layout;

public final class Options {
    public boolean enabled;
    public int count;

    public Options() {
        this.enabled = true;
        new Colour(false);
    }

}
