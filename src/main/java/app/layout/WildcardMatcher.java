package app.layout;

/**
 * Takes the items of a checksum one by one.
 */
public interface WildcardMatcher {
    boolean accept(int item);
}
