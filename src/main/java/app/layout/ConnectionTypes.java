package app.layout;

import app.lookup.EnumMaps;

/** The kinds of a workbook's connections and of their parameters, as a binary workbook stores them. */
public final class ConnectionTypes {
    /** A database connection's command types by number (0 none, then cube, sql, table, default, list). */
    public static final EnumMaps typeMap = new EnumMaps("", "cube", "sql", "table", "default", "list");

    private ConnectionTypes() {
    }

    /** A connection of the type, made for the workbook whose connections these are. */
    public static ShapeNode2 createConnection(int type, ChildWriter connections) {
        return ConnectionList.createConnection(type, (Workbook) connections.owner);
    }

    /** A parameter's SQL data type by its code in the parameter record. */
    public static int dataTypeOf(int code) {
        return code;
    }
}
