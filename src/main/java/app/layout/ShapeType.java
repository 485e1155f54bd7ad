/*
 * Holds one chart label's display settings: show flags, text, number format, separator, indent,
 * rotation, borders and the frame record values. A label owned by a Cell acts as the shared label.
 * A label owned by a CellRef is a per-point label and falls back to its cell's defaultLabel until
 * it gets values of its own. Those are recorded in the flags3 bits (text, format and separator)
 * and in dirty2 (show flags). Setters on a Cell's label push changes down to each reference's
 * label through propagate, setTextAndPropagate and setDepth. getStyle builds the label's style
 * lazily and caches it in cachedBounds, sameAs compares the stored fields one by one, and copyFrom
 * copies them.
 */
package app.layout;

import java.util.ArrayList;
import app.lookup.EnumMaps;
import app.text.StringUtil;

public final class ShapeType extends ImageInfo
{
    /** Known separator strings, looked up by {@link #setSeparator(String)}. */
    public static final EnumMaps SEPARATORS = new EnumMaps(", ", ". ", "; ", " ", "\n");

    /**
     * Bit 1 marks that the label has its own text and number format (hasOwnValue), and bit 2 that
     * it has its own separator (hasOwnSeparator). Within this class bits are only OR'd in, except
     * in copyFrom, which takes the source's whole byte.
     */
    private static final byte CELL_HAS_VALUE_MASK = 1, CELL_HAS_SEPARATOR_MASK = 2;

    /** Holds {@link #CELL_HAS_VALUE_MASK} and {@link #CELL_HAS_SEPARATOR_MASK}. */
    public byte flags3;

    public boolean underlined;

    public AttributeList items4;

    public ArrayList entries;

    public boolean bold;

    public boolean hidden;

    public boolean italic;

    public boolean wrapped;

    public boolean strikeout;

    public boolean underlineStyle;

    public ValueList borderSet;

    public int rotation2 = 0;

    public String text = null;

    /**
     * getFormatIndex reads any value outside 0 to 58 as 0, and setText and setTextAndPropagate
     * reset it to 0.
     */
    public int formatIndex = 0;

    public boolean autoFormat = true;

    /**
     * 0 means no separator chosen, 1 to 5 are the strings setSeparatorType writes, and 6 is a
     * custom string that setSeparator stores in separator.
     */
    public int separatorType = 0;

    public String separator = "";

    /**
     * Set once this label carries its own flag values instead of those of the owner's shared label.
     */
    public boolean dirty2 = false;

    /**
     * Default 3, set to 0 by the constructor for scatter marker charts. getIndentWidth returns it
     * only when autoSize is off or no automatic value applies.
     */
    public int indentWidth = 3;

    public boolean autoSize = true;

    public int alignment = 9;

    public boolean autoAlignment = true;

    /**
     * A Cell for the shared label whose changes fan out, a CellRef for a per-point label that
     * reads through cell.defaultLabel, or anything else, which getFormatId treats as format 14.
     */
    public final Object owner;

    /** The label's text scales with the chart (taken from the chart's frame when it is made). */
    public boolean autoScale;
    /** the shared string id of the label's own text, set before a save */
    public int sharedIndex = -1;

    /** The label's manual position and size in the chart, when it has one. */
    public app.graphics.Rect2 layout;

    /**
     * The label's text frame as the chart's text and frame records give it (alignment, reading
     * order, offsets, colour indices, line and fill), compared by isSame.
     */
    public boolean dirty, shadow, autoLayout, transparent;
    /** set through propagate's flag 10 */
    public boolean suppressed;
    /** 6 for a label of a Presenter (a series' data label), 5 for any other */
    public int objectType;
    public int readingOrder, horizontalAlignment, verticalAlignment, offsetX, offsetY;
    public int foreground, background, lineColor, lineStyle, lineWidth, fillType, fillColor, textColor, frameStyle;


    public ShapeType(final Chart main, final Object owner)
    {
        super(main);
        this.owner = owner;

        // A null chart is accepted: autoScale then stays false and indentWidth keeps its default
        // of 3.
        if (main != null && main.frame != null) {
            this.autoScale = main.autoScale;
        }

        // Only chart types that are both scatter and marker types get indent 0.
        if (main != null && ItemList.isScatterType(main.chartType)) {
            if (ItemList.isMarkerType(main.chartType)) {
                indentWidth = 0;
            }
        }

        this.objectType = owner != null && owner instanceof Presenter ? 6 : 5;
    }

    @Override
    public final String getCaption()
    {
        // A text source wins, and its text is stored into caption, so later reads without a source
        // return the last text seen.
        if (source != null) {
            caption = source.getText();
        } else if (isCellRange()) {
            final CellRef cellRef = (CellRef) owner;
            final ImageInfo main = cellRef.cell.defaultLabel;
            final boolean[] newDisabled = new boolean[]{false};
            final ArrayList fn = main.source.getRuns(false, false, newDisabled, true);
            final int idx = cellRef.index;

            // An index at or past the run count falls through and returns the placeholder caption
            // itself.
            if (idx < fn.size()) {
                final TextRun2 RabbitOrdinalReply = (TextRun2) fn.get(idx);
                final Workbook wkb = ((Chart) cellRef.cell.glyphs.chart).workbook.workbook;
                String freq = RabbitOrdinalReply.formatCode;
                // An empty format code falls back to the workbook's code for the run's formatId. A
                // formatId of 0 leaves freq null or empty, and it is still passed to format.
                if (freq == null || "".equals(freq)) {
                    if (RabbitOrdinalReply.formatId != 0) {
                        freq = wkb.settings.numberFormats.getFormatCode(RabbitOrdinalReply.formatId);
                    }
                }
                return wkb.settings.numberFormats.format(freq, RabbitOrdinalReply.value, false).toText();
            }
        }

        return caption;
    }

    public final int getFormatId()
    {
        if (owner instanceof CellRef)
            return ((CellRef) owner).cell.styleOptions.type;
        if (owner instanceof Cell)
            return ((Cell) owner).styleOptions.type;

        // Owners that are neither Cell nor CellRef report 14, the same default getListType and
        // getSeparator use.
        return 14;
    }

    /**
     * Builds the same style getStyle would, but keeps it in a local and never writes this label's
     * cachedBounds. Only the shared label's own getStyle call may cache there. Unlike getStyle it
     * does not copy the shared label's text.
     */
    public final double getStyleSize()
    {
        final BaseStyle current = this.cachedBounds;
        if (current != null) {
            return current.getSize();
        }
        final Chart main = this.context;
        BaseStyle created = null;

        if (current == null && this.cacheIndex == -1) {
            // A per-point label with no style of its own copies the shared label's style when that
            // label has one. With autoScale on, it is linked through the style's override mask.
            if (owner != null && owner instanceof CellRef) {
                final ShapeType label = ((CellRef) owner).cell.defaultLabel;
                if (label != null && (label.cachedBounds != null || label.cacheIndex != -1)) {
                    final BaseStyle inherited = new BaseStyle(main.styleTable, null, true);
                    final BaseStyle labelStyle = label.getStyle();
                    inherited.apply(labelStyle, null);
                    if (this.autoScale)
                        inherited.connection = new CellBounds(labelStyle.getOverrideMask(), main, true);
                    return inherited.getSize();
                }
            }
        }

        // Otherwise the style starts in mode 10 and takes either the style table entry at
        // cacheIndex, plus a copy of that point's bounds, or the chart frame's style.
        if (current == null) {
            created = new BaseStyle(main.styleTable, null, true);
            created.setMode(10);
            if (cacheIndex != -1) {
                created.apply(main.styleTable.styles.get(cacheIndex), null);
                created.normalize();
                final CellBounds xf2 = main.findPoint(cacheIndex);
                if (xf2 != null) {
                    final CellBounds copy = new CellBounds(0, xf2.owner, false);
                    copy.copyFrom(xf2);
                    created.connection = copy;
                }
            } else {
                created.apply(main.frame.getStyle(), null);
                if (this.autoScale)
                    created.connection = new CellBounds(10, main, true);
            }
        }

        if (created != null) {
            return created.getSize();
        }
        return main.frame.getStyle().getSize();
    }

    public final boolean needsWrap()
    {
        // A real caption always needs wrapping. Otherwise the flags that count depend on the
        // format: radar and bubble also count italic, and pie also counts wrapped. For example, a
        // pie label with only wrapped set returns true, while a radar label with only wrapped set
        // returns false.
        if (caption != null && !this.nullCaption)
            return true;
        else if (ItemList.isRadarType(getFormatId())
                 || ItemList.isBubbleType(getFormatId()))
            return
                    isUnderlined() || strikeout || bold || italic || isHidden();
        else if (ItemList.isPieType(getFormatId()))
            return
                    isUnderlined() || strikeout || bold || wrapped || isHidden();
        else
            return
                    isUnderlined() || strikeout || bold || isHidden();
    }

    /**
     * Applies a flag change to the labels of all cell references that have no flags of their own yet.
     */
    public final void propagate(final byte flag, final boolean value)
    {
        // Only a Cell's shared label fans out. A CellRef's label returns here, which ends the
        // chain when the setters below call propagate again on the target.
        if (!(owner instanceof Cell)) {
            return;
        }
        final Cell cell = (Cell) owner;
        if (cell.stylesWriter == null) {
            return;
        }
        final int count = cell.stylesWriter.size();
        for (int x = 0; x < count; x++) {
            final CellRef cellRef = cell.stylesWriter.get(x);
            final ShapeType label = cellRef.target;
            // References with no label object yet, or whose label already holds its own flags, are
            // skipped and keep reading through to the shared label.
            if (label == null || label.dirty2) {
                continue;
            }

            final ShapeType target;
            // Flag numbers here are 0 bold, 1 italic, 2 strikeout, 3 wrapped, 4 underlineStyle, 5
            // underlined, 10 suppressed and 11 hidden. They differ from setFlag's numbering, which
            // starts bold at 1.
            switch (flag) {
                case 0:
                    cellRef.getLabel().setBold(value);
                    break;
                case 1:
                    cellRef.getLabel().setItalic(value);
                    break;
                case 2:
                    cellRef.getLabel().setStrikeoutFlag(value);
                    break;
                case 3:
                    cellRef.getLabel().setWrapped(value);
                    break;
                // Cases 4, 5 and 11 write the field directly instead of through a setter and mark
                // the target as having its own flags.
                case 4:
                    target = cellRef.getLabel();
                    target.propagate((byte) 4, value);
                    target.underlineStyle = value;
                    target.dirty2 = true;
                    break;
                case 5:
                    target = cellRef.getLabel();
                    target.propagate((byte) 5, value);
                    target.underlined = value;
                    target.dirty2 = true;
                    break;
                // suppressed is set without marking dirty2, so the reference keeps inheriting its
                // other flags.
                case 10:
                    cellRef.getLabel().suppressed = value;
                    break;
                case 11:
                    target = cellRef.getLabel();
                    target.propagate((byte) 11, value);
                    // For hidden, dirty2 is set only when the value actually changes.
                    if (target.hidden != value) {
                        target.hidden = value;
                        target.dirty2 = true;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * True when the caption is the cell range placeholder and the shared label has a text source to resolve it.
     */
    public final boolean isCellRange()
    {
        return caption != null && "[CELLRANGE]".equals(caption)
               && owner instanceof CellRef
               && ((CellRef) owner).cell.defaultLabel != null
               && ((CellRef) owner).cell.defaultLabel.source != null;
    }

    /**
     * Compares stored fields, including those kept by ImageInfo, not the inheriting getters. A
     * label that reads a value through its shared label therefore compares by its own field.
     */
    public final boolean sameAs(final ShapeType meat2)
    {
        if (meat2 == null)
            return false;

        if (this.flags3 != meat2.flags3)
            return false;

        if (this.separatorType != meat2.separatorType)
            return false;

        if (strikeout != meat2.strikeout) {
            return false;
        }

        if (italic != meat2.italic) {
            return false;
        }

        if (bold != meat2.bold) {
            return false;
        }

        if (underlined != meat2.underlined) {
            return false;
        }

        if (wrapped != meat2.wrapped) {
            return false;
        }

        if (underlineStyle != meat2.underlineStyle)
            return false;

        if (indentWidth != meat2.indentWidth)
            return false;

        if (this.autoSize != meat2.autoSize)
            return false;

        if (!StringUtil.areEqual(text, meat2.text))
            return false;

        if (this.formatIndex != meat2.formatIndex) {
            return false;
        }

        if (this.autoFormat != meat2.autoFormat)
            return false;

        if (this.rotation2 != meat2.rotation2)
            return false;

        // Two border sets match when both are null, or when they have the same size and equal key
        // and formula at each position, so order matters.
        if (borderSet == null && meat2.borderSet != null ||
            borderSet != null && meat2.borderSet == null)
            return false;
        if (borderSet != null && meat2.borderSet != null) {
            if (borderSet.size() != meat2.borderSet.size()) {
                return false;
            }

            for (int i = 0; i < borderSet.size(); i++) {
                final BorderEntry a = borderSet.entryAt(i);
                final BorderEntry b = meat2.borderSet.entryAt(i);

                if (!StringUtil.areEqual(a.key, b.key))
                    return false;
                if (!StringUtil.areEqual(a.formula, b.formula))
                    return false;
            }
        }

        // The layouts match when both are null, or when both exist and their x, y, width and
        // height are equal.
        return this.rotation == meat2.rotation &&
               this.orientation == meat2.orientation &&
               this.flip == meat2.flip &&
               this.index == meat2.index &&
               StringUtil.areEqual(caption, meat2.caption) &&
               this.marked == meat2.marked &&
               this.nullCaption == meat2.nullCaption &&
               this.dirty == meat2.dirty &&
               this.readingOrder == meat2.readingOrder &&
               this.autoScale == meat2.autoScale &&
               this.depth == meat2.depth &&
               this.cacheIndex == meat2.cacheIndex &&
               this.horizontalAlignment == meat2.horizontalAlignment &&
               this.verticalAlignment == meat2.verticalAlignment &&
               this.offsetX == meat2.offsetX &&
               this.offsetY == meat2.offsetY &&
               this.foreground == meat2.foreground &&
               this.background == meat2.background &&
               this.lineColor == meat2.lineColor &&
               this.lineStyle == meat2.lineStyle &&
               this.lineWidth == meat2.lineWidth &&
               this.fillType == meat2.fillType &&
               this.fillColor == meat2.fillColor &&
               this.textColor == meat2.textColor &&
               this.shadow == meat2.shadow &&
               this.left == meat2.left &&
               this.top == meat2.top &&
               this.width == meat2.width &&
               this.height == meat2.height &&
               this.autoLayout == meat2.autoLayout &&
               this.frameStyle == meat2.frameStyle &&
               this.transparent == meat2.transparent &&
               (this.layout == null ? meat2.layout == null : meat2.layout != null &&
                (layout.x == meat2.layout.x &&
                 layout.y == meat2.layout.y &&
                 layout.width == meat2.layout.width &&
                 layout.height == meat2.layout.height));
    }

    public final int getFormatIndex()
    {
        // When this label has no own value, a shared label that has one supplies the index.
        if (!hasOwnValue() && owner != null && owner instanceof CellRef) {
            final ShapeType cf = ((CellRef) owner).cell.defaultLabel;
            if (cf != null && cf.hasOwnValue())
                return cf.formatIndex < 0 || cf.formatIndex >= 59
                       ? 0
                       : (byte) cf.formatIndex;
        }

        return
                formatIndex < 0 || formatIndex >= 59
                ? 0
                : (byte) formatIndex;
    }

    public final String getDisplayText()
    {
        // Priority order: the shared label's text when only it has its own value, then this
        // label's text, then a format code, and finally null.
        if (!this.hasOwnValue() && owner != null && owner instanceof CellRef) {
            final ShapeType pNotes = ((CellRef) owner).cell.defaultLabel;
            if (pNotes != null && pNotes.hasOwnValue())
                return pNotes.text;
        }

        if (text == null) {
            // With a fixed, non-zero format and no text, the workbook's format code for that index
            // is returned in place of text.
            if (!isAutoFormat() && getFormatIndex() != 0) {
                return this.context.workbook.workbook.settings.numberFormats.getFormatCode(this.getFormatIndex());
            }

            if (isAutoFormat()) {
                CellRef ownerip = null;
                String findVolatile = null;
                Cell abcel = null;
                if (owner != null) {
                    if (owner instanceof Cell) {
                        abcel = (Cell) owner;
                    } else if (owner instanceof CellRef) {
                        ownerip = (CellRef) owner;
                        abcel = ownerip.cell;
                    }
                }

                if (abcel != null && isAutoFormat()) {
                    // In auto format, the cell's condition runs are read. A Cell owner uses run 0
                    // and a CellRef uses its own index.
                    final ArrayList fn = abcel.condition.getRuns(true, false, new boolean[]{false}, false);
                    int idx = 0;
                    if (ownerip != null)
                        idx = ownerip.index;

                    if (fn.size() > idx) {
                        final TextRun2 RabbitOrdinalReply = (TextRun2) fn.get(idx);
                        String freq = RabbitOrdinalReply.formatCode;
                        if (freq == null || "".equals(freq)) {
                            if (RabbitOrdinalReply.formatId != 0) {
                                freq = this.context.workbook.workbook.settings.numberFormats
                                        .getFormatCode(RabbitOrdinalReply.formatId);
                            }
                        }
                        findVolatile = freq;
                    }
                }
                // When no run exists at that index, the method falls through and returns text,
                // which is null here.
                if (findVolatile != null) {
                    return findVolatile;
                }
            }
        }
        return text;
    }

    public final boolean isAutoFormat()
    {
        // Follows the shared label's setting only while this label has no own value, the same test
        // getFormatIndex and getDisplayText use.
        if (!this.hasOwnValue() && owner != null && owner instanceof CellRef) {
            final ShapeType pNotes = ((CellRef) owner).cell.defaultLabel;
            if (pNotes != null && pNotes.hasOwnValue())
                return pNotes.autoFormat;
        }
        return autoFormat;
    }

    public final int getIndentWidth()
    {
        // A per-point label with autoSize follows the shared label only when that label is also
        // autoSize. Otherwise it returns its own indentWidth without applying the chart-type
        // defaults below.
        if (owner != null & owner instanceof CellRef && autoSize) {
            final ShapeType pNotes = ((CellRef) owner).cell.defaultLabel;
            if (pNotes != null && pNotes.autoSize) {
                return pNotes.getIndentWidth();
            }
        } else if (this.autoSize) {
            // Automatic indent: 8 for radar charts and 0 for marker charts. For example,
            // setIndentWidthValue(4) turns autoSize off, so 4 is returned even on a radar chart.
            if (ItemList.isRadarType(context.chartType))
                return 8;
            else if (ItemList.isMarkerType(context.chartType))
                return 0;
        }

        return indentWidth;
    }

    public final int getListType()
    {
        // The separator type is inherited only while this label has none of its own and the shared
        // label has one.
        if (!this.hasOwnSeparator() && owner instanceof CellRef) {
            final ShapeType pNotes = ((CellRef) owner).cell.defaultLabel;
            if (pNotes != null && pNotes.hasOwnSeparator())
                return pNotes.getListType();
        }

        // With no type set, a radar-format label showing strikeout and italic, but neither
        // underlined nor bold, gets type 5, the newline. getSeparator applies the same test to
        // return "\n".
        if (this.separatorType == 0) {
            int mainFormatting;
            if (owner instanceof CellRef)
                mainFormatting = ((CellRef) owner).cell.styleOptions.type;
            else if (!(owner instanceof Cell))
                mainFormatting = 14;
            else
                mainFormatting = ((Cell) owner).styleOptions.type;

            if (ItemList.isRadarType(mainFormatting)
                && this.isStrikeout() && this.isItalic()
                && !this.isUnderlined() && !this.isBold())
                return 5;
        }

        return this.separatorType;
    }

    public final String getSeparator()
    {
        if (!this.hasOwnSeparator() && owner instanceof CellRef) {
            final ShapeType pNotes = ((CellRef) owner).cell.defaultLabel;
            if (pNotes != null && pNotes.hasOwnSeparator())
                return pNotes.getSeparator();
        }

        String meat = this.separator == null ? "" : this.separator;
        // The newline default applies only when this label has no own separator. After
        // setSeparator(null) the flag is set and the string is kept, so that string is returned as
        // it stands.
        if ("".equals(meat) && !this.hasOwnSeparator()) {
            int mainFormatting;
            Cell owner2;
            if (owner instanceof CellRef) {
                owner2 = ((CellRef) owner).cell;
                mainFormatting = owner2.styleOptions.type;
            } else if (!(owner instanceof Cell)) {
                mainFormatting = 14;
            } else {
                owner2 = (Cell) owner;
                mainFormatting = owner2.styleOptions.type;
            }

            if (ItemList.isRadarType(mainFormatting)
                && this.isStrikeout() && this.isItalic()
                && !this.isUnderlined() && !this.isBold())
                meat = "\n";
        }

        return meat;
    }

    public final boolean isWrapped()
    {
        // A per-point label without its own flags takes the value from the label returned by the
        // cell's getHyperlinks(), but only when that label has its own flags. Otherwise it uses
        // its own field. The other show-flag getters below follow the same pattern.
        if (!dirty2 && owner != null && owner instanceof CellRef) {
            final Cell abcel = ((CellRef) owner).cell;
            if (abcel.defaultLabel != null && abcel.getHyperlinks().dirty2)
                return abcel.getHyperlinks().isWrapped();
        }

        return wrapped;
    }

    public final boolean isStrikeout()
    {
        if (!dirty2 && owner != null && owner instanceof CellRef) {
            final Cell abcel = ((CellRef) owner).cell;
            if (abcel.defaultLabel != null && abcel.getHyperlinks().dirty2)
                return abcel.getHyperlinks().isStrikeout();
        }

        return strikeout;
    }

    public final boolean isHidden()
    {
        if (!dirty2 && owner != null && owner instanceof CellRef) {
            final Cell abcel = ((CellRef) owner).cell;
            if (abcel.defaultLabel != null && abcel.getHyperlinks().dirty2)
                return abcel.getHyperlinks().isHidden();
        }

        return hidden;
    }

    public final boolean isItalic()
    {
        if (!dirty2 && owner != null && owner instanceof CellRef) {
            final Cell abcel = ((CellRef) owner).cell;
            if (abcel.defaultLabel != null && abcel.getHyperlinks().dirty2)
                return abcel.getHyperlinks().isItalic();
        }
        return italic;
    }

    public final boolean isUnderlined()
    {
        if (!dirty2 && owner != null && owner instanceof CellRef) {
            final Cell abcel = ((CellRef) owner).cell;
            if (abcel.defaultLabel != null && abcel.getHyperlinks().dirty2)
                return abcel.getHyperlinks().isUnderlined();
        }

        // Returns underlineStyle, the field written by setFlag case 5 and propagate case 4. The
        // separate underlined field is only compared and copied.
        return underlineStyle;
    }

    public final boolean isBold()
    {
        if (!dirty2 && owner != null && owner instanceof CellRef) {
            final Cell abcel = ((CellRef) owner).cell;
            if (abcel.defaultLabel != null && abcel.getHyperlinks().dirty2)
                return abcel.getHyperlinks().isBold();
        }
        return bold;
    }

    public final void setTextAndPropagate(String meat)
    {
        // Gives this label its own fixed text and turns off format linking before the same call is
        // pushed to each reference label that exists.
        this.flags3 |= CELL_HAS_VALUE_MASK;
        this.text = meat;
        this.formatIndex = 0;
        this.autoFormat = false;

        if (owner != null && owner instanceof Cell) {
            final Cell cell = (Cell) owner;
            if (cell.stylesWriter != null) {
                // Iterates getFormat() entries, while the null check is on stylesWriter.
                for (int x = 0; x < cell.getFormat().size3(); x++) {
                    final CellRef cellRef = cell.getFormat().getEntryAt(x);
                    if (cellRef.target != null)
                        cellRef.getLabel().setTextAndPropagate(meat);
                }
            }
        }
    }

    public final void setSeparatorType(final int sepType)
    {
        separatorType = sepType;

        // Types 0 and 6 leave the separator string unchanged. Type 6 is a custom string that
        // setSeparator stores right after this call.
        switch (sepType) {
            case 1:
                separator = " ";
                break;
            case 2:
                separator = ", ";
                break;
            case 3:
                separator = "; ";
                break;
            case 4:
                separator = ". ";
                break;
            case 5:
                separator = "\n";
                break;
            default:
                break;
        }

        // Set for every type, including 0, so after this call getListType and getSeparator stop
        // inheriting from the shared label.
        this.flags3 |= CELL_HAS_SEPARATOR_MASK;
    }

    @Override
    public final BaseStyle getStyle()
    {
        // Inheritance is tried only when nothing is cached and no style index is set.
        if (this.cachedBounds == null && this.cacheIndex == -1) {
            if (owner != null && owner instanceof CellRef) {
                final ShapeType main = ((CellRef) owner).cell.defaultLabel;

                if (main != null) {
                    // The copy of the shared label's style is cached here, so later calls return
                    // it without looking at the shared label again.
                    if (main.cachedBounds != null || main.cacheIndex != -1) {
                        cachedBounds = new BaseStyle(this.context.styleTable, null, true);
                        final BaseStyle mainStyle = main.getStyle();
                        cachedBounds.apply(mainStyle, null);
                        if (this.autoScale)
                            cachedBounds.connection = new CellBounds(mainStyle.getOverrideMask(), this.context, true);
                        return cachedBounds;
                    }
                    // Side effect: when the shared label has no style but has its own value, its
                    // text and formatIndex are copied (autoFormat is not) and own value is marked.
                    // This label then stops following the shared label's text.
                    if (main.hasOwnValue() && !this.hasOwnValue()) {
                        this.formatIndex = main.formatIndex;
                        this.text = main.text;
                        this.markOwnValue();
                    }
                }
            }
        }

        if (cachedBounds == null) {
            cachedBounds = new BaseStyle(context.styleTable, null, true);
            cachedBounds.setMode(10);

            // A style index takes the table entry, normalizes it, and attaches a new CellBounds
            // filled by copyFrom from the point found for that index.
            if (cacheIndex != -1) {
                cachedBounds.apply(context.styleTable.styles.get(cacheIndex), null);
                cachedBounds.normalize();
                final CellBounds xf2 = this.context.findPoint(cacheIndex);
                if (xf2 != null) {
                    final CellBounds copy = new CellBounds(0, xf2.owner, false);
                    copy.copyFrom(xf2);
                    cachedBounds.connection = copy;
                }
            } else {
                cachedBounds.apply(context.frame.getStyle(), null);
                if (this.autoScale)
                    cachedBounds.connection = new CellBounds(10, this.context, true);
            }
        }

        return cachedBounds;
    }

    @Override
    public final void setDepth(final int depth)
    {
        // Reference labels receive the depth before this label stores its own.
        if (owner != null && owner instanceof Cell) {
            final Cell cell = (Cell) owner;
            if (cell.stylesWriter != null) {
                for (int x = 0; x < cell.getFormat().size3(); x++) {
                    final CellRef cellRef = cell.getFormat().getEntryAt(x);
                    if (cellRef.target != null) {
                        cellRef.getLabel().setDepth(depth);
                    }
                }
            }
        }
        this.depth = depth;
    }

    public static int getByteSizeFor(final int barInfo)
    {
        // Maps a record kind to a byte width: for example 1 gives 1, 7 to 9 give 2, 11 and 13 give
        // 6, and 2 or any unlisted value gives 0.
        switch (barInfo) {
            case 1:
                return 1;
            case 3:
            case 4:
            case 5:
            case 6:
                return 4;
            case 7:
            case 8:
            case 9:
                return 2;
            case 10:
            case 12:
                return 4;
            case 11:
            case 13:
                return 6;
            default:
                return 0;
        }
    }

    @Override
    public final boolean isMarked()
    {
        return marked;
    }

    public final boolean hasOwnValue()
    {
        // Masking with 0xFF keeps the test on the byte's own bits after it is widened to int.
        return (this.flags3 & 0xFF & CELL_HAS_VALUE_MASK) != 0;
    }

    public final boolean hasOwnSeparator()
    {
        return (this.flags3 & 0xFF & CELL_HAS_SEPARATOR_MASK) != 0;
    }

    public final boolean hasDecoration()
    {
        // Reads the fields directly, not the inheriting getters. hasBorderOrDecoration adds
        // isUnderlined, which does inherit.
        return wrapped || strikeout || italic || bold;
    }

    public final boolean hasBorderOrDecoration()
    {
        return
                hasDecoration()
                || this.isUnderlined();
    }

    public final void setFlag(final int flag, final boolean value)
    {
        // only ever switched on here, never reset
        if (value)
            dirty2 = true;

        // Numbering here is 1 bold, 2 italic, 3 strikeout, 4 wrapped, 5 underlineStyle and 6
        // hidden. Unlike the setters, nothing is checked against the format and nothing is
        // propagated.
        switch (flag) {
            case 1:
                bold = value;
                break;
            case 2:
                italic = value;
                break;
            case 3:
                strikeout = value;
                break;
            case 4:
                wrapped = value;
                break;
            case 5:
                underlineStyle = value;
                break;
            case 6:
                hidden = value;
                break;
            default:
                break;
        }
    }

    public final void copyFrom(final ShapeType source, final SheetCopier copier)
    {
        copyBaseFrom(source, copier);
        // flags3 and dirty2 are copied, so the copy inherits from its shared label, or overrides
        // it, exactly as the source does. owner stays this label's own.
        this.flags3 = source.flags3;
        this.separatorType = source.separatorType;
        this.separator = source.separator;
        this.strikeout = source.strikeout;
        this.italic = source.italic;
        this.bold = source.bold;
        this.underlined = source.underlined;
        this.wrapped = source.wrapped;
        this.underlineStyle = source.underlineStyle;
        this.hidden = source.hidden;
        this.dirty2 = source.dirty2;
        this.indentWidth = source.indentWidth;
        this.autoSize = source.autoSize;
        this.text = source.text;
        this.formatIndex = source.formatIndex;
        this.autoFormat = source.autoFormat;
        this.rotation2 = source.rotation2;
        // The border set's entries are taken into a list of this label's own, so editing one
        // label's set leaves the other's alone. items4 and entries are not copied.
        this.borderSet = source.borderSet == null ? null : new ValueList();
        if (this.borderSet != null)
            this.borderSet.copyFrom(source.borderSet);
    }

    public final ItemList5 getBorderSet()
    {
        // Created empty on first request, so callers never get null. copyFrom and sameAs still
        // treat a null set as distinct from an empty one.
        if (this.borderSet == null)
            this.borderSet = new ValueList(0);
        return borderSet;
    }

    public final AttributeList getAttributeList()
    {
        // Created with 1 on first request and kept for later calls.
        if (this.items4 == null)
            this.items4 = new AttributeList(1);
        return items4;
    }

    public final void setText(String valueStringValue)
    {
        // Affects only this label, unlike setTextAndPropagate, which also pushes to reference
        // labels.
        text = valueStringValue;
        formatIndex = 0;
        autoFormat = false;

        flags3 |= CELL_HAS_VALUE_MASK;
    }

    public final void setIndentWidthValue(final int indentWidth)
    {
        // Turning autoSize off makes getIndentWidth return this value instead of a chart-type
        // default.
        this.indentWidth = indentWidth;
        autoSize = false;
    }

    public final void markOwnValue()
    {
        flags3 |= CELL_HAS_VALUE_MASK;
    }

    @Override
    public final int getDepth()
    {
        return this.depth;
    }

    public final void setSeparator(final String sep)
    {
        // Null or empty selects type 0, which keeps the previous separator string but still marks
        // the label as having its own separator.
        if (sep == null || "".equals(sep)) {
            setSeparatorType(0);
        } else {
            final int typeId = SEPARATORS.indexOf(sep);

            int meat3;
            switch (typeId) {
                case 0:
                    meat3 = 2;
                    break;
                case 1:
                    meat3 = 4;
                    break;
                case 2:
                    meat3 = 3;
                    break;
                case 3:
                    meat3 = 1;
                    break;
                case 4:
                    meat3 = 5;
                    break;
                default:
                    // Strings not in SEPARATORS get type 6 and are stored as given.
                    meat3 = 6;
                    break;
            }

            setSeparatorType(meat3);
            separator = sep;
            // Custom or known, the stored string is cut to its first 255 characters.
            if (sep.length() > 255)
                separator = separator.substring(0, 255);
        }
    }

    public final void setWrapped(boolean wrapped)
    {
        // Reference labels are updated first. This label's own field changes only for format ids
        // 12 and 13, but dirty2 is set either way. For example, a label whose owner is neither
        // Cell nor CellRef reports format 14, so its wrapped field never changes here.
        propagate((byte) 3, wrapped);

        if (this.wrapped != wrapped) {
            final int type = getFormatId();
            if (type == 12 || type == 13) {
                this.wrapped = wrapped;
            }
        }
        dirty2 = true;
    }

    public final void setStrikeoutFlag(final boolean strikeout)
    {
        // The strikeout value is always stored, whatever the format.
        this.propagate((byte) 2, strikeout);

        dirty2 = true;
        if (this.strikeout != strikeout) {
            this.strikeout = strikeout;
        }
    }

    public final void setItalic(boolean italic)
    {
        this.propagate((byte) 1, italic);

        dirty2 = true;
        if (this.italic != italic) {
            // Italic is stored only for format ids 35, 36 and 44 to 49. Other formats still set
            // dirty2 and propagate the call.
            final int type = getFormatId();
            switch (type) {
                case 35:
                case 36:
                case 44:
                case 45:
                case 46:
                case 47:
                case 48:
                case 49:
                    this.italic = italic;
                    break;
                default:
                    break;
            }
        }
    }

    public final void setBold(final boolean bold)
    {
        propagate((byte) 0, bold);

        // Unlike the other setters, an unchanged value leaves dirty2 as it was.
        if (this.bold == bold) {
            return;
        }
        this.bold = bold;
        dirty2 = true;
    }

    /** copyFrom, as the series' writer applies the series' default label to a new point's label. */
    public final void apply(final ShapeType source, final SheetCopier copier) {
        copyFrom(source, copier);
    }

    /** The label's own font, null when it follows the chart's. */
    public final TextStyle3 getFontStyle() {
        // Reads cachedBounds directly, so this stays null until getStyle or another path fills it,
        // even when the shared label has a style.
        return this.cachedBounds;
    }

    // The data label's show flags under the names the chart series writer reads them by: the value
    // is kept as bold, the percent as italic, the category name as strikeout, the bubble size as
    // wrapped and the series name as underlineStyle (ObjectRecord sets them so).

    public final boolean showsValue() {
        return isBold();
    }

    public final boolean showsPercent() {
        return isItalic();
    }

    public final boolean showsLabel() {
        return isStrikeout();
    }

    public final boolean showsBubbleSize() {
        return isWrapped();
    }

    public final boolean showsCategoryName() {
        return isUnderlined();
    }

    /** The label shows something (hasBorderOrDecoration: any of the show flags). */
    public final boolean isShown() {
        return hasBorderOrDecoration();
    }

    /** The separator between the label's parts (getListType). */
    public final int getSeparatorType() {
        return getListType();
    }

    /** The label's frame line (getAnchorSet); its fill is getDrawable. */
    public final AnchorSet getLine() {
        return getAnchorSet();
    }

    /** The label's number format follows its source (isAutoFormat). */
    public final boolean linksSource() {
        return isAutoFormat();
    }

    /** The label's own number format code, null when it follows its source or has none. */
    public final String getFormatCode() {
        // Uses the same test getDisplayText uses to decide whether to return a format code in
        // place of text.
        if (isAutoFormat() || getFormatIndex() == 0) {
            return null;
        }
        return this.context.workbook.workbook.settings.numberFormats.getFormatCode(getFormatIndex());
    }

    /** A label moved by hand (it has a layout) keeps its place as an offset from its default one. */
    public final boolean isRelativeX() {
        return this.layout != null;
    }

    public final boolean isRelativeY() {
        return this.layout != null;
    }

    /** The label's size and place are locked. */
    public final boolean isFixed() {
        return this.locked;
    }

    /** The label's placement (getIndentWidth: 6 is the label centred on its point). */
    public final int getPosition() {
        return getIndentWidth();
    }

    /** getFormatIndex, as the chart series writer reads the label's number format. */
    public final int resolveFormatIndex() {
        return getFormatIndex();
    }
}
