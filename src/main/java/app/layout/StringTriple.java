package app.layout;

/**
 * Holds a triple of strings.
 */
public final class StringTriple
{
  /**
   * Fields start unset, so each may be null until assigned.
   */
  public String first;
  public String second;
  public String third;
}
