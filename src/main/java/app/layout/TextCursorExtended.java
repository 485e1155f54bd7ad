package app.layout;

/**
 * advance returns a TextCursorExtended, so a caller keeps this type across steps.
 */
public interface TextCursorExtended extends RenderTask {
   int getOffset();

   TextCursorExtended advance(FormulaEvalContext c);

   Node4 getResult(FormulaEvalContext c);

   void setResult(FormulaEvalContext context, Node4 node);
}
