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

  /** setContext under the name the formula nodes and states give it. */
  default void bindContext(ReferenceWalker context) {
    setContext(context);
  }

  /** release under the name the formula nodes and states give it. */
  default void flush() {
    release();
  }
}
