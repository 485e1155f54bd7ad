package app.layout;

import app.state.BaseState;

public final class FixedSizeRecord extends BaseState {
	public FixedSizeRecord() {
		super(3);
	}

	@Override
	public void copyFrom(BaseState e, SheetCopier callback) {

	}

	/**
	 * The kind is always 6, whatever the content. copyFrom copies nothing.
	 */
	@Override
	public int getKind() {
		return 6;
	}
}
