package app.layout;

/** An input cell of a scenario: its row (start) and column (end), its kind and its value as text. */
public final class ItemDetail {
    public int start;
    public int end;
    public int kind;
    public String text;
}
