/*
 * Collects formats into style tables. Fill records go to fontEntries and border records to
 * colorEntries, each shared by equal formats; style records go to pairEntries with named entries
 * in bitmapEntries; cell records go to outputEntries. idMap turns a style id into its pairEntries
 * index so a cell format can point at its parent, and fontIdMap turns a cell format id into its
 * record index. Styles must therefore be added before the cell formats that name them.
 */
package app.layout;

import app.text.StringUtil;
import app.util.ListUtil;
import java.util.ArrayList;
import java.util.HashMap;

public final class StyleTableBuilder {
    public final ArrayList fontEntries = new ArrayList();
    public final ArrayList colorEntries = new ArrayList();
    public final ArrayList pairEntries = new ArrayList();
    public final ArrayList outputEntries = new ArrayList();
    public final ArrayList bitmapEntries = new ArrayList();
    public final HashMap fontIdMap = new HashMap();
    public final HashMap idMap = new HashMap();
    public WorkbookPart currentTable;

    public StyleTableBuilder() {
        this.currentTable = null;
    }

    // Builds a record for the format, reusing equal fill and border entries already collected
    public final void addEntry(int id, CellFormat2 format) {
        XfEntry entry = new XfEntry();
        entry.format = format;
        entry.cellFormat = format.isCellFormat();
        // numberFormatId -1 and 0 are still stored (as short) but leave applyNumberFormat false;
        // any other id sets it.
        int eindex = format.numberFormatId;
        if (eindex != -1 && eindex != 0) {
            entry.applyNumberFormat = true;
        }

        entry.numberFormatId = (short) eindex;
        // The font index is narrowed to short, and applyFont follows whether the font field is
        // set.
        if (format.font != null) {
            entry.fontId = (short) format.getFont().index;
            entry.applyFont = true;
        }

        if (format.fillPattern != 0 || format.hasFill()) {
            int idx = 0;
            if (format.fillPattern != 0 || format.hasFill()) {
                // The candidate fill is compared with each collected one. solidFill must be null
                // on both sides or match in its w and x colours and its v string. gradient must be
                // null on both sides or match in type, degree, the four edges, key, every stop and
                // every colour.
                FillRecord fss = FillRecord.fromStyle(format);
                boolean found = false;
                for (idx = 0; idx < this.fontEntries.size(); ++idx) {
                    FillRecord cmp = (FillRecord) this.fontEntries.get(idx);
                    boolean isemp = false;
                    if (cmp != null) {
                        androidx.fragment.app.k0_2 df = fss.solidFill;
                        androidx.fragment.app.k0_2 df_cmp = cmp.solidFill;
                        isemp = true;
                        if (df != null || df_cmp != null) {
                            isemp = false;
                            if (df != null && df_cmp != null) {
                                isemp = !((Colour) df.w).differsFrom((Colour) df_cmp.w);
                                if (isemp) {
                                    isemp = !((Colour) df.x).differsFrom((Colour) df_cmp.x);
                                    if (isemp) {
                                        isemp = ((String) df.v).equals((String) df_cmp.v);
                                    }
                                }
                            }
                        }

                        if (isemp) {
                            var gdf = fss.gradient;
                            var gdf_cmp = cmp.gradient;
                            if (gdf == null && gdf_cmp == null) {
                                isemp = true;
                            } else {
                                isemp = false;
                                if (gdf != null && gdf_cmp != null && gdf.type == gdf_cmp.type && gdf.degree == gdf_cmp.degree && gdf.left == gdf_cmp.left && gdf.right == gdf_cmp.right && StringUtil.areEqual(gdf.key, gdf_cmp.key) && gdf.top == gdf_cmp.top && gdf.bottom == gdf_cmp.bottom) {
                                    // Stops count as equal when both are null, or both have the
                                    // same length and values. If one is null and the other is not,
                                    // the fills stay different, and colours are then compared the
                                    // same way.
                                    boolean stopsEqual = gdf.stops == null && gdf_cmp.stops == null;
                                    if (gdf.stops != null && gdf_cmp.stops != null && gdf.stops.length == gdf_cmp.stops.length) {
                                        stopsEqual = true;

                                        for (int ivz = 0; ivz < gdf.stops.length; ++ivz) {
                                            if (gdf.stops[ivz] != gdf_cmp.stops[ivz]) {
                                                stopsEqual = false;
                                                break;
                                            }
                                        }
                                    }

                                    if (stopsEqual) {
                                        if (gdf.colors == null && gdf_cmp.colors == null) {
                                            isemp = true;
                                        } else if (gdf.colors != null && gdf_cmp.colors != null && gdf.colors.length == gdf_cmp.colors.length) {
                                            isemp = true;

                                            for (int ivz = 0; ivz < gdf.colors.length; ++ivz) {
                                                if (!gdf.colors[ivz].equals(gdf_cmp.colors[ivz])) {
                                                    isemp = false;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // A match reuses the id stored in the existing record's mode, not its position
                    // in the list.
                    if (isemp) {
                        idx = cmp.mode;
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    // The value addIndexed returns for the new fill is stored in its mode, so
                    // later equal fills reuse it.
                    idx = fss.mode = ListUtil.addIndexed(fss, this.fontEntries);
                }
            }

            entry.fillId = (short) idx;
            entry.applyFill = true;
        }

        // A format with a border array but no border (hasBorder false) still gets applyBorder,
        // with borderId 0.
        if (format.borders != null) {
            int luf = 0;
            if (format.hasBorder()) {
                BorderRecord lfe = BorderRecord.fromStyle(format);
                boolean found = false;
                for (luf = 0; luf < this.colorEntries.size(); ++luf) {
                    BorderRecord cmp = (BorderRecord) this.colorEntries.get(luf);
                    if (cmp != null) {
                        // Borders match only when all seven sides compare equal through
                        // TextStyle4.equalStyles and both diagonal flags agree; null slots in the
                        // list are skipped.
                        boolean isemp = TextStyle4.equalStyles(lfe.top, cmp.top) && TextStyle4.equalStyles(lfe.left, cmp.left) && TextStyle4.equalStyles(lfe.right, cmp.right) && TextStyle4.equalStyles(lfe.bottom, cmp.bottom) && TextStyle4.equalStyles(lfe.diagonal, cmp.diagonal) && TextStyle4.equalStyles(lfe.vertical, cmp.vertical) && TextStyle4.equalStyles(lfe.horizontal, cmp.horizontal) && lfe.diagonalUp == cmp.diagonalUp && lfe.diagonalDown == cmp.diagonalDown;
                        if (isemp) {
                            luf = cmp.index;
                            found = true;
                            break;
                        }
                    }
                }

                if (!found) {
                    luf = lfe.index = ListUtil.addIndexed(lfe, this.colorEntries);
                }
            }

            entry.borderId = (short) luf;
            entry.applyBorder = true;
        }

        AlignmentRecord rfe = AlignmentRecord.fromStyle(format);
        entry.alignment = rfe;
        // Alignment and protection are marked as applied only when fromStyle returns a record.
        if (rfe != null) {
            entry.applyAlignment = true;
        }

        ProtectionRecord vfe = ProtectionRecord.fromStyle(format);
        entry.protection = vfe;
        if (vfe != null) {
            entry.applyProtection = true;
        }

        entry.extraFlags = format.getExtraFlags();
        // Style (non-cell) formats go to pairEntries and are registered in idMap under id. Id 0 is
        // always named "Normal", and any other style without a styleName gets no named entry.
        if (!format.isCellFormat()) {
            entry.index = ListUtil.addIndexed(entry, this.pairEntries);
            this.idMap.put(id, entry.index);
            var name = id == 0 ? "Normal" : format.styleName;
            if (name == null) {
                return;
            }

            this.addBitmapEntry(entry.index, format, name);
        } else {
            // parentIndex is set only when parentId is non-zero and that style was added earlier;
            // otherwise it keeps its default.
            if (format.parentId != 0 && this.idMap.containsKey(format.parentId)) {
                entry.parentIndex = ((Integer) this.idMap.get(format.parentId)).shortValue();
            }

            entry.index = ListUtil.addIndexed(entry, this.outputEntries);
            // currentTable must be set before any cell format is added, because its remapIds flag
            // is read here; when that flag is set, the id maps to FontUtil.toKey of the index
            // rather than the index itself.
            if (this.currentTable.remapIds) {
                this.fontIdMap.put(id, FontUtil.toKey(entry.index));
            } else {
                this.fontIdMap.put(id, entry.index);
                // Without remapping, format 15's index is also registered under id 0, replacing
                // any earlier entry for 0.
                if (id == 15) {
                    this.fontIdMap.put(0, entry.index);
                }
            }

        }
    }

    /**
     * addEntry passes the style record's pairEntries index as ixFont; customFlag reads bit 1024 of
     * the format flags.
     */
    public final void addBitmapEntry(int ixFont, CellFormat2 format, String name) {
        NamedStyleEntry ddz = new NamedStyleEntry();
        ddz.name = name;
        ddz.formatIndex = ixFont;
        ddz.customFlag = (format.flags & 1024) != 0;
        ddz.styleId = format.styleId;
        ListUtil.addIndexed(ddz, this.bitmapEntries);
    }
}
