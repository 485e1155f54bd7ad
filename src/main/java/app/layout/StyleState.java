/*
 * Holds a style's parts (border, colour, font and alignment) as separate objects that stay null
 * until set or created, plus a name and an index that starts at -1. isDefault reads these parts to
 * decide whether the style sets anything, and copyFrom copies another state part by part into new
 * objects.
 */
package app.layout;

// Style state whose border, colour, font and alignment records are created on demand.
public final class StyleState {

    public Marker2 borderInfo;

    public BitSetHolder colorInfo;

    public CertificateHolder fontInfo;

    public PaperSize alignment;

    public int index;

    public String name;

    // Object that owns this state.
    public final Object owner;

    public StyleState(Object owner) {
        this.owner = owner;
        this.index = -1;
    }

    // Returns the font record, creating it on first use.
    public final CertificateHolder getOrCreateFont() {
        // Later calls return the same font object; the new font is given this state as its owner.
        CertificateHolder font = this.fontInfo;

        if (font == null) {
            this.fontInfo = new CertificateHolder(this);
        }

        return this.fontInfo;
    }

    // True when no border, font, alignment, index or colour state is set.
    public final boolean isDefault() {
        // Default means: no border object; no font or a font of type 0; no alignment or one marked
        // isDefault; index still -1; and no colour, or a colour with zero bits and no Colour. Only
        // isDefault gives code 0, so any other alignment, whether it matches a preset or not,
        // makes the style non-default.
        if (this.borderInfo == null) {
            CertificateHolder font = this.fontInfo;
            boolean hasFont = false;
            if (font != null) {
                if (font.getType() != 0) {
                    hasFont = true;
                }
            }
            if (!hasFont) {
                PaperSize align = this.alignment;
                if (align != null) {
                    int code;
                    if (align.isDefault) {
                        code = 0;
                    } else if (align.sameAs(PaperSize.preset(7))) {
                        code = 7;
                    } else if (align.sameAs(PaperSize.preset(10))) {
                        code = 10;
                    } else if (align.sameAs(PaperSize.preset(4))) {
                        code = 4;
                    } else if (align.sameAs(PaperSize.preset(6))) {
                        code = 6;
                    } else if (align.sameAs(PaperSize.preset(9))) {
                        code = 9;
                    } else if (align.sameAs(PaperSize.preset(3))) {
                        code = 3;
                    } else if (align.sameAs(PaperSize.preset(5))) {
                        code = 5;
                    } else if (align.sameAs(PaperSize.preset(8))) {
                        code = 8;
                    } else if (align.sameAs(PaperSize.preset(2))) {
                        code = 2;
                    } else {
                        code = 1;
                    }
                    if (code != 0) {
                        return false;
                    }
                }

                // An index other than -1 makes the style non-default even without colour.
                if (this.index == -1) {
                    BitSetHolder color = this.colorInfo;
                    boolean hasColor = false;
                    if (color != null) {
                        if (color.bits != 0) {
                            hasColor = true;
                        } else if (((Colour) color.second) != null) {
                            hasColor = true;
                        }
                    }
                    if (!hasColor) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final boolean isBold() {
        CertificateHolder font = this.fontInfo;
        // Font type 2 is read as bold.
        return font != null && font.getType() == 2;
    }

    public final void copyFrom(StyleState rs, SheetCopier callback) {
        this.name = rs.name;
        // A named style copies only the name and returns; its parts and index are left as they
        // were.
        if (this.name != null) {
            return;
        }

        // Parts missing from the source are not cleared, so any this state already holds stay.
        // Parts that are present are rebuilt as new objects rather than shared.
        if (rs.borderInfo != null) {
            this.borderInfo = new Marker2();
            Marker2 border = this.borderInfo;
            Marker2 sourceBorder = rs.borderInfo;
            border.active = sourceBorder.active;
            border.count = sourceBorder.count;
        }

        if (rs.colorInfo != null) {
            this.colorInfo = new BitSetHolder(this);
            BitSetHolder color = this.colorInfo;
            BitSetHolder sourceColor = rs.colorInfo;

            if (((Colour) sourceColor.second) != null) {
                // The Colour is copied into a new instance so the two states do not share it.
                color.second = new Colour(true);
                ((Colour) color.second).copyFrom(((Colour) sourceColor.second));
            } else {
                color.second = null;
            }

            color.bits = sourceColor.bits;
        }

        if (rs.fontInfo != null) {
            this.fontInfo = new CertificateHolder(this);

            CertificateHolder font = this.fontInfo;
            CertificateHolder sourceFont = rs.fontInfo;

            font.setType(sourceFont.getType());

            // The font's primary object is filled only when the new font already has one after
            // construction; the callback is passed on to that copy.
            Variant copier = (Variant) font.primary;
            if (copier != null) {
                copier.copyFrom((Variant) sourceFont.primary, callback);
            }
        }

        if (rs.alignment != null) {
            PaperSize sourceAlign = rs.alignment;
            this.alignment = new PaperSize();
            PaperSize align = this.alignment;

            align.isDefault = sourceAlign.isDefault;
            align.flags = sourceAlign.flags;
            align.scale = sourceAlign.scale;
            align.offset = sourceAlign.offset;
            align.height = sourceAlign.height;
            align.depth = sourceAlign.depth;
            align.topOffset = sourceAlign.topOffset;
            align.leftOffset = sourceAlign.leftOffset;
            align.landscape = sourceAlign.landscape;
            align.orientation = sourceAlign.orientation;
            align.width = sourceAlign.width;
            align.mode = sourceAlign.mode;
            align.bottomOffset = sourceAlign.bottomOffset;
            align.minScale = sourceAlign.minScale;
            align.maxScale = sourceAlign.maxScale;
        }

        this.index = rs.index;
    }
}
