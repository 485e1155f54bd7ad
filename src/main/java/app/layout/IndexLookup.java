package app.layout;

/**
 * Maps a string key to an index.
 */
public interface IndexLookup {
  public int indexOf(String key);

  /** The order of a text against the key a matcher holds (0 when it matches). */
  default int compareText(String text) {
    return indexOf(text);
  }
}
