/*
 * A drawing shape of kind 32 whose list is passed as both owner arguments, with an extra caption
 * field.
 */
package app.layout;

public final class TitleSpan extends DrawingShape2
{
  public String caption2;
  
  public TitleSpan(DrawingList ownerList)
  {
    super(ownerList, 32, ownerList);
  }
}
