package app.layout;

import app.io.ByteSink;

/**
 * Only sets record type 144. Writing is left entirely to BaseLink.
 */
public final class FlushBlock extends BaseLink {
   public boolean dirty;

   public FlushBlock() {
      this.recordType = 144;
   }

   @Override
   public final void writeTo(ByteSink sink) {
      super.writeTo(sink);
   }

    /** The sort has more keys than the three this record holds, so the SORTDATA records follow it. */
    public boolean incomplete;
}
