package app.layout;

/**
 * A bound-expression node of the expression tree. Holds a copy of the
 * binding expression whose left side is filled in on each reduce and whose
 * right side is the advanced source operand.
 */
public final class PositionedNode extends NodeBase implements NumericOps {

	/** Copy of the binding expression, reused across reduces. */
	public final BinaryExpression expression;

	/** Right-hand operand of the original binding. */
	public final TextCursor source;

	/** The right-hand operand advanced to the current walker. */
	public TextCursor current;

	public PositionedNode(ReferenceWalker walker, BinaryExpression binding, int start, int end,
	                      TextCursor current) {
		super(walker, start, end);
		// A new instance from the binding. Its left side stays EmptyNode until a reduce fills it
		// in.
		this.expression = binding.newInstance();
		this.expression.left = EmptyNode.INSTANCE;
		this.source = binding.right;
		this.current = current.advance(walker);
		this.expression.right = this.current;
	}

	/**
	 * Shape-preserving reduce: left = a, right = current. A dirty node
	 * builds a fresh expression instead of reusing the stored one.
	 *
	 * @param a the already reduced value node
	 *
	 * @return the expression with {@code a} on the left
	 */
	@Override
	public TextCursor reduce(TextCursor a) {
		// The stored expression is reused and changed on each reduce. A dirty node builds a new
		// one, so expressions returned earlier keep their operands.
		if (dirty) {
			BinaryExpression clone = expression.newInstance();
			clone.left = a;
			clone.right = this.current;
			return clone;
		}
		BinaryExpression expression = this.expression;
		expression.left = a;
		// The left side changed, so a cached value from the earlier left is dropped.
		expression.cache = null;
		return expression;
	}

	/**
	 * Evaluates the expression with {@code a} on the left.
	 *
	 * @param a       the already reduced left node
	 * @param isFirst whether a matching {@code a} yields null
	 *
	 * @return the evaluated result, or null when {@code isFirst} and {@code a} matches
	 */
	@Override
	public TextCursor reduceWith(TextCursor a, boolean isFirst) {
		BinaryExpression binding = expression;
		ReferenceWalker walker1 = walker;

		// On the first pass a matching a yields null instead of an evaluated result.
		if (isFirst) {
			if (a.matchesOption(walker1, true)) {
				return null;
			}
		} else if (dirty && a.matchesOption(walker1, true)) {
			BinaryExpression expression = binding.newInstance();
			expression.left = a;
			expression.right = current;
			return expression;
		}

		binding.left = a;
		binding.cache = null; // invalidate stale cached value
		TextCursor result = binding.evaluate(walker1);

		// a zero number result is replaced by the shared ZERO value
		return result.countHits() == 3 && ((NumberValue) result).isZero() ? NumberValue.ZERO : result;
	}

	/**
	 * Re-bind the source operand to the new walker.
	 */
	@Override
	public void rebind(ReferenceWalker walker) {
		// With no source, current keeps its earlier value.
		super.rebind(walker);
		TextCursor source = this.source;
		if (source != null) {
			TextCursor advanced = this.current = source.advance(walker);
			expression.right = advanced;
		}
	}

	/**
	 * Builds a new node for the given walker, or for this node's walker when
	 * {@code actorRef} is null.
	 */
	@Override
	public MarkupToken withContext(ReferenceWalker actorRef) {
		// The new node builds its own expression instance and advances current again for the
		// chosen walker.
		return new PositionedNode(actorRef == null ? this.walker : actorRef,
			this.expression, this.start, this.end,
			this.current);
	}
}
