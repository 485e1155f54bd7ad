package layout;

/** The process's licence state (STATE), and the holder a workbook reads it through (license). */
public final class Globals {
    public static final GlobalState STATE = new GlobalState(null);
    public static final Globals INSTANCE = new Globals();

    public final GlobalState license = STATE;
}
