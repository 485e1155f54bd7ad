/*
 * Mutable row and column pair, both starting at zero.
 */
package app.layout;

public final class IntPair2
{
  public int row;
  public int column;


  public IntPair2()
  {
    row = 0;
    column = 0;
  }
}
