package app.layout;

import java.util.ArrayList;

/**
 * A data validation of a worksheet (one entry of its StyleSheet2): the ranges it covers, its type
 * (3 a list) and operator, the two formulas it checks against, the list's values, the input mode
 * (pattern), and the input prompt and error alert it shows. The setters are the names the binary
 * reader fills the record's fields by.
 */
public final class Layer {
    public final StyleSheet2 parent;
    /** The sheet's validation list (parent) under the name the formula context reads. */
    public final StyleSheet2 owner;
    public final ArrayList<CellRange2> ranges = new ArrayList<>(), borders = ranges;
    public int type;
    public int operator;
    public int errorStyle;
    public int pattern;
    public boolean enabled = true;
    public boolean allowBlank;
    public boolean showPrompt;
    public boolean showError;
    public boolean showDropDown = true;
    public String promptTitle;
    public String promptText;
    public String errorTitle;
    public String errorText;
    /** the first and second formula, as parsed tokens */
    public byte[] rawA;
    public byte[] rawB;
    public ArrayList stringList;

    public Layer(StyleSheet2 parent) {
        this.parent = parent;
        this.owner = parent;
    }

    public final void setHorizontal(int type) {
        this.type = type;
    }

    public final void setVertical(int errorStyle) {
        this.errorStyle = errorStyle;
    }

    public final void setBorderStyle(int operator) {
        this.operator = operator;
    }

    public final void setWrapped(boolean allowBlank) {
        this.allowBlank = allowBlank;
    }

    /** The record's flag hides the in-cell list's drop-down; the reader passes its negation. */
    public final void setShrink(boolean showDropDown) {
        this.showDropDown = showDropDown;
    }

    public final void setItalic(boolean showPrompt) {
        this.showPrompt = showPrompt;
    }

    public final void setUnderline(boolean showError) {
        this.showError = showError;
    }

    public final void setFormat(String errorTitle) {
        this.errorTitle = errorTitle;
    }

    public final void setFont(String errorText) {
        this.errorText = errorText;
    }

    public final void setName(String promptTitle) {
        this.promptTitle = promptTitle;
    }

    public final void setLabel(String promptText) {
        this.promptText = promptText;
    }

    /** set for a validation whose criteria were already checked */
    public boolean skipCheck;

    public final void setType(int type) {
        this.type = type;
    }

    /** Points the formula visitor's context at this validation (FormulaToken2.setLayer). */
    public final void bind(FormulaToken2 context) {
        context.setLayer(this);
    }

    /** The cells the validation covers (ranges), as the .xls validation writer reads them. */
    public final ArrayList<CellRange2> elements = ranges;
}
