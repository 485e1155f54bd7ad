package app.layout;

/**
 * The values a data table's walk leaves in the marks of the cells it evaluated (FlowAnalyzer): an
 * entry that is absent or true becomes SEEN, one that is false stays.
 */
public final class Markers {
    public static final Boolean SEEN = Boolean.FALSE;

    private Markers() {
    }
}
