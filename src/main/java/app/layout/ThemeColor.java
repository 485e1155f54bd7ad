package app.layout;

import app.collections.PropertyMap;

/**
 * A colour of a theme's colour scheme: its element name (dk1, lt1, ..., folHlink), its colour (a
 * Color2), for a system colour its name, and its properties (4: the list of its ColorTransforms).
 */
public abstract class ThemeColor {
    /** The scheme's colour names, in the order the theme part lists them. */
    public static final String[] TAG_NAMES = {"dk1", "lt1", "dk2", "lt2", "accent1", "accent2", "accent3",
        "accent4", "accent5", "accent6", "hlink", "folHlink"};

    public Object tagName;
    public Object color;
    public boolean system;
    public Object systemName;
    public final Object properties = new PropertyMap();
}
