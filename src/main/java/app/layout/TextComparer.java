package app.layout;

/**
 * A text matcher: compareText gives the order of a text against the matcher's key, 0 on a match.
 */
public interface TextComparer extends IndexLookup {
    @Override
    int compareText(String text);

    @Override
    default int indexOf(String key) {
        return compareText(key);
    }
}
