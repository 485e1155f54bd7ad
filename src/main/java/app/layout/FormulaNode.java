package app.layout;

public abstract class FormulaNode implements MarkupToken {
	public final BuildConfig boundArgs;
	/** The call as given, the walker, the arguments as given and the live ones, and the cell, as the array nodes name them. */
	public final BuildConfig config;
	public final ReferenceWalker context;
	public final TextCursor[] sources;
	public final TextCursor[] cursors;
	public final int index;
	public final int count;
	public final TextCursor[] args;
	public final FormulaToken2 target;
	public final TextCursor[] operands;
	public final int rowIndex;
	public final int colIndex;
	public boolean evaluated;

	public FormulaNode(int rowIndex, int colIndex, BuildConfig config, ReferenceWalker target, TextCursor[] operands) {
		this.target = target;
		this.config = config;
		this.context = target;
		this.sources = config.cursors;
		this.cursors = operands;
		this.index = rowIndex;
		this.count = colIndex;
		// boundArgs keeps the scope and mode from config but swaps in operands as its cursors,
		// while args keeps config's own cursors.
		this.boundArgs = new BuildConfig(config.scope, config.mode, operands);
		this.args = config.cursors;
		this.operands = operands;
		this.rowIndex = rowIndex;
		this.colIndex = colIndex;
		this.evaluated = false;
	}

	@Override
	public final int getDepth() {
		return 6;
	}

	@Override
	public boolean isEnabled() {
		return this.evaluated;
	}

	@Override
	public void bindContext(ReferenceWalker context) {
		// Copies the row and column only when context is a different object from target.
		if (context != this.target) {
			this.target.row = context.row;
			this.target.column = context.column;
		}

	}

	@Override
	public void flush() {
		this.evaluated = true;
	}

	@Override
	public void setContext(ReferenceWalker context) {
		bindContext(context);
	}

	@Override
	public void release() {
		flush();
	}
}
