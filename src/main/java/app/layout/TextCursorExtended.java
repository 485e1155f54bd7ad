package app.layout;

/**
 * advance returns a TextCursorExtended, so a caller keeps this type across steps.
 */
public interface TextCursorExtended extends RenderTask {
   int getOffset();

   TextCursorExtended advance(ReferenceWalker c);

   Context2 getResult(ReferenceWalker c);

   void setResult(ReferenceWalker context, Context2 node);

   /** advance, as the criteria slots call it. */
   default TextCursorExtended update(ReferenceWalker c) {
      return advance(c);
   }

   /** getResult, as the criteria slots call it. */
   default Context2 getCached(ReferenceWalker c) {
      return getResult(c);
   }

   /** setResult, as the criteria slots call it. */
   default void add(ReferenceWalker context, Context2 node) {
      setResult(context, node);
   }
}
