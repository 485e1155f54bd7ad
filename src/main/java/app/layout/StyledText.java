package app.layout;

/**
 * A run of cell text in one style, as the text layout splits a cell's value: the text, its style,
 * and the kind of run it is (spacing: 1 the first run of a line, 4 and 8 runs the layout may drop,
 * 16 a line break; type 16 a run that carries no glyphs).
 */
public class StyledText {
    public String text;
    public TextStyle3 style;
    public int spacing;
    public int type;
}
