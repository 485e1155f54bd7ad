package layout;

/**
 * The licence the engine runs under. No licence is ever set in this program, so it answers as an
 * engine with no licence does: evaluation mode. The evaluation limits in b_2 (the open-file count,
 * the warning sheet added to each written workbook) stay in force.
 */
public final class GlobalState {
    public final Options options = new Options();
    /** The workbook whose own reader gives the warning's text; none for the process's state (Globals). */
    private final app.layout.Workbook workbook;

    public GlobalState(app.layout.Workbook workbook) {
        this.workbook = workbook;
    }

    /** The text of the warning sheet written into the workbook while in evaluation mode, else null. */
    public String getEvaluationText() {
        return options.evaluation ? workbook.getDecodedText() : null;
    }

    public static final class Options {
        /** No licence was set: evaluation. */
        public final boolean evaluation = true;
    }
}
