package app.layout;

/** A stock chart group's up bars, down bars (null: none) and high-low lines (null: none). */
public final class StockOptions {
    public ElementFormat upBars;
    public ElementFormat downBars;
    public CellProperties hiLoLines;
}
