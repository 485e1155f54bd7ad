/*
 * Holds two public strings, first and second, with no behaviour.
 */
package app.layout;

public final class StringPair2
{
  public String first;
  public String second;
}
