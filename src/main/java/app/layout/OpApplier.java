/*
 * Collects formatting operations as code and value entries and later replays them onto another
 * cell format. applyAttributes reads a source format's flags and appends an entry for each colour
 * that needsUpdate says requires one, plus a gradient state and an index. applyOperations then
 * walks the entries in insertion order, writes each value into the matching part of the
 * destination format and reports whether a font entry was seen. The two methods share only the
 * inherited item list, so entries from repeated applyAttributes calls accumulate and are all
 * replayed.
 */
package app.layout;

import app.util.ListUtil;

public class OpApplier extends ItemList5 {

    /**
     * Builds these entries: code 15 for an index above 15, 13 for the font colour, 6 for a
     * gradient or 4 and 5 for solid primary and secondary colours, 9, 10, 7 and 8 for border sides
     * 1, 2, 4 and 8, and 11 for the primary border. applyOperations maps each code back to the
     * same target.
     */
    public final void applyAttributes(CellFormat2 colourFormat) {
        Workbook2 owner = colourFormat.workbook;
        if (colourFormat.isSet(27)) {
            // An index of 15 or less yields no entry, so the destination keeps its own index in
            // that case.
            if (colourFormat.getIndex() > 15) {
                addOp(15, colourFormat.getIndex());
            }
        }

        if (colourFormat.isSet(16)) {
            if (needsUpdate(owner, colourFormat.getFont().color))
            {
                addOp(13, colourFormat.getFont().color);
            }
        }

        // A gradient takes precedence: when hasGradient is true, flags 32, 34 and 35 are not read
        // and this call adds no code 4 or 5 entry.
        if (colourFormat.hasGradient()) {
            // The state is built here, and applyOperations runs update on it against the
            // destination workbook's settings only when the entry is replayed.
            GradientState cellGradient = new GradientState(null, null);
            cellGradient.configure(colourFormat.primaryColour, colourFormat.secondaryColour,
                    colourFormat.getGradientType(), colourFormat.getGradientVariant());
            addOp(6, cellGradient);
        } else if (colourFormat.isSet(32)) {
            if (colourFormat.isSet(34)) {
                if (needsUpdate(owner, colourFormat.primaryColour)) {
                    addOp(4, colourFormat.primaryColour);
                }
            }

            if (colourFormat.isSet(35)) {
                if (needsUpdate(owner, colourFormat.secondaryColour)) {
                    addOp(5, colourFormat.secondaryColour);
                }
            }
        }

        // Flag 1 gates all five border checks, and each side also needs its own flag (2, 3, 4, 5
        // or 8) and a colour that needsUpdate accepts.
        if (colourFormat.isSet(1)) {
            if (colourFormat.isSet(2)) {
                if (needsUpdate(owner, colourFormat.getBorders().sideAt(1).sink)) {
                    addOp(9, colourFormat.getBorders().sideAt(1).sink);
                }
            }

            if (colourFormat.isSet(3)) {
                if (needsUpdate(owner, colourFormat.getBorders().sideAt(2).sink)) {
                    addOp(10, colourFormat.getBorders().sideAt(2).sink);
                }
            }

            if (colourFormat.isSet(4)) {
                if (needsUpdate(owner, colourFormat.getBorders().sideAt(4).sink)) {
                    addOp(7, colourFormat.getBorders().sideAt(4).sink);
                }
            }

            if (colourFormat.isSet(5)) {
                if (needsUpdate(owner, colourFormat.getBorders().sideAt(8).sink)) {
                    addOp(8, colourFormat.getBorders().sideAt(8).sink);
                }
            }

            // Code 11 carries primaryBorder, which applyOperations writes to both side 16 and side
            // 32.
            if (colourFormat.isSet(8)) {
                if (needsUpdate(owner, colourFormat.getBorders().primaryBorder())) {
                    addOp(11, colourFormat.getBorders().primaryBorder());
                }
            }
        }
    }

    /**
     * Applies previously created operations to the destination format.
     *
     * @return whether or not the font changed.
     */
    public final boolean applyOperations(CellFormat2 dest, String shaded, String italic) {
        // Becomes true once a code 13 or 14 entry is replayed; other codes leave it unchanged.
        boolean ret = false;
        // Entries are replayed in insertion order, so a later entry aimed at the same field
        // overwrites an earlier one; codes with no case are skipped.
        for (int i = 0; i < size(); i++) {
            PropertyEntry op = getOp(i);

            switch (op.code) {
                case 4:
                    // Primary and secondary colours go through copyFrom, while the border and font
                    // cases below store the entry's Colour object itself in the destination field.
                    dest.primaryColour.copyFrom((Colour) op.value);
                    break;
                case 5:
                    dest.secondaryColour.copyFrom((Colour) op.value);
                    break;
                case 8:
                    dest.getBorders().sideAt(8).sink = (Colour) op.value;
                    break;
                case 7:
                    dest.getBorders().sideAt(4).sink = (Colour) op.value;
                    break;
                case 9:
                    dest.getBorders().sideAt(1).sink = (Colour) op.value;
                    break;
                case 10:
                    dest.getBorders().sideAt(2).sink = (Colour) op.value;
                    break;
                case 6:
                    GradientState gradient = (GradientState) op.value;
                    // update gets the destination workbook's settings before any stop is read, so
                    // the stops are taken after that update.
                    gradient.update(dest.workbook.settings);

                    Colour cella = null;
                    Colour cth = null;

                    // type 3 always takes the stops in order
                    switch (gradient.style.type == 3 ? 1 : gradient.style.variant) {
                        // Variants 1 and 3 keep the stops in order and variants 2 and 4 swap them;
                        // for example, variant 2 with stops A then B gives primary B and secondary
                        // A. Any other variant, unless the type is 3, gets two new Colour(false)
                        // values.
                        case 1:
                            cella = gradient.stops.stopAt(0).data;
                            cth = gradient.stops.stopAt(1).data;
                            break;
                        case 2:
                            cella = gradient.stops.stopAt(1).data;
                            cth = gradient.stops.stopAt(0).data;
                            break;
                        case 4:
                            cella = gradient.stops.stopAt(1).data;
                            cth = gradient.stops.stopAt(0).data;
                            break;
                        case 3:
                            cella = gradient.stops.stopAt(0).data;
                            cth = gradient.stops.stopAt(1).data;
                            break;
                        default:
                            cella = new Colour(false);
                            cth = new Colour(false);
                            break;
                    }

                    // Type and variant are copied unchanged from the gradient style, even when
                    // type 3 forced the in-order choice of stops above.
                    int prc = gradient.style.type;
                    int dron = gradient.style.variant;
                    dest.primaryColour.copyFrom(cella);
                    dest.secondaryColour.copyFrom(cth);
                    dest.setGradientType(prc);
                    dest.setGradientVariant(dron);
                    // Besides the colours, the destination is switched into gradient mode and its
                    // pattern is set to 1.
                    dest.setGradient(true);
                    dest.setPattern(1);
                    continue;
                case 13:
                    dest.getFont().color = (Colour) op.value;
                    ret = true;
                    break;
                case 11:
                    dest.getBorders().sideAt(16).sink = (Colour) op.value;
                    dest.getBorders().sideAt(32).sink = (Colour) op.value;
                    break;
                // Code 14 holds an Integer style. A value of 1 or 2 sets that font style and, when
                // the matching name argument (shaded for 1, italic for 2) is non-null, the font
                // name too. Any other value changes nothing but still marks the font as changed.
                case 14:
                    int val = (Integer) op.value;
                    switch (val) {
                        case 1:
                            dest.getFont().setStyle(1);
                            if (shaded != null) {
                                dest.getFont().setName(1, shaded, false);
                            }

                            break;
                        case 2:
                            dest.getFont().setStyle(2);
                            if (italic != null) {
                                dest.getFont().setName(2, italic, false);
                            }
                            break;

                    }

                    ret = true;
                    continue;
                // The entry's value must be a Short here, or the cast throws ClassCastException.
                case 15:
                    dest.setIndex(
                            ((Short) op.value).shortValue());
                    continue;
            }
        }

        return ret;
    }

    /**
     * Does the given colour need an operation? Type 4 always does; type 2 only
     * when its resolved value is not contained in the workbook's settings.
     *
     * @param bk the workbook
     * @param cl the colour
     * @return whether an operation is needed
     */
    public static boolean needsUpdate(Workbook2 bk, Colour cl) {
        // Any type other than 2 or 4 returns false, so such colours never produce an entry; a null
        // colour throws NullPointerException at getType.
        if (cl.getType() == 2) {
            // The lookup searches getFormulaSettings, while resolveColor only uses bk.settings to
            // produce the value being searched for.
            return !bk.getFormulaSettings().contains(cl.resolveColor(bk.settings));
        } else if (cl.getType() == 4) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Wraps the code and value in a new PropertyEntry and appends it to the inherited item list,
     * where getOp reads it back by position.
     */
    public final void addOp(int code, Object r) {
        PropertyEntry entry = new PropertyEntry();
        entry.code = code;
        entry.value = r;
        ListUtil.append(entry, super.items);
        super.size();
    }

    /**
     * Returns the entry at position aei of the inherited list; an index outside 0 to size() - 1
     * fails in the list's get.
     */
    public final PropertyEntry getOp(int aei) {
        return (PropertyEntry) super.items.get(aei);
    }
}
