package app.layout;

/**
 * Markup item that can be bound to a ReferenceWalker and released.
 */
public interface MarkupToken
{
  MarkupToken withContext(ReferenceWalker context);

  void release();

  boolean isEnabled();

  int getDepth();

  void setContext(ReferenceWalker context);
}
