package app.layout;

/**
 * Both overridden methods do nothing. index starts at 0.
 */
public final class Slot implements RenderTask {

	public int index = 0;
	
	public Object value;
	
	@Override
	public final void setEnabled(boolean mode) {
	
	}

	@Override
	public final void execute(ReferenceWalker v) {
	
	}

	/** A slot holds a value and has nothing to run. */
	@Override
	public final boolean isFinished() {
		return true;
	}
}
