/*
 * Keeps a disabled, hidden style entry together with a list of LayoutSlot entries keyed by depth.
 * insertLayer registers each format in the owner's catalog and keeps the returned order. findLayer
 * later rebuilds a CellFormat2 from the slot's format, or from that catalog entry. putLayer writes
 * straight to the style entry and never touches the slot list.
 */
package app.layout;

import app.util.ListUtil;
import java.util.ArrayList;

public final class LayerStore {
	public final CollectionHolder layers;
	public final SlicerStyleProvider owner;

	public GlyphList tree;

	/**
	 * This constructor adds a new style under the name; the other one looks up an existing style
	 * by that name.
	 */
	public LayerStore(StyleCollection s, String name, SlicerStyleProvider owner) {
		var styleIndex = s.addStyle(name);
		var style = s.getStyle(styleIndex);
		(this.layers = style).enabled = false;
		style.visible = false;
		this.owner = owner;
		this.tree = new GlyphList(1, this);
	}

	public LayerStore(String name, SlicerStyleProvider owner) {
		this.owner = owner;
		this.tree = new GlyphList(1, this);
		(this.layers = owner.context.getStyles().findStyle(name)).enabled = false;
		this.layers.visible = false;
	}

	public final CellFormat2 findLayer(int depth) {
		// 查找深度为 depth 的 LayoutSlot,并据其样式或目录编号构建 CellFormat2
		var lss = this.tree;
		LayoutSlot lsm = null;
		// The first slot with the depth wins, so a later slot with the same depth is never found.
		for (int i = 0; i < lss.size(); i++) {
			ArrayList items = lss.items;
			if (((LayoutSlot) items.get(i)).depth == depth) {
				lsm = (LayoutSlot) items.get(i);
				break;
			}
		}
		// Stays null when no slot has the depth.
		CellFormat2 defFmt = null;
		if (lsm != null) {
			var list = lsm.owner;
			defFmt = new CellFormat2(((LayerStore) list.host).owner.context);
			if (lsm.connector != null)
				defFmt.apply(lsm.connector, null);
			else {
				// 既无样式也无目录编号时返回 null
				if (lsm.order == -1)
					return null;
				defFmt.apply(((LayerStore) list.host).owner.context.getCatalog().getFormat(lsm.order), null);
			}
		}
		return defFmt;
	}

	public final void insertLayer(int depth, CellFormat2 cel) {
		// The slot list is recreated if it was cleared, so insertion always has a list to add to.
		if (this.tree == null)
			this.tree = new GlyphList(1, this);
		var lsm = new LayoutSlot(this.tree, depth);
		lsm.connector = cel;
		// The catalog order is what findLayer falls back to when a slot has no format object.
		lsm.order = ((LayerStore) this.tree.host).owner.context.getCatalog().registerFormat(cel);
		var lss                                           = this.tree;
		ListUtil.add(lsm, lss.items);
		lss.size();
	}

	public final void putLayer(int depth, CellFormat2 cel) {
		this.layers.addEntry(depth, cel);
	}
}
