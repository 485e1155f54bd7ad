/*
 * Holds a chart text element's display settings (caption, rotation, orientation and flip codes,
 * and text runs) on top of the widget state it extends. The caption can come from a linked
 * HintInstructions source, which getCaption reads through on every call and caches into caption.
 * setMarked(true) drops the caption, runs and source together, while setCaption clears the marked
 * flag again. copyImageFrom clones another element, building a new source and new runs owned by
 * this element instead of sharing the other's.
 */
package app.layout;

import app.util.ListUtil;
import java.util.ArrayList;

public class ImageInfo
  extends WidgetState
{
  public String caption;
  public int rotation;
  public int orientation = 1;
  public int flip = 1;
  public ArrayList items;
  public boolean mirrored = false;
  public boolean locked = false;
  public int index = 0;
  public boolean boxed = false;
  public boolean marked = true;
  public boolean nullCaption;
  public HintInstructions source;
  public boolean defaultRotation = true;
  public boolean enabled2 = true;

  /**
   * When a source is linked, its text overwrites the stored caption on each call, so a caption set
   * directly is replaced once a source exists.
   */
  public String getCaption()
  {
    if (this.source != null) {
      this.caption = this.source.getCaptionText();
    }
    return this.caption;
  }

  public boolean isMarked() {
    return this.marked;
  }

  /**
   * Marking clears the runs, caption and source before setting the flag; unmarking keeps whatever
   * is stored.
   */
  public final void setMarked(boolean value) {
    if (value) {
      this.items = null;
      this.caption = null;
      this.source = null;
    }

    this.marked = value;
  }

  /**
   * Accepts -90 to 90 inclusive, with 255 as the only other allowed value: 91 throws, while 255 is
   * stored. A throw happens before any field changes, so defaultRotation stays set.
   */
  public final void setRotation(int angle) {
    if (angle < -90 || angle > 90) {
      if (angle != 255) {
        throw new IllegalArgumentException("Invalid rotation : it must be between -90 and 90 or equal 255");
      }
    }

    this.rotation = angle;
    this.defaultRotation = false;
  }

  /**
   * Any value outside 1, 3, 6, 7 and 8 is ignored silently, keeping the previous orientation.
   */
  public final void setOrientation(int value) {
    if (value == 1 || value == 3 || value == 6 || value == 7 || value == 8) {
      this.orientation = value;
    }
  }

  public final void setFlip(int value) {
    if (value == 0 || value == 1 || value == 3 || value == 6 || value == 9) {
      this.flip = value;
    }

  }

  /**
   * A null caption sets nullCaption, but a later non-null caption does not clear that flag.
   */
  public final void setCaption(String text) {
    this.caption = text;
    this.marked = false;
    if (text == null)
      this.nullCaption = true;
  }

  public ImageInfo(Chart chart) {
    super(chart);
  }

  /** copyImageFrom, as the label classes call it */
  public final void copyBaseFrom(ImageInfo other, SheetCopier copier) {
    copyImageFrom(other, copier);
  }

  public final void copyImageFrom(ImageInfo other, SheetCopier copier) {
    copyFrom(other, copier);
    this.rotation = other.rotation;
    this.orientation = other.orientation;
    this.flip = other.flip;
    this.mirrored = other.mirrored;
    this.index = other.index;
    this.marked = other.marked;
    this.nullCaption = other.nullCaption;
    this.enabled2 = other.enabled2;
    // The source is rebuilt only when this element has a context with a sheet; otherwise
    // this.source keeps its previous value.
    if (other.source != null && this.context != null && this.context.sheet != null) {
      this.source = new HintInstructions(this.context);
      this.source.copyFrom(other.source, copier);
    }

    this.caption = other.caption;
    // A null or empty run list on the other element leaves this.items as it was, rather than
    // clearing it.
    if (other.items != null && other.items.size() > 0) {
      this.items = new ArrayList();
      for (int i = 0; i < other.items.size(); i++) {
        CellBase cell = (CellBase)other.items.get(i);
        // Each text run is recreated at the same place, owned by this widget, with a copy of its
        // font.
        CellBase copy = new CellBase(cell.offset, cell.length, this.context.workbook, this);
        copy.copyFrom(cell, copier);
        ListUtil.add(copy, this.items);
      }
    }

    this.boxed = other.boxed;
  }

  /**
   * Returns null when no source is linked.
   */
  public final String getSource() {
    return this.source == null ? null : this.source.getSourceText();
  }

  /** The font the caption's runs fall back to: the element's text style. */
  public final TextStyle3 getFormat() {
    return getTextStyle();
  }

  /** The text is made automatically (a chart text record's option 0x10). */
  public boolean captionFlag;
  /** The text is deleted (a chart text record's option 0x40). */
  public boolean hideCaption;

  public final void setCaptionFlag(boolean value) {
    this.captionFlag = value;
  }
}
