package app.layout;

/**
 * Markup item that can be bound to a FormulaEvalContext and released.
 */
public interface MarkupToken
{
  MarkupToken withContext(FormulaEvalContext context);

  void release();

  boolean isEnabled();

  int getDepth();

  void setContext(FormulaEvalContext context);
}
