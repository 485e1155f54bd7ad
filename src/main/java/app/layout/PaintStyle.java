/*
 * Carries a paint id with an enabled flag and an alpha that starts fully opaque.
 */
package app.layout;

import ids.Guid;

public final class PaintStyle {
    public boolean enabled;
    public Guid paint;
    public int alpha = 255;
}
