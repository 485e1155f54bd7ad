/*
 * An immutable pair of start and end ints on an ItemList5 base.
 */
package app.layout;

public final class IntPair
  extends ItemList5
{
  public final int start;
  public final int end;
  
  public IntPair(int paramInt1, int paramInt2)
  {
    start = paramInt1;
    end = paramInt2;
  }
}
