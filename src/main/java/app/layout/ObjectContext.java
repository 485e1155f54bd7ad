/*
 * Formatting state tied to an owner object: alignment, style flags, visibility, an optional
 * explicit size, and line, fill, border and frame sub-states created on demand. Each ensure method
 * builds its sub-state once and, when the owner is a Cell whose style options carry defaults,
 * seeds it from the matching default. Owner type and style source are read through the owner,
 * which may be a Cell, a CellRef, a FormulaToken3 or another object. copyFrom duplicates another
 * context into this one through the same ensure methods.
 */
package app.layout;

import app.util.ListUtil;
import java.util.ArrayList;

public final class ObjectContext {
	public final Object owner;
	public boolean bold;
	public int alignment;
	public BorderState borderState;
	public int explicitSize;
	public boolean sizeSet;
	public boolean italic;
	public boolean underline;
	public boolean wrap;
	public boolean visible;
	public AnchorSet fillState;
	public ArrayList items;
	public Drawable2 lineState;

	public ObjectContext(Object owner) {
		this.italic = false;
		this.underline = false;
		this.visible = true;
		this.alignment = 0;
		this.bold = false;
		this.wrap = false;
		this.owner = owner;
	}

	/**
	 * Scalars are copied directly. Line, fill and border sub-states are created here if needed and
	 * then filled from the source, and any the source lacks stay unchanged here. The frame is
	 * recreated with only the tag, data is shared by reference, and items gets a new list holding
	 * the same elements.
	 */
	public final void copyFrom(ObjectContext source, SheetCopier callback) {
		this.alignment = source.alignment;
		this.italic = source.italic;
		this.bold = source.bold;
		this.wrap = source.wrap;
		this.explicitSize = source.explicitSize;
		this.sizeSet = source.sizeSet;
		this.visible = source.visible;
		this.underline = source.underline;
		if(source.lineState != null) {
			// ensureLineState may first seed the new state from the cell defaults; the source's
			// values are then copied on top.
			this.ensureLineState();
			this.lineState.copyFrom(source.lineState, callback);
		}

		if(source.fillState != null) {
			this.ensureFillState();
			this.fillState.copyFrom(source.fillState);
		}

		if(source.borderState != null) {
			this.ensureBorderState();
			this.borderState.copyFrom(source.borderState, callback);
		}

		if(source.frame != null) {
			this.frame = new TaggedValue(this);
			this.frame.tag = source.frame.tag;
		}

		this.data = source.data;
		ArrayList sourceItems = source.items;
		if(sourceItems != null) {
			int count = sourceItems.size();
			// A null or empty source list leaves this context's items as they were instead of
			// clearing them.
			if(count > 0) {
				this.items = new ArrayList();

				for(int index = 0; index < source.items.size(); ++index) {
					ArrayList target = this.items;
					Object item = source.items.get(index);
					ListUtil.append(item, target);
				}
			}
		}

	}

	public final void setExplicitSize(int size) {
		// Setting this flag makes getIndent return the stored size instead of the type default.
		this.sizeSet = true;
		this.explicitSize = size;
	}

	public byte[] data;

	public final int getOwnerType() {
		Object owner = this.owner;
		if(owner instanceof Cell) {
			return ((Cell)owner).styleOptions.type;
		}

		if(owner instanceof CellRef) {
			return ((CellRef)owner).cell.styleOptions.type;
		}

		if(owner instanceof FormulaToken3) {
			return ((FormulaToken3)owner).type;
		}

		// 14 is the fallback for a null owner or an owner of any other class.
		return 14;
	}

	public TaggedValue frame;

	// Falls back to a default per owner type unless a size was set explicitly.
	public final int getIndent() {
		if(!this.sizeSet) {
			// Types 9 to 11 and 17 to 20 give 0, 21 to 27 give 4, 28 to 34 give 3, and 50 to 56
			// give 1. Any other type falls through to the stored explicitSize; for example, a
			// FormulaToken3 of type 30 with no size set yields 3.
			switch(this.getOwnerType()) {
			case 9:
			case 10:
			case 11:
				return 0;
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			default:
				break;
			case 17:
			case 18:
			case 19:
			case 20:
				return 0;
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
				return 4;
			case 28:
			case 29:
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:
				return 3;
			case 50:
			case 51:
			case 52:
			case 53:
			case 54:
			case 55:
			case 56:
				return 1;
			}
		}

		return this.explicitSize;
	}

	public final Chart getStyleSource() {
		Object owner = this.owner;
		Chart chart = null;
		// Stays null for a null owner or an owner of any other class.
		if(owner == null) {
			chart = null;
		} else if(owner instanceof CellRef) {
			chart = (Chart)((CellRef)owner).cell.glyphs.chart;
		} else if(owner instanceof Cell) {
			chart = (Chart)((Cell)owner).glyphs.chart;
		} else if(owner instanceof FormulaToken3) {
			chart = ((FormulaToken3)owner).parent.owner;
		}

		return chart;
	}

	public final TaggedValue ensureFrame() {
		if(this.frame == null) {
			TaggedValue frame = new TaggedValue(this);
			this.frame = frame;
		}

		return this.frame;
	}

	public final void ensureLineState() {
		if(this.lineState == null) {
			Chart chart = this.getStyleSource();
			Drawable2 state = new Drawable2(chart, this);
			this.lineState = state;
			// Only Cell owners are seeded. A CellRef owner, though it leads to a cell, gets no
			// defaults here.
			boolean isCell = this.owner instanceof Cell;
			if(isCell && ((Cell)this.owner).styleOptions != null && ((Cell)this.owner).styleOptions.defaults != null) {
				state = ((Cell)this.owner).styleOptions.defaults.lineState;
				if(state != null) {
					// The variable is reused: it first holds the default line state for the null
					// test, then the new state that receives the copy.
					state = this.lineState;
					state.copyFrom(((Cell)this.owner).styleOptions.defaults.lineState, (SheetCopier)null);
				}
			}
		}

	}

	public final void ensureFillState() {
		if(this.fillState == null) {
			Chart chart = this.getStyleSource();
			AnchorSet state = new AnchorSet(chart, this);
			this.fillState = state;
			boolean isCell = this.owner instanceof Cell;
			if(isCell && ((Cell)this.owner).styleOptions != null && ((Cell)this.owner).styleOptions.defaults != null) {
				state = ((Cell)this.owner).styleOptions.defaults.fillState;
				if(state != null) {
					state = this.fillState;
					CellProperties inherited = ((Cell)this.owner).styleOptions.defaults.fillState;
					state.copyFrom(inherited);
				}
			}
		}

	}

	public final void ensureBorderState() {
		if(this.borderState == null) {
			// Unlike line and fill, the border state is given the owner itself rather than the
			// chart from getStyleSource.
			BorderState state = new BorderState(this.owner, this);
			this.borderState = state;
			boolean isCell = this.owner instanceof Cell;
			if(isCell && ((Cell)this.owner).styleOptions != null && ((Cell)this.owner).styleOptions.defaults != null) {
				BorderState inherited = ((Cell)this.owner).styleOptions.defaults.borderState;
				if(inherited != null) {
					inherited = this.borderState;
					inherited.copyFrom(((Cell)this.owner).styleOptions.defaults.borderState, (SheetCopier)null);
				}
			}
		}

	}
}
