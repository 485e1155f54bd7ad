package app.layout;

/**
 * advance returns a TextCursorExtended, so a caller keeps this type across steps.
 */
public interface TextCursorExtended extends RenderTask {
   int getOffset();

   TextCursorExtended advance(ReferenceWalker c);

   Context2 getResult(ReferenceWalker c);

   void setResult(ReferenceWalker context, Context2 node);
}
