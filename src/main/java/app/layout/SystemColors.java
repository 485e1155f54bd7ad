/*
 * Holds three shared colours built once from system colours: control and dark control through
 * Color2.ofNamedColor, and window text through ColorUtil.fromSystemColor.
 */
package app.layout;

import app.drawing.ColorUtil;
import app.drawing.SystemColor;

public final class SystemColors {
    public static final Color2 controlColor = Color2.ofNamedColor(SystemColor.Control);
    public static final Color2 controlDarkColor = Color2.ofNamedColor(SystemColor.ControlDark);
    public static final Color2 windowTextColor = ColorUtil.fromSystemColor(SystemColor.WindowText);
}
