/*
 * Two flags, enabled and visible, both on until cleared.
 */
package app.layout;

public final class BooleanOptions {
    public boolean enabled = true;
	public boolean visible = true;
}
