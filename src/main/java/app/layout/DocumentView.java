/*
 * View wrapper that builds an item renderer and a line-format hit tester from a shape node, and
 * tracks a font size and a state index. The first release call sets released; later calls do
 * nothing. Only the dispose path also releases the renderer, while finalization just marks the
 * view released.
 */
package app.layout;

import app.geometry.ArcHelper;

public final class DocumentView implements ShapeLayout, TimerModel {
	public final int enabled = 1;
	public final ItemState renderer;
	public boolean released = false;
	public int fontSize;
	public final Object source;
	public int state = 0;
	public final LineFormat layoutCache;

	@Override
	public final TextSink getLayoutState() {
		return this.renderer;
	}

	@Override
	public final void finalize() {
		this.release(false);
	}

	@Override
	public final int getIndex() {
		// enabled is the constant 1, so this always returns the current state value.
		int index = this.enabled;
		if(index == 0) {
			index = 1;
		} else {
			index = this.state;
		}

		return index;
	}

	@Override
	public final ChartElementApi getHitTester() {
		return this.layoutCache;
	}

	public DocumentView(ShapeNode node, Object source) {
		new Color2();
		new Color2();
		this.source = source;
		AbstractCanvas canvas = node.canvas;
		// Derived from the canvas resolution, 96 dpi when there is no canvas.
		this.fontSize = (int)ArcHelper.scale(canvas == null?96.0F:canvas.dpiX, 5.0F, 72.0F, 0.5F);
		this.renderer = new ItemState(node);
		LineFormat loader = new LineFormat(node);
		this.layoutCache = loader;
	}

	@Override
	public final void setHeight(int state) {
		// setHeight stores the state index that getIndex and isActive read, and setWidth
		// overwrites the font size computed in the constructor.
		this.state = state;
	}

	@Override
	public final void disposeView() {
		this.release(true);
	}

	public final void release(boolean disposeRenderer) {
		if(!this.released) {
			if(disposeRenderer) {
				ItemState renderer = this.renderer;
				if(renderer != null) {
					renderer.release(true);
				}
			}

			this.released = true;
		}

	}

	@Override
	public final void setWidth(int fontSize) {
		this.fontSize = fontSize;
	}

	public final boolean isActive() {
		boolean active;
		// Any state other than 1 counts as active, so a new view with state 0 is active.
		if(this.getIndex() != 1) {
			active = true;
		} else {
			active = false;
		}

		return active;
	}
}
