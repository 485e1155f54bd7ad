package app.layout;

/** The format of a chart label's box: its fill and its line. */
public final class LabelStyle {
    public final CalcState fill = new CalcState();
    public final StyleState2 line = new StyleState2();
}
