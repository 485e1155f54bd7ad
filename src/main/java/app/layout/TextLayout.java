/*
 * Holds a label's settings: its flags, the separator kind and text, the number format, the link
 * text, the angle and sizes taken from the font, and answers layout questions from them. Each
 * interface setter writes one field, often under a different name: setShuffle sets italic,
 * setLooping sets hidden and setMuted sets selected. The query methods read those fields back
 * together with the wrapped ComponentLayout and the shape that owns it. setFinished freezes the
 * component and the listener items on its first call only. Spacing and width come from the
 * component's display font and measured height, and getDirection sorts the angle into eight
 * sectors.
 */
package app.layout;



import app.text.StringUtil;
import app.lookup.EnumMaps;
import app.graphics.Rect3;
import app.graphics.Point3;
public final class TextLayout implements TextLayoutApi {
    public String notation;
    public int alignment = 0;
    public int kind;
    public String label;

    public boolean bold;
    public boolean italic;
    public int gap;
    public int level;
    public boolean enabled;
    public int repeatMode;
    public boolean visible;
    public boolean expanded;
    public app.graphics.Rect3 primaryFont;
    public app.graphics.IntPair borderStyle;
    public app.graphics.Point3 fillStyle;
    public app.graphics.Point3 lineStyle;
    public app.graphics.Point3 shadowStyle;
    public double scale;
    public app.graphics.Point3 textStyle;
    public int columns;
    public int rows;
    public app.graphics.Rect3 secondaryFont;
    /** The size a data label was laid out at. */
    public final app.graphics.SizeF2 size = new app.graphics.SizeF2();
    public int tabSize;
    public boolean selected;
    public boolean checked;
    public boolean hasSpacing;
    public boolean hidden;
    public String link;
    public boolean wrapping;
    public boolean finished;
    public final RecordList3 listeners;

    public final ComponentLayout component;
    public ValueList attributes;
    /** A callout's adjust entries, and the point its tail reaches (the callout path sets it). */
    public final ShapeAdjustments adjustments = new ShapeAdjustments();
    public app.graphics.Point2 tailPoint = new app.graphics.Point2();
    /** The format of the label's box (a callout's fill and line). */
    public final LabelStyle style = new LabelStyle();
    public double angle;

    /**
     * setUserAgent matches a label against these entries by position: ", " is 0, ". " is 1, "; "
     * is 2, " " is 3 and "\n" is 4.
     */
    public static final EnumMaps SEPARATORS = new EnumMaps(", ", ". ", "; ", " ", "\n");

    public TextLayout(ConstraintContainer container, Object owner, int level) {

        this.notation = "";
        this.alignment = 0;
        this.label = "";
        this.bold = false;
        this.italic = false;
        this.repeatMode = 0;
        this.visible = true;
        this.borderStyle = app.graphics.IntPair.create();
        this.fillStyle = app.graphics.Point3.create();
        this.lineStyle = app.graphics.Point3.create();
        this.shadowStyle = app.graphics.Point3.create();
        this.scale = 0.0;
        this.textStyle = app.graphics.Point3.create();
        this.finished = false;

        // Every label's component is built with the fixed value 14. getHandle and getComponent
        // both return this same object.
        this.component = new ComponentLayout(container, owner, level, 14);
        this.selected = false;
        this.checked = false;
        this.enabled = false;
        this.expanded = false;
        this.hasSpacing = false;
        this.hidden = false;
        this.columns = 0;
        this.kind = 0;
        this.gap = 0;
        this.level = 1;
        this.rows = 1;
        this.link = null;
        this.wrapping = true;

        // Listener items that setFinished freezes together with the component.
        this.listeners = new RecordList3(2);
    }

    @Override
    public final WorksheetHandle getHandle() {
        return this.component;
    }

    @Override
    public final void markFrozenNow() {
        // Same as setFinished(true): freezes the component and the listeners, unless the object is
        // already finished.
        this.setFinished(true);
    }

    @Override
    public final void finalize() {
        // Passing false marks the object finished without freezing anything. Any later freeze
        // request then does nothing.
        this.setFinished(false);
    }

    /** The name the series releases its fill text with. */
    public final void clear(boolean all) {
        setFinished(all);
    }

    /**
     * Only the first call has any effect, because finished becomes true whatever b is. Freezing
     * happens only when that first call passes true.
     */
    public final void setFinished(boolean b) {
        if (!finished) {
            if (b) {
                if (component != null) this.component.setFrozen(true);
                if (listeners != null) {
                    for (int i = 0; i < listeners.size(); i++) {
                        // An index past the end of items yields null, and null entries are
                        // skipped, so a size() larger than items cannot throw.
                        ListenerItem appearances = (app.layout.ListenerItem) (i >= listeners.items.size() ? null : listeners.items.get(i));

                        if (appearances != null) {
                            appearances.setFrozen(true);
                        }
                    }
                }
            }

            finished = true;
        }
    }

    @Override
    public final void setForceStop(boolean flag) {
        // Stored as checked, which hasVisibleContent, hasAnyContent and getSeparator read.
        this.checked = flag;
    }

    @Override
    public final void setSkipSilence(boolean flag) {
        this.enabled = flag;
    }

    @Override
    public final String getFormattedNotation() {
        // A match must sit after position 0, so a leading "E+" is left alone. For example,
        // "0.00E+00" becomes "0.00E00". The upper-case form is checked first, so if it is present
        // the lower-case form is not replaced.
        if (notation.indexOf("E+") > 0) {
            return StringUtil.replace(notation, "E+", "E");
        } else if (notation.indexOf("e+") > 0) {
            return StringUtil.replace(notation, "e+", "e");
        }
        return notation;
    }

    @Override
    public final void setLowLatency(boolean flag) {
        this.expanded = flag;
    }

    @Override
    public final void setShuffle(boolean flag) {
        this.italic = flag;
    }

    @Override
    public final void setRepeatMode(int mode) {
        this.repeatMode = mode;
    }

    @Override
    public final void setLooping(boolean flag) {
        this.hidden = flag;
    }

    @Override
    public final void setScrubbing(boolean flag) {
        this.wrapping = flag;
    }

    @Override
    public final void setLink(String value) {
        this.link = value;
    }

    public final String getLink() {
        return this.link;
    }

    @Override
    public final void setSeekMode(int value) {
        this.tabSize = value;
    }

    @Override
    public final void setVideoScale(int value) {
        this.columns = value;
    }

    @Override
    public final int getColumnCount() {
        // The stored column count is used only when the component has both autoLeft and autoTop
        // set. Otherwise the result is 9.
        return this.component.autoLeft && this.component.autoTop ? this.columns : 9;
    }

    @Override
    public final void setSurfaceType(int value) {
        this.rows = value;
    }

    public final int getRows() {
        return this.rows;
    }

    @Override
    public final void setBold(boolean flag) {
        this.bold = flag;
    }

    @Override
    public final void setVisible(boolean flag) {
        this.visible = flag;
    }

    @Override
    public final void setMuted(boolean flag) {
        this.selected = flag;
    }

    @Override
    public final void setUserAgent(String label) {
        // A null or empty value resets kind to 0 but keeps the previous label text.
        if (label == null || "".equals(label)) {
            this.kind = 0;
        } else {
            // The separator's position sets kind: ", " gives 2, ". " gives 4, "; " gives 3, " "
            // gives 1, "\n" gives 5, and any other text gives 6.
            int separator = SEPARATORS.indexOf(label);
            switch (separator) {
                case 0:
                    this.kind = 2;
                    break;
                case 1:
                    this.kind = 4;
                    break;
                case 2:
                    this.kind = 3;
                    break;
                case 3:
                    this.kind = 1;
                    break;
                case 4:
                    this.kind = 5;
                    break;
                default:
                    this.kind = 6;
            }

            // Text longer than 255 characters is cut to its first 255 characters.
            this.label = label.length() > 255 ? label.substring(0, 255) : label;
        }

    }

    @Override
    public final void setTunneling(boolean flag) {
        this.hasSpacing = flag;
    }

    @Override
    public final void setTrackIndex(int value) {
        this.alignment = value;
    }

    @Override
    public final void setAudioMode(int value) {

        this.gap = value;
    }

    @Override
    public final void setTitle(String title) {
        this.notation = title;
    }

    @Override
    public final void setVolumeLevel(int value) {
        this.level = value;
    }

    public final int computeSpacing() {
        // 27 is returned unless the owner, either directly or through a Cell3's sheet, is a shape
        // whose text cannot be edited.
        int result = 27;
        if (component.owner instanceof ShapeNode3 || component.owner instanceof Cell3) {
            ShapeNode3 shapeNode = null;
            if (component.owner instanceof ShapeNode3) {
                shapeNode = (ShapeNode3) component.owner;
            } else if (component.owner instanceof Cell3) {
                shapeNode = ((Cell3) component.owner).sheet.shape;
            }
            if (shapeNode != null && !shapeNode.canEditText()) {
                if (this.component.getDisplayFont() == null) {
                    result = 0;
                } else {
                    // small fonts get a larger relative spacing
                    float scaleInner = this.component.getDisplayFont().getSize() <= 6.0F ? 0.6F : 0.465F;
                    // The measured height is scaled and then rounded by adding 0.5 and truncating.
                    // For example, a height of 20 with a 10-point font gives 20 * 0.465 + 0.5 =
                    // 9.8, so the result is 9. A 6-point font with a height of 8 gives 8 * 0.6 +
                    // 0.5 = 5.3, so the result is 5.
                    result = (int) (this.component.measureHeight() * scaleInner + 0.5D);
                    if (result < 3) {
                        result = 3;
                    }
                }
            }
        }

        return result;
    }

    public final int computeWidth() {
        // The measured height rounded to the nearest whole number, or 0 when the component has no
        // display font.
        return this.component.getDisplayFont() == null ? 0 : (int) (this.component.measureHeight() + 0.5D);
    }

    /**
     * A non-empty link or the selected, checked or hasSpacing flag is enough. The expanded and
     * hidden flags count only when the owning shape is playing or of header type.
     */
    public final boolean hasVisibleContent() {
        if (link != null && !"".equals(link)) {
            return true;
        }
        if (this.selected || this.checked || this.hasSpacing) {
            return true;
        }
        ShapeNode3 shapeNode = null;
        if (component.owner instanceof ShapeNode3) {
            shapeNode = (ShapeNode3) component.owner;
        } else if (component.owner instanceof Cell3) {
            shapeNode = ((Cell3) component.owner).sheet.shape;
        }
        if (shapeNode != null && shapeNode.isPlaying() && this.expanded) {
            return true;
        }
        return shapeNode != null && shapeNode.isHeaderType() && this.hidden;
    }

    public final boolean hasAnyContent() {
        // Unlike hasVisibleContent, hidden and expanded count here without any check on the owning
        // shape.
        return (link != null && link.length() > 0) ? true : this.hidden || this.checked || this.expanded || this.selected || this.hasSpacing;
    }

    public final boolean isInRange() {
        // True for angles strictly between -3π/2 and -π/2, that is, between -270 and -90 degrees.
        return this.angle > -4.71238898038469D && this.angle < -1.5707963267948966D;
    }

    // maps the angle to one of eight 45-degree sectors
    public final int getDirection() {
        // Converts radians to degrees. For example, -π/2 gives -90, which falls in the band from
        // -67.5 down to -112.5 and returns 4.
        double angleInDeg = this.angle * 180.0D / 3.141592653589793D;
        short direction = 0;
        if (angleInDeg < -292.5D && angleInDeg >= -337.5D || angleInDeg < 67.5D && angleInDeg >= 22.5D) {
            direction = 1;
        } else if (angleInDeg < -337.5D && angleInDeg >= -360.0D || angleInDeg < 22.5D && angleInDeg >= -22.5D) {
            direction = 2;
        } else if (angleInDeg < -22.5D && angleInDeg >= -67.5D) {
            direction = 3;
        } else if (angleInDeg < -67.5D && angleInDeg >= -112.5D) {
            direction = 4;
        } else if (angleInDeg < -112.5D && angleInDeg >= -157.5D) {
            direction = 5;
        } else if (angleInDeg < -157.5D && angleInDeg >= -202.5D) {
            direction = 6;
        } else if (angleInDeg < -202.5D && angleInDeg >= -247.5D) {
            direction = 7;
        } else {
            // Every angle outside the earlier bands ends here. This includes -247.5 down to
            // -292.5, 67.5 and above, and below -360.
            direction = 8;
        }

        return direction;
    }

    public final boolean hasListeners() {
        return this.listeners.size() > 0;
    }

    public final int getGap() {
        return this.gap;
    }

    @Override
    public final RecordList3 getListeners() {
        return this.listeners;
    }

    public final ShapeAdjustments getAdjustments() {
        return this.adjustments;
    }

    @Override
    public final ValueList getAttributes() {
        // The list is created empty on first request, so callers never get null.
        if (this.attributes == null) {
            this.attributes = new ValueList(0);
        }

        return this.attributes;
    }

    public final int getKind() {
        // Based on the bold and italic flags, not the kind field. Bold wins, giving 1, italic
        // alone gives 2, and neither gives 0.
        return this.bold ? 1 : (this.italic ? 2 : 0);
    }

    public final int getLevel() {
        return this.level;
    }

    public final ComponentLayout getComponent() {
        return this.component;
    }

    public final String getSeparator() {
        // Custom separator text is used only when setUserAgent stored a non-empty label with a
        // non-zero kind.
        if (this.kind != 0 && label != null && !"".equals(label)) {
            return label;
        }
        int subType = 14;
        if (this.component.type == 12) {
            // The subtype is read only for component type 12. An owner that is not a ShapeNode3 is
            // cast to Cell3 and its sheet's shape is used.
            subType = ((this.component.owner instanceof ShapeNode3 ? (ShapeNode3) this.component.owner : ((Cell3) this.component.owner).sheet.shape).subtype);
        }

        // A newline is returned only for subtype 35 or 44 with checked and expanded both true and
        // selected and hasSpacing both false. Every other case gives ", ".
        return subType != 35 && subType != 44 || !this.checked || !this.expanded || this.selected || this.hasSpacing ? ", " : "\n";
    }

    // ---- the data labels as the pie code reads them: link is the custom label text (its
    // placeholders [SERIES NAME], [CATEGORY NAME], [VALUE], [PERCENTAGE]), runs its rich-text runs ----

    /** The custom label's rich-text runs, when it has formatted ones. */
    public final TextRunList runs = new TextRunList();

    public final boolean hasRichText() {
        // True when the runs list holds at least one entry.
        return !runs.isEmpty();
    }

    /** The labels' own number format code. */
    public final String getFormat() {
        // The notation with any "E+" or "e+" after the first character shortened to "E" or "e", as
        // getFormattedNotation returns it.
        return getFormattedNotation();
    }

    /** No room for labels: ChartConstants.isEmpty, under the name the axis label code calls. */
    public static boolean isEmpty(app.graphics.Rect2 rect) {
        return ChartConstants.isEmpty(rect);
    }

    /** A label's lines: ChartConstants.splitLines, under the name the vertical axis labels call. */
    public static java.util.ArrayList splitRuns(String text, int direction, TextStyle3 font, boolean keepBreaks) {
        return ChartConstants.splitLines(text, direction, font, keepBreaks);
    }
}
