package app.layout;

/**
 * A string cell value as the shared string table keeps it: the text, its slot in the table and how
 * many cells use it. Plain text is looked up by its text; StyleRuns and RichText, which carry
 * formatting, are matched by content instead.
 */
public class TextValue {
    public String text;
    public int index;
    public int refCount;
    public int kind;

    public TextValue() {
    }

    public TextValue(String text, int refCount) {
        this.text = text;
        this.refCount = refCount;
    }

    /** True for plain text, which the table keys by its text. */
    public boolean isEncoded() {
        return true;
    }

    /** True when the text carries extended formatting (RichText). */
    public boolean isSpecialized() {
        return false;
    }

    /** True when the text carries formatting runs. */
    public boolean isLinear() {
        return false;
    }
}
