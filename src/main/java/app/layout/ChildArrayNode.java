/*
 * Formula node that keeps its own array of child cursors. Once flush has marked it evaluated, each
 * advance copies those children into operands, and clear can later restore children from that
 * copy. Before flush, advance and current hand back the bound configuration itself with its cache
 * dropped. After flush, current wraps the live children in a new configuration.
 */
package app.layout;

public abstract class ChildArrayNode extends FormulaNode implements FormatState {
	public TextCursor[] children;

	public ChildArrayNode(int start, int end, BuildConfig config, ReferenceWalker walker, TextCursor[] children) {
		super(start, end, config, walker, children);
		this.children = children;
	}

	@Override
	public final TextCursor advance(boolean stopOnMatch) {
		boolean evaluated = this.evaluated;
		ReferenceWalker walker = this.context;
		BuildConfig config = this.boundArgs;
		if(evaluated) {
			TextCursor[] current = this.children;
			int length = current.length;
			// Requires operands to be at least as long as children, or arraycopy throws.
			System.arraycopy(current, 0, this.operands, 0, length);
			if(config.matches(walker, true)) {
				if(stopOnMatch) {
					return null;
				}

				current = this.children;
				length = current.length;
				// The returned configuration gets its own copy, so later changes to children do
				// not reach it.
				TextCursor[] copy = new TextCursor[length];
				System.arraycopy(current, 0, copy, 0, length);
				return new BuildConfig(config.kind, config.context, copy);
			}
		} else if(stopOnMatch && config.matches(walker, true)) {
			return null;
		}

		config.cache = null;
		return config.resolve(walker);
	}

	@Override
	public final void clear() {
		if(this.evaluated) {
			TextCursor[] operands = this.operands;
			this.children = new TextCursor[operands.length];
			System.arraycopy(operands, 0, this.children, 0, this.children.length);
		}
	}

	@Override
	public final TextCursor current() {
		boolean evaluated = this.evaluated;
		BuildConfig config = this.boundArgs;
		if(evaluated) {
			// Unlike advance, this shares the live children array instead of copying it.
			BuildConfig copy = new BuildConfig(config.kind, config.context, this.children);
			return copy;
		} else {
			config.cache = null;
			return config;
		}
	}

	@Override
	public final boolean isEnabled() {
		return this.evaluated;
	}

	@Override
	public final boolean isValid() {
		return false;
	}

	@Override
	public final TextCursor last() {
		return null;
	}

	@Override
	public final void flush() {
		this.evaluated = true;
	}
}
