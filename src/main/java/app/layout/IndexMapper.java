package app.layout;

/**
 * The SQL data type of a connection parameter as the xlsb parameter record stores it: the ODBC
 * type code (negative for the wide, binary and bit types) in two bytes, as the .xls writer does.
 */
public final class IndexMapper {
    private IndexMapper() {
    }

    public static int map(int sqlType) {
        return sqlType & 0xffff;
    }
}
