package app.layout;

/**
 * Maps a string key to an index.
 */
public interface IndexLookup {
  public int indexOf(String key);
}
