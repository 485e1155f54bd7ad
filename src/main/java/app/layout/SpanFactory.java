/*
 * Creates an entry for kinds 0 to 3 and appends it to items; any other kind returns null and adds
 * nothing. STYLE_NAMES holds four short style names.
 */
package app.layout;

import app.lookup.EnumMaps;
import app.util.ListUtil;

public final class SpanFactory extends ItemList5 {
   public final NamedEntry create(int kind) {
      NamedEntry span = null;
      switch (kind) {
         case 0:
            span = new KindSelector(0);
            break;
         case 1:
            span = new EastAsianFontEntry();
            break;
         case 2:
            span = new KindSelector(1);
            break;
         case 3:
            span = new TableElement();
      }

      if (span != null) {
         ListUtil.append(span, items);
      }

      return span;
   }

   public static final EnumMaps STYLE_NAMES = new EnumMaps("cs", "ea", "latin", "sym");
}
