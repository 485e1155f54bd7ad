package app.layout;

/**
 * Adds width, height and an empty flag to SizeProvider.
 */
public interface SizedNode
extends SizeProvider {
  public int getWidth();

  public int getHeight();

  public boolean isEmpty();
}
