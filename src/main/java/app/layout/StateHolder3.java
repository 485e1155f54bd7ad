/*
 * Holds the colour and value state for one format rule inside a Workbook. The two CellValue slots
 * are created lazily on first request, and the primary and tertiary colours are resolved against
 * the host workbook.
 */
package app.layout;

public final class StateHolder3 {
    public final FormatRule options;
    public Workbook host;
    public CellValue runtimeState = null;
    public CellValue activeState = null;
    public CellValue constructorState = null;
    public Colour primary;
    public Colour secondary;
    public Colour tertiary;

    public StateHolder3(Workbook workbook, FormatRule formatRule) {
        this.host = workbook;
        this.options = formatRule;
        this.primary = new Colour(false);
        this.secondary = new Colour(false);
        this.tertiary = new Colour(false);
    }

    public final boolean hasActive() {
        CellValue cellValue = this.activeState;
        // Counts as active only when the value exists and has either raw bytes or a value.
        return cellValue != null && (cellValue.getRawBytes() != null || this.activeState.getValue() != null);
    }

    /**
     * Created once with type 1 and the shared options; later calls return the same object.
     */
    public final CellValue getTypeOne() {
        if (this.constructorState == null) {
            this.constructorState = new CellValue(this.options, 1, null);
        }
        return this.constructorState;
    }

    /**
     * Created once with type 2 and the shared options; later calls return the same object.
     */
    public final CellValue getTypeTwo() {
        if (this.runtimeState == null) {
            this.runtimeState = new CellValue(this.options, 2, null);
        }
        return this.runtimeState;
    }

    /**
     * Resolves through the current host, so reassigning host changes the colour returned on the
     * next call.
     */
    public final Color2 resolvePrimary() {
        return this.primary.resolveColor(this.host);
    }

    public final Color2 resolveTertiary() {
        return this.tertiary.resolveColor(this.host);
    }
}
