package app.layout;

/**
 * A text shape's properties as a binary drawing record gives them: its place in the part, its
 * layout, text flags, the fonts of its runs and the two formulas and two cells it refers to.
 */
public class MethodInfo2 {
    public int width;
    public boolean wrapped;
    public boolean reversed;
    public int spacing;
    public int offset;
    public short length;
    public TextStyle3[] fontStyles;
    public boolean boldFlag;
    public boolean italicFlag;
    public boolean underlineFlag;
    public boolean strikeFlag;
    public boolean outlineFlag;
    public boolean shadowFlag;
    public int colorIndex;
    public boolean flagG;
    public boolean flagI;
    public boolean flagE;
    public ErrorReporter primaryError;
    public ErrorReporter secondaryError;
    public CellValue4 headerCell;
    public CellValue4 footerCell;
}
