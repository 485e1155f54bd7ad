package app.layout;

import androidx.datastore.preferences.protobuf.f_2;

/**
 * The font the renderer draws every text in when one is set (the workbook's default font), in
 * place of the font the text names; with none set the registered fonts are searched.
 */
public class TextHolder extends f_2 {
    public final String fontName;

    public TextHolder(String fontName) {
        super(0);
        this.fontName = fontName;
    }

    @Override
    public String b(String requested, int fontStyle, String text, boolean strict) {
        return fontName;
    }
}
