package app.layout;

/**
 * Markup item that can be bound to a RenderContext and released.
 */
public interface MarkupToken
{
  MarkupToken withContext(RenderContext context);

  void release();

  boolean isEnabled();

  int getDepth();

  void setContext(RenderContext context);
}
