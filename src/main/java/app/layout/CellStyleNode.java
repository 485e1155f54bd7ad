/*
 * Resolves a two-colour fill for a drawing: each Colour is resolved against this node's Workbook
 * and the chart that hosts the drawing. The host comes from source.owner.parent, and resolveTable
 * turns it into a Chart only for a Drawable2 or a chart-child shape, otherwise null. Mode 1 makes
 * the primary colour resolve as the secondary. copyFrom copies the mode and both paints from
 * another node.
 */
package app.layout;

import app.state.BaseState;

public final class CellStyleNode extends BaseState {
	
	public int mode;
	
	public Colour primaryPaint;
	public Colour secondaryPaint;
	
	public final EffectHolder source;
	public final Workbook layer;
	
	public final Color2 resolvePrimary() {
		// In mode 1 both colours come from secondaryPaint.
		return mode == 1 ? resolveSecondary()
				: primaryPaint.resolveWith(layer, resolveTable());
	}

	public final Chart resolveTable() {
		final Object ptr = getHost();
		if (ptr == null) return null;
		if (ptr instanceof Drawable2) return ((Drawable2) ptr).owner;
		if (ptr instanceof DrawingShape2 && ((DrawingShape2) ptr).isChartChild()) {
			return (Chart) ((DrawingShape2) ptr).container.chart;
		}
		return null;
	}

    public final Color2 resolveSecondary() {
        return secondaryPaint.resolveWith(layer, resolveTable());
    }
    
	public CellStyleNode(final EffectHolder width, final Workbook shapeData) {
		super(3);
		this.source = width;
		this.layer = shapeData;
		this.primaryPaint = new Colour(true);
		this.secondaryPaint = new Colour(true);
	}
	
	@Override
	public final int getKind() {
		return 5;
	}
	
	@Override
	public final void copyFrom(final BaseState other, final SheetCopier state) {
		final CellStyleNode node = (CellStyleNode) other;
		this.mode = node.mode;
		final Workbook theirData = node.layer;
		// A type-3 colour from a node of another workbook is stored as type 2 with its RGB
		// resolved against that workbook, so the copy does not depend on the other workbook.
		// Same-workbook colours are copied as they are.
		if (node.primaryPaint.getType() == 3 && 
				theirData != layer) {
			primaryPaint.setType( 
					2, node.primaryPaint.getRgb(theirData));
		} else primaryPaint.copyFrom(node.primaryPaint);
		if (node.secondaryPaint.getType() == 3 
				&& theirData != layer) {
			secondaryPaint.setType( 
					2, node.secondaryPaint.getRgb(theirData));
		} else secondaryPaint.copyFrom(node.secondaryPaint);
	}
	
	/** The drawable the paints come from, whose modified mark a colour change clears. */
	public final Object getSource() {
		return getHost();
	}

	@Override
	public final Object getHost() {
		// A null source gives no host, which makes resolveTable return null.
		return source == null ? null : source.owner.parent;
	}

	/**
	 * The pattern's colours as the .xls drawing writer reads them: the foreground is the secondary
	 * paint and the background the primary, as the fill readers set them.
	 */
	public final Color2 getForegroundColor() {
		return resolveSecondary();
	}

	public final Color2 getBackgroundColor() {
		return resolvePrimary();
	}
}
