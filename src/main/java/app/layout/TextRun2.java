package app.layout;

/**
 * One value of a chart formula's values (HintInstructions.getRuns): the value, the number format
 * it is shown in (its code, or the id of a workbook format when the code is empty; neither: General)
 * and whether its row is shown (a filtered-out row's value is not).
 */
public final class TextRun2 {
    public final Object value;
    public String formatCode;
    public int formatId;
    public boolean visible = true;

    public TextRun2(Object value) {
        this.value = value;
    }
}
