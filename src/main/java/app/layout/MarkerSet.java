/*
 * Holds an icon-set rule (queue, also exposed as thresholds) built from a FormatRule. It fills
 * that rule with evenly spaced threshold values for 3, 4 or 5 icons, and lazily builds a marker
 * list with one point per threshold. getMarkers must run before hasMarkers, getSize or
 * getCustomIcons can see any markers, because markers stays null until then.
 */
package app.layout;

import app.util.ListUtil;

public final class MarkerSet {
   public int maxLevel = 6;
   public boolean enabled = true;
   public boolean finished = false;
   public MarkerList markers = null;
   public FormatRule context = null;
   public final IconSetRule queue;

   public final MarkerList getMarkers() {
      if (this.markers == null) {
         int count = this.queue.count();
         this.markers = new MarkerList(0);

         for (int index = 0; index < count; index++) {
            // Each point pairs maxLevel (6 unless changed) with its threshold index, so three
            // thresholds give (6,0), (6,1) and (6,2).
            IntPoint point = new IntPoint(this.maxLevel, index);
            ItemList5 list = this.markers;
            ListUtil.append(point, list.items);
            list.count();
         }
      }

      return this.markers;
   }

   public MarkerSet(FormatRule context) {
      this.context = context;
      this.queue = new IconSetRule(context);
      this.thresholds = this.queue;
      IconSetRule rule = this.queue;
      rule.restrictEndpoints = true;
   }

   /**
    * Each count adds kind-4 values starting at 0 in steps of 100 divided by count, rounded: 3
    * gives 0, 33 and 67. Any count other than 3, 4 or 5 adds nothing.
    */
   public final void addMarkers(int count) {
      if (count == 3) {
         this.queue.addCfvo(new CellValue(this.context, 4, 0));
         this.queue.addCfvo(new CellValue(this.context, 4, 33));
         this.queue.addCfvo(new CellValue(this.context, 4, 67));
      } else if (count == 4) {
         this.queue.addCfvo(new CellValue(this.context, 4, 0));
         this.queue.addCfvo(new CellValue(this.context, 4, 25));
         this.queue.addCfvo(new CellValue(this.context, 4, 50));
         this.queue.addCfvo(new CellValue(this.context, 4, 75));
      } else if (count == 5) {
         this.queue.addCfvo(new CellValue(this.context, 4, 0));
         this.queue.addCfvo(new CellValue(this.context, 4, 20));
         this.queue.addCfvo(new CellValue(this.context, 4, 40));
         this.queue.addCfvo(new CellValue(this.context, 4, 60));
         this.queue.addCfvo(new CellValue(this.context, 4, 80));
      }
   }

   public final int getSize() {
      // Returns 21 once the marker list is non-empty. An empty queue leaves the list empty, so the
      // size stays maxLevel.
      return this.hasMarkers() ? 21 : this.maxLevel;
   }

   public final boolean hasMarkers() {
      ItemList5 list = this.markers;
      return list != null && list.count() != 0;
   }

   /** The thresholds (queue), as the binary sheet writer reads them. */
   public final IconSetRule thresholds;

   /** hasMarkers, as the binary sheet writer calls it. */
   public final boolean hasCustomIcons() {
      return hasMarkers();
   }

   /** The icons of a custom set (markers). */
   public final MarkerList getCustomIcons() {
      // Null until getMarkers has run.
      return this.markers;
   }
}
