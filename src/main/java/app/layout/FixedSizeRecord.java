package app.layout;

import core.BaseState;

public final class FixedSizeRecord extends BaseState {
	public FixedSizeRecord() {
		super(3);
	}

	@Override
	public void copyFrom(BaseState e, SheetCopier callback) {

	}

	/**
	 * Size is always 6, whatever the content. copyFrom copies nothing.
	 */
	@Override
	public int size() {
		return 6;
	}
}
