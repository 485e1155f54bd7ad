package app.pdf.render;

import app.geometry.PathIterator;
import app.graphics.BitmapShape;
import app.graphics.ImageWriter;
import app.graphics.Paint2;
import app.graphics.Rect3;
import app.drawing.Matrix2;

public final class FontShape extends Paint2 implements ContentProvider {
	public ImageWriter font;
	public BitmapShape shape;
	public Rect3 bounds;

	@Override
	public final Object copy() {
		FontShape result = new FontShape();
		result.shape = (BitmapShape) this.shape.copy();
		result.font = this.font.duplicate();
		result.bounds = new Rect3(this.bounds.x, this.bounds.y, this.bounds.width, this.bounds.height);
		return result;
	}

	public FontShape(ImageWriter image, Rect3 rect) {
		this.font = image;
		this.shape = new BitmapShape(image, '\u0000', 0.0F, 0.0F, Math.min(image.getWidth(), rect.width), Math.min(image.getHeight(), rect.height));
		this.shape.transform = new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, rect.x, rect.y).toTransform();
		this.bounds = new Rect3(rect.x, rect.y, rect.width, rect.height);
	}

	public FontShape(ImageWriter image, float x, float y, float width, float height) {
		this.font = image;
		this.shape = new BitmapShape(image, '\u0000', 0.0F, 0.0F, Math.min(image.getWidth(), width), Math.min(image.getHeight(), height));
		this.shape.transform = (new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, x, y)).toTransform();
		this.bounds = new Rect3(x, y, width, height);
	}

	@Override
	public final void validate() {
		this.shape.getClass();
	}

	@Override
	public final Paint2 getContent() {
		return this.shape;
	}

	public FontShape() {
	}

	@Override
	public final void refresh() {
		this.validate();
	}

	@Override
	public final PathIterator getPathIterator() {
		throw new UnsupportedOperationException();
	}
}
