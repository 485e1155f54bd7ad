package app.layout;

/**
 * Segments addressed both by single index and by start/end range, plus a selection cursor that can
 * be set and read.
 */
public interface SegmentList {
   SegmentList copy(int index);

   int size();

   void removeAt(int index);

   SegmentList withTag(Context2 context);

   void setSelection(TextCursor cursor);

   void setRange(int start, int end, TextCursor cursor);

   void setFormat(ReferenceWalker walker);

   SegmentList shift(int offset);

   TextCursor getRange(int start, int end);

   void clearRange(int start, int end);

   boolean isEmpty();

   int first();

   void reset();

   boolean contains(int index);

   boolean overlaps(int start, int end);

   void clear();

   TextCursor getSelection();

   int count();

   Context2 createRange(int index, ReferenceWalker walker);
}
