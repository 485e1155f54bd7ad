package query;

/** The query a workbook connection runs: its connection string and its command text. */
public final class QuerySource {
    public String connectionString;
    public String commandText;
}
