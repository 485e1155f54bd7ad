/*
 * Holds three untyped slots whose contents depend on how the builder is used. merge and
 * evaluateAll keep a result or cell-array accumulator in context and a render task in tag. build
 * expects context to be an android Context, parent an ae0 and tag a String. copy hands the same
 * context and tag objects to the new builder after disabling them, and markAll enables them again.
 */
package app.layout;

import android.content.Context;
import app.chart.ChartUtils;
import app.text.ViewFinder;

public final class ComponentBuilder {
   public Object context;
   public Object parent;
   public Object tag;

   public ComponentBuilder() {
      this.parent = null;
      this.context = null;
      this.tag = null;
   }

   public ComponentBuilder(com.google.android.gms.internal.ads.ae0 parent) {
      this.parent = parent;
      this.context = null;
      this.tag = null;
   }

   /**
    * State 3 always stores the value. State 2 acts only when the range width is above 1, and state
    * 1 only when its height is above 1; either accumulates into a CellArray when the range spans
    * both ways. Multi-values pass through cachedLayout before being stored.
    */
   public final Context2 merge(ReferenceWalker walker, Context2 value) {
      int state = walker.state;
      if (state != 1) {
         if (state != 2) {
            if (state == 3) {
               if (value.isMultiValue()) {
                  value = android.support.v4.media.b_2.cachedLayout(walker, value);
               }

               this.context = value;
               return value;
            }
         } else if (walker.range.getWidth() > 1) {
            Context2 result;
            if (value.isMultiValue()) {
               result = android.support.v4.media.b_2.cachedLayout(walker, value);
            } else {
               result = value;
            }

            if (walker.range.getHeight() > 1) {
               Object current = this.context;
               TextCursorExtended cursor = (TextCursorExtended)current;
               if (current == null) {
                  // The first call creates the accumulator, with flag true for state 2 and false
                  // for state 1; later calls keep feeding the same one.
                  cursor = new CellArray(walker, true);
                  this.context = cursor;
               }

               cursor.setResult(walker, result);
               return result;
            }

            this.context = result;
            return result;
         }
      } else if (walker.range.getHeight() > 1) {
         if (value.isMultiValue()) {
            value = android.support.v4.media.b_2.cachedLayout(walker, value);
         }

         if (walker.range.getWidth() > 1) {
            TextCursorExtended cursor = (TextCursorExtended)this.context;
            if (cursor == null) {
               cursor = new CellArray(walker, false);
               this.context = cursor;
            }

            cursor.setResult(walker, value);
            return value;
         }

         this.context = value;
         return value;
      }

      // Reached for any other state, for state 2 with width 1 or less, and for state 1 with height
      // 1 or less; the value is returned without cachedLayout.
      this.context = ChartUtils.SECOND_INSTANCE;
      return value;
   }

   public final void clear() {
      this.parent = null;
      this.context = null;
      this.tag = null;
   }

   /**
    * Advances the accumulator first. A different task returned by advance is enabled and replaces
    * context, and it must also be a TextCursorExtended for the execute cast. The tag task runs
    * after it.
    */
   public final void evaluateAll(ReferenceWalker walker) {
      Object current = this.context;
      TextCursorExtended cursor = (TextCursorExtended)current;
      if (current != null) {
         RenderTask next = cursor.advance(walker);
         if ((TextCursorExtended)this.context != next) {
            next.setEnabled(true);
            this.context = next;
         }

         ((TextCursorExtended)this.context).execute(walker);
      }

      Object tagValue = this.tag;
      RenderTask task = (RenderTask)tagValue;
      if (tagValue != null) {
         task.execute(walker);
      }

   }

   public final ComponentBuilder copy() {
      ComponentBuilder result = new ComponentBuilder();
      Object value = this.parent;
      TextCursor parentCursor = (TextCursor)value;
      if (value != null) {
         // parent is copied through TextCursor.copy. context and tag are handed over as the same
         // objects, disabled first, so the original builder sees the disabled state too.
         result.parent = parentCursor.copy();
      }

      value = this.context;
      TextCursorExtended cursor = (TextCursorExtended)value;
      if (value != null) {
         cursor.setEnabled(false);
         result.context = (TextCursorExtended)this.context;
      }

      value = this.tag;
      RenderTask task = (RenderTask)value;
      if (value != null) {
         task.setEnabled(false);
         result.tag = (RenderTask)this.tag;
      }

      return result;
   }

   public final void markAll() {
      Object value = this.context;
      TextCursorExtended cursor = (TextCursorExtended)value;
      if (value != null) {
         cursor.setEnabled(true);
      }

      value = this.tag;
      RenderTask task = (RenderTask)value;
      if (value != null) {
         task.setEnabled(true);
      }

   }

   public final com.google.android.gms.internal.ads.re0 build() {
      // Fails through checkRequirement unless context is an android Context; parent and tag are
      // cast to ae0 and String.
      ViewFinder.checkRequirement((Context)this.context, Context.class);
      return new com.google.android.gms.internal.ads.re0((com.google.android.gms.internal.ads.ae0)this.parent, (Context)this.context, (String)this.tag);
   }
}
