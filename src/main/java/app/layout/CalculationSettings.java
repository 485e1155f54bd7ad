package app.layout;

/** How a workbook calculates: the CALCMODE, CALCCOUNT, REFMODE, ITERATION, DELTA and SAVERECALC settings. */
public final class CalculationSettings {
    /** 0 manual, 1 automatic, 2 automatic except data tables. */
    public int mode = 1;
    /** At most this many rounds of iteration. */
    public int iterationCount = 100;
    /** References show in R1C1 style. */
    public boolean useR1C1;
    /** Circular references are iterated. */
    public boolean iterate;
    /** Iteration stops once no value changes by more than this. */
    public double maxChange = 0.001;
    /** The workbook is recalculated before it is saved. */
    public boolean saveRecalc = true;
}
