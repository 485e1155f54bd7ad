package app.theme;

import app.layout.Color2;

/** A workbook's own colour palette, as a number format's [ColorN] codes read it by slot. */
public interface ThemePalette {
    Color2 getColor(int index);
}
