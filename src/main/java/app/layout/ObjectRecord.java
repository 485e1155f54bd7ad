/*
 * Carries one label's formatting, as a record gives it, and pushes it onto live styles and
 * widgets. applyFormatting picks the target style from the entry that the record link's item index
 * and ref key name: a cell's own style, one child of a cell, or a presenter's helper. It then
 * calls copyTo for geometry, color, path and data slots before it sets caption, placement, text
 * and flag bits. When the target is a whole cell's style, copyState then spreads it to each child
 * style that has no record of its own. copyToChartObject applies the same state to a chart widget,
 * and getRecordData lazily creates the link the other methods read.
 */
package app.layout;

import app.lang.ObjectUtil;
import app.util.ListUtil;
import java.util.ArrayList;
import java.util.Iterator;

public final class ObjectRecord extends ImageInfo {
  /**
   * When true, applyFormatting and copyToChartObject leave the target's rotation untouched.
   */
  public boolean skipFormat;
  /**
   * Used only after setPlacement clears usesDefaultPlacement; applyFormatting writes it as the
   * style's indent width.
   */
  public int placement;
  public CellBounds linkedCell;
  /**
   * Used only when autoPosition is false; a null or empty text falls back to textDirection as the
   * format index.
   */
  public String text;
  public final Workbook2 sheet;
  public boolean keepSize;
  /**
   * Read through its low 16 bits: 0x10 is the caption flag, 0x40 hides the caption, and 0x4,
   * 0x1000, 0x2000 and 0x4000 feed style flags.
   */
  public int options;
  public int textDirection;
  public boolean visibleFlag;
  public GlyphMetrics layout;
  public Color2 formatRef;
  public boolean autoPosition;
  public boolean flagDefault;
  public LabelLink recordData;
  public boolean locked2;
  public boolean usesDefaultPlacement;

  public ObjectRecord(Workbook2 sheet, Chart chart) {
    super(chart);
    this.usesDefaultPlacement = true;
    this.visibleFlag = false;
    this.autoPosition = true;
    this.skipFormat = false;
    this.keepSize = false;
    this.flagDefault = false;
    this.sheet = sheet;
  }

  /**
   * Copies one style's state onto another; applyFormatting uses it to spread a whole-cell style to
   * child styles. The target's cached bounds are cleared whichever value usesDefault takes, and
   * bold, italic and strikeout are only ever switched on, and only when the source's dirty2 is
   * set.
   */
  public static void copyState(ShapeType source, ShapeType target) {
    TextStyle3 value;
    if (target.usesDefault = source.usesDefault) {
      if ((value = target.cachedBounds) != null) {
        value.bounds = null;
      }
    } else if ((value = target.cachedBounds) != null) {
      value.bounds = null;
    }
    target.depth = source.depth;
    target.computing = source.computing;
    target.getAnchorSet().copyFrom(source.getAnchorSet());
    target.getPathResolver().copyFrom(source.getPathResolver(), null);
    target.cacheIndex = source.cacheIndex;
    if ((value = source.getFontStyle()) != null) {
      target.resolveBounds().setFont(value, null);
    }
    target.autoFormat = source.isAutoFormat();
    // Sets bit 0 of flags3, as applyFormatting also does for its own target.
    int flags = target.flags3 | 1;
    target.flags3 = (byte) flags;
    // Non-empty explicit text wins; otherwise the source's format index is copied.
    if (!source.isAutoFormat()) {
      if (source.getDisplayText() != null && !"".equals(source.getDisplayText())) {
        target.setText(source.getDisplayText());
      } else {
        target.formatIndex = source.getFormatIndex();
      }
    }
    target.setRotation(source.rotation);
    target.setOrientation(source.orientation);
    target.setFlip(source.flip);
    target.index = source.index;
    if (source.dirty2) {
      if (source.isBold()) {
        target.setBold(true);
      }
      if (source.isItalic()) {
        target.setItalic(true);
      }
      if (source.isStrikeout()) {
        target.setStrikeoutFlag(true);
      }
    }
  }

  /**
   * Compares formatRef with the sheet style at cacheIndex; indices above 4 shift down by one, so
   * cacheIndex 4 and 5 both read style 4 and cacheIndex 6 reads style 5.
   */
  public final boolean matchesDefaultStyle() {
    ReferenceList styleList = this.sheet.styles;
    int position = cacheIndex;
    position = position > 4 ? position - 1 : position;
    return ObjectUtil.areEqual(styleList.getAt(position), formatRef);
  }

  /**
   * Entries are indexed by the low 16 bits of the link's item index; an index past the end, a null
   * entry, or an entry type other than 0 or 1 returns with nothing changed. records is searched
   * for other links to the same item and may be null.
   */
  public final void applyFormatting(Chart chart, ArrayList entries, ArrayList records) {
    int cellType = chart.chartType;
    if ((getRecordData().itemIndex & 0xffff) >= entries.size()) {
      return;
    }
    final CellValueBox entry = (CellValueBox) entries.get(getRecordData().itemIndex & 0xffff);
    ShapeType style;
    int itemIndex;
    boolean isCell;
    if (entry == null) {
      style = null;
      itemIndex = -1;
      isCell = false;
      return;
    } else if (entry.type == 0) {
      Cell cell = (Cell) entry.value;
      cellType = cell.styleOptions.type;
      // Ref key 65535 targets the cell's own style and keeps itemIndex so that children can
      // inherit it below; any other key picks one child's style by the key's low 16 bits.
      if (getRecordData().refKey == 65535) {
        itemIndex = (getRecordData().itemIndex & 0xffff);
        style = cell.getStyle();
      } else {
        style = cell.getChildren().find(getRecordData().refKey & 0xffff).getStyle();
        itemIndex = -1;
      }
      isCell = true;
    } else if (entry.type == 1) {
      style = ((Presenter) entry.value).getHelper();
      itemIndex = -1;
      isCell = false;
    } else {
      return;
    }
    // copyTo runs first with no skips, so the settings below override whatever it set on the same
    // fields.
    this.copyTo(style, false, false);
    style.caption = this.caption;
    style.source = this.source;
    style.captionFlag = ((options & 0xffff & 0x10) != 0x0);
    style.hideCaption = ((options & 0xffff & 0x40) != 0x0);
    style.items = this.items;
    style.mirrored = this.mirrored;
    style.index = this.index;
    style.setOrientation(this.orientation);
    style.setFlip(this.flip);
    if (!skipFormat) style.setRotation(this.rotation);
    if (!usesDefaultPlacement) {
      boolean reset = false;
      // Placement 3 on a cell of type 7, 8, 15 or 16 becomes indent width 0; every other explicit
      // placement is written as it is.
      if (placement != 9 && isCell && placement == 3 && (cellType == 7 || cellType == 8 || cellType == 15 || cellType == 16)) {
        style.setIndentWidthValue(0);
        reset = true;
      }
      if (!reset) {
        style.setIndentWidthValue(placement);
      }
    }
    style.autoFormat = autoPosition;
    style.flags3 |= 0x1;
    // The else belongs to the inner if: with autoPosition false, non-empty text is set, otherwise
    // textDirection becomes the format index.
    if (!autoPosition) if (text != null && !"".equals(text))
      style.setText(this.text);
    else style.formatIndex = textDirection;
    style.underlined = visibleFlag;
    // With link flags, a zero flagBits falls back to the option bits, while a nonzero value maps
    // bits 0 to 4 onto flags 5, 3, 1, 2 and 4; for example, flagBits 0x05 sets flags 5 and 1 and
    // clears flags 3, 2 and 4.
    if (getRecordData().hasFlags) {
      byte flagBits;
      if ((flagBits = getRecordData().flagBits) == 0) {
        style.setFlag(1, (options & 0xffff & 0x4) != 0x0);
        style.setFlag(2, (options & 0xffff & 0x1000) != 0x0);
        style.setFlag(4, (options & 0xffff & 0x2000) != 0x0);
        style.setFlag(3, (options & 0xffff & 0x4000) != 0x0);
      } else {
        int bits = flagBits & 0xFF;
        style.setFlag(5, (bits & 0x1) != 0x0);
        style.setFlag(3, (bits & 0x2) != 0x0);
        style.setFlag(1, (bits & 0x4) != 0x0);
        style.setFlag(2, (bits & 0x8) != 0x0);
        style.setFlag(4, (bits & 0x10) != 0x0);
      }
      style.setSeparator(getRecordData().separator);
    } else {
      boolean thirdFlag;
      // Without link flags, option bit 0x4000 goes to flag 5 rather than flag 3 when the style's
      // dirty2 is set and the cell type is a column type; flag 3 is then cleared.
      if (style.dirty2) {
        style.setFlag(1, (options & 0xffff & 0x4) != 0x0);
        style.setFlag(2, (options & 0xffff & 0x1000) != 0x0);
        style.setFlag(4, (options & 0xffff & 0x2000) != 0x0);
        if (ItemList.isColumnType(cellType)) {
          style.setFlag(5, (options & 0xffff & 0x4000) != 0x0);
          thirdFlag = false;
        } else {
          thirdFlag = (options & 0xffff & 0x4000) != 0x0;
        }
      } else {
        style.setFlag(1, (options & 0xffff & 0x4) != 0x0);
        style.setFlag(2, (options & 0xffff & 0x1000) != 0x0);
        style.setFlag(4, (options & 0xffff & 0x2000) != 0x0);
        thirdFlag = (options & 0xffff & 0x4000) != 0x0;
      }
      style.setFlag(3, thirdFlag);
    }
    // Only a whole-cell style spreads to children, and only when its owning cell has a
    // stylesWriter.
    if (itemIndex != -1) {
      Cell owner = (Cell) style.owner;
      if (owner.stylesWriter != null) {
        final ArrayList<Integer> keys = new ArrayList<Integer>();
        // Collects the keys of children that have their own link for this item; those children are
        // skipped below.
        if (records != null) {
          for (int j = records.size() - 1; j >= 0; --j) {
            final LabelLink record = (LabelLink) records.get(j);
            if ((record.itemIndex & 0xffff) == itemIndex && (record.refKey & 0xffff) != 65535) {
              ListUtil.append(record.refKey, keys);
            }
          }
        }
        // With no such keys, every child that has a style receives copyState.
        if (keys.size() == 0) {
          for (int k = 0; k < owner.getChildren().count(); ++k) {
            final CellRef ref = owner.getChildren().entryAt(k);
            ShapeType target = ref.style;
            if (target != null) {
              copyState(style, target);
            }
          }
        } else {
          for (int l = 0; l < owner.getChildren().count(); ++l) {
            final CellRef ref2 = owner.getChildren().entryAt(l);
            ShapeType target = ref2.style;
            if (target != null) {
              final Iterator<Integer> iterator = keys.iterator();
              boolean unmatched = true;
              while (iterator.hasNext()) {
                // Only the low 16 bits of each collected key are compared with the child's key.
                if ((iterator.next() & 0xFFFF) == ref2.key) {
                  unmatched = false;
                  break;
                }
              }
              if (unmatched) {
                copyState(style, target);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Copies layout, the cache link and color, geometry, depth, path and anchor state, and the data
   * slots onto a widget. skipBounds leaves geometry alone; keepVisibility stops the hiding of
   * widgets that have a nonzero offset or keepSize set.
   */
  public final void copyTo(WidgetState widget, boolean skipBounds, boolean keepVisibility) {
    widget.margins = this.layout;
    if (cacheIndex != -1) {
      widget.cacheIndex = cacheIndex;
      CellBounds linked = linkedCell;
      boolean hasLink = linked != null;
      // usesDefault follows whether a linked cell exists, and any cached bounds either point at
      // that cell or are cleared.
      widget.usesDefault = hasLink;
      TextStyle3 cached;
      if (hasLink) {
        cached = widget.cachedBounds;
        if (cached != null) {
          cached.bounds = linked;
        }
      } else {
        cached = widget.cachedBounds;
        if (cached != null) {
          cached.bounds = null;
        }
      }
      // The color is set only when formatRef differs from the sheet style that matchesDefaultStyle
      // looks up.
      if (!this.matchesDefaultStyle()) widget.resolveBounds().setColor(this.formatRef);
    }
    if (!skipBounds) {
      final int baselineOffset = widget.baselineOffset;
      // Offset 3 copies geometry only when left and top are both above -2000; with offset 3 and
      // either value at or below -2000, nothing is copied, because the else branch excludes 3.
      // Offsets 4, 5 and 7 always copy.
      if (baselineOffset == 3 && this.left > -2000 && top > -2000 || baselineOffset == 4 || baselineOffset == 5 || baselineOffset == 7) {
        widget.left = left;
        widget.top = top;
        widget.height = height;
        widget.width = width;
        widget.visible = visible;
        widget.enabled = enabled;
        widget.setCanMeasure(canMeasure);
        // A nonzero left or top also fills the end fields crosswise: for example, left 10, top 0,
        // height 50 and width 80 give minWidth 10, baseline distance 0, maxWidth 50 and maxHeight
        // 80.
        if (left != 0 || top != 0) {
          widget.counter = 2003;
          widget.hasEnd = true;
          widget.setFlagBit1(false);
          widget.minWidth = left;
          widget.setBaselineDistance(top);
          widget.maxWidth = height;
          widget.maxHeight = width;
          widget.visible = visible;
          widget.enabled = enabled;
          widget.setCanMeasure(canMeasure);
          // In this branch the offset is known to be nonzero, so the widget is hidden and disabled
          // unless keepVisibility is set.
          if (!keepVisibility && (keepSize || left != 0 || top != 0)) {
            widget.visible = false;
            widget.enabled = false;
          }
        } else {
          widget.maxWidth = height;
          widget.maxHeight = width;
        }
      } else if (baselineOffset != 3) {
        widget.left = left;
        widget.top = top;
        widget.height = height;
        widget.width = width;
        widget.visible = visible;
        widget.enabled = enabled;
        widget.setCanMeasure(canMeasure);
        // Other offsets hide the widget when keepVisibility is false and either keepSize or a
        // nonzero offset holds; a widget offset read as 6 or 5 also gets the crosswise end fields.
        if (!keepVisibility && (keepSize || left != 0 || top != 0)) {
          widget.visible = false;
          widget.enabled = false;
          final int baselineOffset2 = widget.baselineOffset;
          if (baselineOffset2 == 6 || baselineOffset2 == 5) {
            widget.counter = 2003;
            widget.hasEnd = true;
            widget.setFlagBit1(false);
            widget.minWidth = left;
            widget.setBaselineDistance(top);
            widget.maxWidth = height;
            widget.maxHeight = width;
          }
        }
      }
    }
    widget.setDepth(this.depth);
    // Path and anchor state are copied only when this record is not computing; the net effect
    // matches hasBaseline and leaves widget.computing false.
    if (!computing) {
      widget.getPathResolver().copyFrom(getPathResolver(), null);
      widget.getAnchorSet().copyFrom(getAnchorSet());
      if (widget.hasBaseline != hasBaseline) {
        widget.computing = false;
      }
      widget.hasBaseline = hasBaseline;
      widget.computing = computing;
    }
    // Each data slot is copied only when it is non-null, so the widget's existing values survive
    // any that are missing here.
    if (dataB != null) {
      widget.dataB = dataB;
    }
    if (dataA != null) {
      widget.dataA = dataA;
    }
    if (dataC != null) {
      widget.dataC = dataC;
    }
    if (dataD != null) {
      widget.dataD = dataD;
    }
    if (dataE != null) {
      widget.dataE = dataE;
    }
  }

  /**
   * Anchors are enabled and both modes reset to 0 before copyTo; when flagDefault is false, the
   * end of the method disables anchors and sets path mode 1, overriding that reset. canMeasure is
   * set again after copyTo, so it always ends true.
   */
  public final void copyToChartObject(ChainWidget widget) {
    widget.source = this.source;
    widget.getAnchorSet().setEnabled(true);
    widget.getAnchorSet().setMode(0);
    widget.getPathResolver().setMode(0);
    this.copyTo(widget, false, false);
    widget.margins = layout;
    widget.setCanMeasure(true);
    // Option bit 0x40 clears the caption; otherwise the caption is shown and its flag comes from
    // bit 0x10.
    if ((options & 0xffff & 0x40) != 0x0) widget.setCaption(null);
    else {
      widget.setCaption(this.getCaption());
      widget.hideCaption = false;
      widget.setCaptionFlag((options & 0xffff & 0x10) != 0x0);
    }
    widget.mirrored = mirrored;
    widget.index = index;
    widget.setOrientation(orientation);
    widget.setFlip(flip);
    if (!skipFormat) widget.setRotation(rotation);
    // A null items list leaves the widget's own list in place.
    if (items != null) widget.items = items;
    if (!flagDefault) {
      widget.getAnchorSet().setEnabled(false);
      widget.getPathResolver().setMode(1);
    }
  }

  /**
   * Lazily creates the link so callers never receive null; repeated calls return the same
   * instance.
   */
  public final LabelLink getRecordData() {
    if (recordData == null) {
      recordData = new LabelLink();
    }
    return recordData;
  }

  /**
   * Marks the placement as explicit so that applyFormatting writes it.
   */
  public final void setPlacement(int placement) {
    usesDefaultPlacement = false;
    this.placement = placement;
  }
}
