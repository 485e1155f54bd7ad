package id;

/** A part that hands back its value on request (AxisRenderer: the measurement value in force). */
public interface ChartPart {
    Object getValue();
}
