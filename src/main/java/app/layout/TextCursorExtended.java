package app.layout;

/**
 * advance returns a TextCursorExtended, so a caller keeps this type across steps.
 */
public interface TextCursorExtended extends RenderTask {
   int getOffset();

   TextCursorExtended advance(RenderContext c);

   Node4 getResult(RenderContext c);

   void setResult(RenderContext context, Node4 node);
}
