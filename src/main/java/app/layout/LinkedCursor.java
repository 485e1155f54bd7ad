/*
 * Holds a binary expression whose right operand is supplied later. The constructor clones the
 * template node, sets its left side and leaves the right side empty. reduce and reduceWith either
 * complete that held node in place or, when reversed, build a new node from the current left
 * operand. bindContext and withContext re-attach the left operand to another walker.
 */
package app.layout;

public final class LinkedCursor
extends CursorBase
implements NumericOps {
  public final TextCursor original;
  public final BinaryExpression node;
  public TextCursor current;

  public LinkedCursor(ReferenceWalker referenceWalker, BinaryExpression binaryExpression, int n, int n2, TextCursor textCursor) {
    super(referenceWalker, n, n2);
    this.node = binaryExpression.newInstance();
    // EmptyNode stands in for the right side until reduce or reduceWith sets it.
    this.node.right = EmptyNode.INSTANCE;
    this.original = binaryExpression.left;
    this.current = textCursor.slice(referenceWalker);
    this.node.left = textCursor;
  }

  @Override
  public TextCursor reduce(TextCursor textCursor) {
    // In reversed mode the held node is left untouched and a new node is returned.
    if (this.reversed) {
      BinaryExpression expression;
      expression = this.node.newInstance();
      expression.left = this.current;
      expression.right = textCursor;
      return expression;
    }
    this.node.right = textCursor;
    // Clearing cache keeps a result computed for the previous right operand from being reused.
    this.node.cache = null;
    return this.node;
  }

  @Override
  public TextCursor reduceWith(TextCursor textCursor, boolean bl) {
    // With bl set, an operand matching the walker's option ends the reduction with null.
    if (bl) {
      if (textCursor.matchesOption(this.walker, true)) {
        return null;
      }
    } else if (this.reversed && textCursor.matchesOption(this.walker, true)) {
      BinaryExpression expression;
      expression = this.node.newInstance();
      expression.left = this.current;
      expression.right = textCursor;
      return expression;
    }
    this.node.right = textCursor;
    this.node.cache = null;
    textCursor = this.node.advance(this.walker);
    // A result reporting countHits 3 is read as a NumberValue, and a zero one is replaced by the
    // shared NumberValue.ZERO.
    if (textCursor.countHits() == 3 && ((NumberValue)textCursor).isZero()) {
      return NumberValue.ZERO;
    }
    return textCursor;
  }

  @Override
  public void bindContext(ReferenceWalker referenceWalker) {
    super.bindContext(referenceWalker);
    if (this.original != null) {
      this.current = this.original.slice(referenceWalker);
      this.node.left = this.current;
    }
  }

  @Override
  public MarkupToken withContext(ReferenceWalker referenceWalker) {
    LinkedCursor linkedCursor;
    linkedCursor = new LinkedCursor(referenceWalker == null ? this.walker : referenceWalker, this.node, this.start, this.end, this.current);
    return linkedCursor;
  }
}
