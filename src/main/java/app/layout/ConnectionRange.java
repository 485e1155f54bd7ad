package app.layout;

/** The range a database connection's results go to: its kind, its size and its name. */
public final class ConnectionRange {
    public int type;
    public int size;
    public String name;
}
