/*
 * Builds a ShapeSpec with 2 and the static defaultSpec table, which every instance shares.
 */
package app.text;

import app.shape.ShapeSpec;

import app.util3.CaseInsensitiveHashtable;

public final class DefaultSpec extends ShapeSpec
{

   public static final CaseInsensitiveHashtable defaultSpec = new CaseInsensitiveHashtable();

   public DefaultSpec()
   {
      super(2, defaultSpec);
   }

}
