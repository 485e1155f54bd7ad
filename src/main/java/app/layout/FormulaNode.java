package app.layout;

public abstract class FormulaNode implements MarkupToken {
	public final BuildConfig boundArgs;
	public final TextCursor[] args;
	public final FormulaToken2 target;
	public final TextCursor[] operands;
	public final int rowIndex;
	public final int colIndex;
	public boolean evaluated;

	public FormulaNode(int rowIndex, int colIndex, BuildConfig config, FormulaToken2 target, TextCursor[] operands) {
		this.target = target;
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
	public void bindContext(FormulaToken2 context) {
		// Copies start and end only when context is a different object from target.
		if (context != this.target) {
			this.target.start = context.start;
			this.target.end = context.end;
		}

	}

	@Override
	public void flush() {
		this.evaluated = true;
	}
}
