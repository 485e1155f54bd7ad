package app.layout;

/** A workbook's styles of one kind that also builds the kind's built-in styles by number. */
public abstract class BuiltInStyleList extends ItemList5 {
    /** The built-in style of that number, made anew; null for a number that names none. */
    public abstract TableStyle2 createStyle(int index);
}
