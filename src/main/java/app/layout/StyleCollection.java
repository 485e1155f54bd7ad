/*
 * Keeps a workbook's list of named styles and builds the built-in pivot and table styles from an
 * integer index. Styles added by name go into the inherited items list, where addStyle, getStyle
 * and findStyle reach them by position or by case-insensitive name. The two builder methods return
 * a CollectionHolder that maps integer keys to CellFormat2 objects, set up one border, font or
 * color call at a time, and never place it in items. find joins the two paths, trying the list
 * first and then the pivot builder. setValue and getValue keep a separate field as either a coded
 * Integer or raw text.
 */
package app.layout;

import app.text.StringUtil;
import app.util.ListUtil;

/**
 * Relies on ItemList5 for the items list and size(). getStyle casts list elements to
 * CollectionHolder, and findStyle does the same for each element it passes. Putting an element of
 * another type in items therefore makes those methods throw ClassCastException when they reach it.
 */
public final class StyleCollection extends ItemList5 {
    /**
     * Set once by the constructor and read by both builder methods. They pass it to every new
     * CellFormat2 and to every delegated builder, and they use its getDataValidation() result as
     * the first argument of each inline built-in CollectionHolder.
     */
    public final Workbook2 workbook;
    /**
     * Holds either an Integer code or a String, depending on what setValue received. It starts as
     * the Integer 30, so getValue before any setValue returns ValueCodec.decode(30). The field is
     * a public Object, so an assignment of another type from outside makes getValue fail on its
     * Integer cast.
     */
    public Object value = 30;
    /**
     * A public, mutable plain name. Nothing in this class checks it against the items list or the
     * builders when it is assigned.
     */
    public String defaultStyleName = "PivotStyleLight16";

    static {
        // The numbered built-in table styles (ListUtil.tableStyleN) are made by PresetTableStyles.
        ListUtil.presetTableStyles = (workbook, name) -> PresetTableStyles.build((Workbook2) workbook, name);
    }

    /**
     * The constructor adds no styles to items. Class initialization has already run the static
     * block before any instance exists, so ListUtil.presetTableStyles is installed by then. The
     * lambda it installs casts its first argument to Workbook2, and any other type makes it throw
     * ClassCastException.
     */
    public StyleCollection(Workbook2 workbook2) {
        this.workbook = workbook2;
    }

    /**
     * Wraps the name in a new CollectionHolder whose first argument is this collection, while the
     * inline built-ins get workbook.getDataValidation() instead. It hands the holder to
     * ListUtil.addItem and returns size() - 1. That result is the new style's position only if
     * addItem put it last; with three styles already present the returned index is 3. No check for
     * an existing name is made, so two styles can share a name, and findStyle then returns the one
     * added first.
     */
    public final int addStyle(String str) {
        ListUtil.addItem(new CollectionHolder(this, str), this.items);
        return size() - 1;
    }

    /**
     * Casts the element at that position to CollectionHolder. There is no range check here, so an
     * out-of-range index is handled by whatever items.get does with it.
     */
    public final CollectionHolder getStyle(int i) {
        return (CollectionHolder) this.items.get(i);
    }

    /**
     * Scans items in list order, comparing each holder's name with StringUtil.equalsIgnoreCaseStr,
     * and returns the first match. With "Table1" added before "TABLE1", a search for "table1"
     * returns the first one. Only styles in items are searched, not the built-in ones, which is
     * why find falls back to PivotStyles and createPivotStyle.
     */
    public final CollectionHolder findStyle(String str) {
        for (int i = 0; i < this.items.size(); i++) {
            CollectionHolder collectionHolder = (CollectionHolder) this.items.get(i);
            if (StringUtil.equalsIgnoreCaseStr(collectionHolder.name, str)) {
                return collectionHolder;
            }
        }
        // Reached when the loop ends without a match, which includes an empty items list.
        return null;
    }

    // Builds the built-in pivot style with the given index, or null for an unknown index.
    public final CollectionHolder createPivotStyle(int i) {
        // The inline branches build a fresh set of CellFormat2 objects and a new holder on every
        // call. Nothing is cached or added to items, so two calls with the same inline index give
        // two separate holders. Indexes 0 to 5 and 23 are built here. 6 to 22 and 24 to 84 are
        // passed to BuiltInTableStyles, and any other value, negative ones included, ends at the
        // final null.
        Workbook2 workbook2 = this.workbook;
        // Index 0 builds the style named "None" from two formats. Both get borders with first
        // arguments 3, 4, 5 and 0, and the second also gets border 7. Every border call uses
        // "thin", then 2, then the argb of Color2.fromArgb(0, 171, 171, 171), which is recomputed
        // for every call, and a last argument of 0.0.
        if (i == 0) {
            // Both formats are made up front because each one is passed to addEntry several times
            // below: the first under eighteen keys and the second under two.
            CellFormat2[] cellFormat2Array = {new CellFormat2(workbook2), new CellFormat2(workbook2)};
            CellFormat2 cellFormat21 = cellFormat2Array[0];
            cellFormat21.setBorder(3, "thin", 2, Color2.fromArgb(0, 171, 171, 171).argb, 0.0);
            cellFormat21.setBorder(4, "thin", 2, Color2.fromArgb(0, 171, 171, 171).argb, 0.0);
            cellFormat21.setBorder(5, "thin", 2, Color2.fromArgb(0, 171, 171, 171).argb, 0.0);
            cellFormat21.setBorder(0, "thin", 2, Color2.fromArgb(0, 171, 171, 171).argb, 0.0);
            // The second format repeats the four borders of the first with identical arguments and
            // adds one more with first argument 7. That extra border is the only difference
            // between them.
            CellFormat2 cellFormat22 = cellFormat2Array[1];
            cellFormat22.setBorder(3, "thin", 2, Color2.fromArgb(0, 171, 171, 171).argb, 0.0);
            cellFormat22.setBorder(4, "thin", 2, Color2.fromArgb(0, 171, 171, 171).argb, 0.0);
            cellFormat22.setBorder(5, "thin", 2, Color2.fromArgb(0, 171, 171, 171).argb, 0.0);
            cellFormat22.setBorder(0, "thin", 2, Color2.fromArgb(0, 171, 171, 171).argb, 0.0);
            cellFormat22.setBorder(7, "thin", 2, Color2.fromArgb(0, 171, 171, 171).argb, 0.0);
            // Unlike addStyle, the holder's first argument is the workbook's getDataValidation()
            // result. The name "None" is a literal that findStyle never sees, because the holder
            // is not added to items.
            CollectionHolder collectionHolder = new CollectionHolder(workbook2.getDataValidation(), "None");
            // Keys 1 and 2 take the second format. Key 0 and keys 8, 9, 11, 15 to 17 and 19 to 29
            // take the first. Keys 3 to 7, 10, 12 to 14 and 18 get no entry in this style. The
            // same CellFormat2 instance is passed for many keys, so whether those keys stay linked
            // depends on what addEntry does with its argument.
            collectionHolder.addEntry(0, cellFormat2Array[0]);
            collectionHolder.addEntry(1, cellFormat2Array[1]);
            collectionHolder.addEntry(2, cellFormat2Array[1]);
            collectionHolder.addEntry(8, cellFormat2Array[0]);
            collectionHolder.addEntry(9, cellFormat2Array[0]);
            collectionHolder.addEntry(11, cellFormat2Array[0]);
            collectionHolder.addEntry(15, cellFormat2Array[0]);
            collectionHolder.addEntry(16, cellFormat2Array[0]);
            collectionHolder.addEntry(17, cellFormat2Array[0]);
            collectionHolder.addEntry(19, cellFormat2Array[0]);
            collectionHolder.addEntry(20, cellFormat2Array[0]);
            collectionHolder.addEntry(21, cellFormat2Array[0]);
            collectionHolder.addEntry(22, cellFormat2Array[0]);
            collectionHolder.addEntry(23, cellFormat2Array[0]);
            collectionHolder.addEntry(24, cellFormat2Array[0]);
            collectionHolder.addEntry(25, cellFormat2Array[0]);
            collectionHolder.addEntry(26, cellFormat2Array[0]);
            collectionHolder.addEntry(27, cellFormat2Array[0]);
            collectionHolder.addEntry(28, cellFormat2Array[0]);
            collectionHolder.addEntry(29, cellFormat2Array[0]);
            return collectionHolder;
        } else if (i == 1) {
            // The array length of 11 matches slots 0 to 10. Adding a slot means growing this array
            // and adding a matching addEntry call below.
            CellFormat2[] cellFormat2Array2 = new CellFormat2[11];
            // Slots 0 and 1 get identical border calls (first arguments 5 and 0, last argument
            // 0.499984740745262) but are separate objects. Slot 0 ends up under key 2 and slot 1
            // under key 1.
            CellFormat2 cellFormat22 = new CellFormat2(workbook2);
            cellFormat2Array2[0] = cellFormat22;
            cellFormat22.setBorder(5, "thin", 4, 1, 0.499984740745262d);
            cellFormat22.setBorder(0, "thin", 4, 1, 0.499984740745262d);
            CellFormat2 cellFormat23 = new CellFormat2(workbook2);
            cellFormat2Array2[1] = cellFormat23;
            cellFormat23.setBorder(5, "thin", 4, 1, 0.499984740745262d);
            cellFormat23.setBorder(0, "thin", 4, 1, 0.499984740745262d);
            // In index 1, slots 2 and 4 are bold with a text color whose last argument is
            // 0.499984740745262. Slots 3 and 5 are bold with 0.0. Slots 2, 3, 4 and 5 go to keys
            // 26, 25, 20 and 19.
            CellFormat2 cellFormat24 = new CellFormat2(workbook2);
            cellFormat2Array2[2] = cellFormat24;
            cellFormat24.getFont().setBold(true);
            cellFormat24.setColor(0, 4, 1, 0.499984740745262d);
            CellFormat2 cellFormat25 = new CellFormat2(workbook2);
            cellFormat2Array2[3] = cellFormat25;
            cellFormat25.getFont().setBold(true);
            cellFormat25.setColor(0, 4, 1, 0.0d);
            CellFormat2 cellFormat26 = new CellFormat2(workbook2);
            cellFormat2Array2[4] = cellFormat26;
            cellFormat26.getFont().setBold(true);
            cellFormat26.setColor(0, 4, 1, 0.499984740745262d);
            CellFormat2 cellFormat27 = new CellFormat2(workbook2);
            cellFormat2Array2[5] = cellFormat27;
            cellFormat27.getFont().setBold(true);
            cellFormat27.setColor(0, 4, 1, 0.0d);
            // Slot 6, stored under key 3, is the only format in this layout given six borders,
            // with first arguments 3, 4, 5, 0, 8 and 7. Each fill in this layout calls
            // setFillPattern(1) before setting the two colors with first arguments 1 and 2.
            CellFormat2 cellFormat28 = new CellFormat2(workbook2);
            cellFormat2Array2[6] = cellFormat28;
            cellFormat28.setFillPattern(1);
            cellFormat28.setColor(1, 4, 0, -0.1499984740745262d);
            cellFormat28.setColor(2, 4, 0, -0.1499984740745262d);
            cellFormat28.setBorder(3, "thin", 4, 0, -0.3499862666707358d);
            cellFormat28.setBorder(4, "thin", 4, 0, -0.3499862666707358d);
            cellFormat28.setBorder(5, "thin", 4, 0, -0.3499862666707358d);
            cellFormat28.setBorder(0, "thin", 4, 0, -0.3499862666707358d);
            cellFormat28.setBorder(8, "thin", 4, 0, -0.3499862666707358d);
            cellFormat28.setBorder(7, "thin", 4, 0, -0.3499862666707358d);
            // Slot 7, for key 5, repeats slot 6's fill but keeps only borders 5 and 0. The border
            // values are the same as slot 6's, which in index 1 is 0 with -0.3499862666707358.
            CellFormat2 cellFormat29 = new CellFormat2(workbook2);
            cellFormat2Array2[7] = cellFormat29;
            cellFormat29.setFillPattern(1);
            cellFormat29.setColor(1, 4, 0, -0.1499984740745262d);
            cellFormat29.setColor(2, 4, 0, -0.1499984740745262d);
            cellFormat29.setBorder(5, "thin", 4, 0, -0.3499862666707358d);
            cellFormat29.setBorder(0, "thin", 4, 0, -0.3499862666707358d);
            // Slot 8, for key 29, combines bold text, a fill whose color calls pass 0 and 0.0, and
            // borders 5 and 0. In index 1 those borders use the same values as slots 0 and 1,
            // which is why three formats share them.
            CellFormat2 cellFormat210 = new CellFormat2(workbook2);
            cellFormat2Array2[8] = cellFormat210;
            cellFormat210.getFont().setBold(true);
            cellFormat210.setColor(0, 4, 1, 0.0d);
            cellFormat210.setFillPattern(1);
            cellFormat210.setColor(1, 4, 0, 0.0d);
            cellFormat210.setColor(2, 4, 0, 0.0d);
            cellFormat210.setBorder(5, "thin", 4, 1, 0.499984740745262d);
            cellFormat210.setBorder(0, "thin", 4, 1, 0.499984740745262d);
            // Slot 9, for key 9, is slot 8 without the fill: bold text plus borders 5 and 0.
            CellFormat2 cellFormat211 = new CellFormat2(workbook2);
            cellFormat2Array2[9] = cellFormat211;
            cellFormat211.getFont().setBold(true);
            cellFormat211.setColor(0, 4, 1, 0.0d);
            cellFormat211.setBorder(5, "thin", 4, 1, 0.499984740745262d);
            cellFormat211.setBorder(0, "thin", 4, 1, 0.499984740745262d);
            // Slot 10, for key 0, sets a plain text color and a single border with first argument
            // 7. In index 1 that border passes 0 with -0.1499984740745262.
            CellFormat2 cellFormat212 = new CellFormat2(workbook2);
            cellFormat2Array2[10] = cellFormat212;
            cellFormat212.setColor(0, 4, 1, 0.0d);
            cellFormat212.setBorder(7, "thin", 4, 0, -0.1499984740745262d);
            // Key-to-slot map for indexes 1 to 5: key 0 gets slot 10, 9 gets 9, 29 gets 8, 5 gets
            // 7, 3 gets 6, 19 gets 5, 20 gets 4, 25 gets 3, 26 gets 2, 1 gets 1 and 2 gets 0.
            // Unlike index 0, every key gets its own format object.
            CollectionHolder collectionHolder2 = new CollectionHolder(workbook2.getDataValidation(), "PivotStyleLight1");
            collectionHolder2.addEntry(0, cellFormat2Array2[10]);
            collectionHolder2.addEntry(9, cellFormat2Array2[9]);
            collectionHolder2.addEntry(29, cellFormat2Array2[8]);
            collectionHolder2.addEntry(5, cellFormat2Array2[7]);
            collectionHolder2.addEntry(3, cellFormat2Array2[6]);
            collectionHolder2.addEntry(19, cellFormat2Array2[5]);
            collectionHolder2.addEntry(20, cellFormat2Array2[4]);
            collectionHolder2.addEntry(25, cellFormat2Array2[3]);
            collectionHolder2.addEntry(26, cellFormat2Array2[2]);
            collectionHolder2.addEntry(1, cellFormat2Array2[1]);
            collectionHolder2.addEntry(2, cellFormat2Array2[0]);
            return collectionHolder2;
        } else if (i == 2) {
            CellFormat2[] cellFormat2Array3 = new CellFormat2[11];
            // Slots 0 and 1 here take borders with the index value and last argument 0.0, where
            // index 1 used 1 with 0.499984740745262.
            CellFormat2 cellFormat24 = new CellFormat2(workbook2);
            cellFormat2Array3[0] = cellFormat24;
            cellFormat24.setBorder(5, "thin", 4, 4, 0.0d);
            cellFormat24.setBorder(0, "thin", 4, 4, 0.0d);
            CellFormat2 cellFormat25 = new CellFormat2(workbook2);
            cellFormat2Array3[1] = cellFormat25;
            cellFormat25.setBorder(5, "thin", 4, 4, 0.0d);
            cellFormat25.setBorder(0, "thin", 4, 4, 0.0d);
            CellFormat2 cellFormat26 = new CellFormat2(workbook2);
            cellFormat2Array3[2] = cellFormat26;
            // Slot 2 sets only a text color with no setBold call, and slot 4 below does the same.
            // In indexes 1, 3, 4 and 5 both slots are bold, so index 2 alone renders keys 26 and
            // 20 without bold.
            cellFormat26.setColor(0, 4, 4, 0.0d);
            CellFormat2 cellFormat27 = new CellFormat2(workbook2);
            cellFormat2Array3[3] = cellFormat27;
            cellFormat27.getFont().setBold(true);
            cellFormat27.setColor(0, 4, 1, 0.0d);
            CellFormat2 cellFormat28 = new CellFormat2(workbook2);
            cellFormat2Array3[4] = cellFormat28;
            cellFormat28.setColor(0, 4, 4, 0.0d);
            CellFormat2 cellFormat29 = new CellFormat2(workbook2);
            cellFormat2Array3[5] = cellFormat29;
            cellFormat29.getFont().setBold(true);
            cellFormat29.setColor(0, 4, 1, 0.0d);
            CellFormat2 cellFormat210 = new CellFormat2(workbook2);
            cellFormat2Array3[6] = cellFormat210;
            cellFormat210.setFillPattern(1);
            // For indexes 2 to 5 both fill colors of slots 6 and 7 pass 0.7999816888943144, and
            // their borders pass 0.5999938962981048. Slot 10's single border reuses the fill
            // value, 0.7999816888943144, instead.
            cellFormat210.setColor(1, 4, 4, 0.7999816888943144d);
            cellFormat210.setColor(2, 4, 4, 0.7999816888943144d);
            cellFormat210.setBorder(3, "thin", 4, 4, 0.5999938962981048d);
            cellFormat210.setBorder(4, "thin", 4, 4, 0.5999938962981048d);
            cellFormat210.setBorder(5, "thin", 4, 4, 0.5999938962981048d);
            cellFormat210.setBorder(0, "thin", 4, 4, 0.5999938962981048d);
            cellFormat210.setBorder(8, "thin", 4, 4, 0.5999938962981048d);
            cellFormat210.setBorder(7, "thin", 4, 4, 0.5999938962981048d);
            CellFormat2 cellFormat211 = new CellFormat2(workbook2);
            cellFormat2Array3[7] = cellFormat211;
            cellFormat211.setFillPattern(1);
            cellFormat211.setColor(1, 4, 4, 0.7999816888943144d);
            cellFormat211.setColor(2, 4, 4, 0.7999816888943144d);
            cellFormat211.setBorder(5, "thin", 4, 4, 0.5999938962981048d);
            cellFormat211.setBorder(0, "thin", 4, 4, 0.5999938962981048d);
            CellFormat2 cellFormat212 = new CellFormat2(workbook2);
            cellFormat2Array3[8] = cellFormat212;
            cellFormat212.getFont().setBold(true);
            cellFormat212.setColor(0, 4, 1, 0.0d);
            cellFormat212.setFillPattern(1);
            // Slot 8's fill keeps 0 with 0.0 in every index from 1 to 5, while its borders follow
            // the index value.
            cellFormat212.setColor(1, 4, 0, 0.0d);
            cellFormat212.setColor(2, 4, 0, 0.0d);
            cellFormat212.setBorder(5, "thin", 4, 4, 0.0d);
            cellFormat212.setBorder(0, "thin", 4, 4, 0.0d);
            CellFormat2 cellFormat213 = new CellFormat2(workbook2);
            cellFormat2Array3[9] = cellFormat213;
            cellFormat213.getFont().setBold(true);
            cellFormat213.setColor(0, 4, 1, 0.0d);
            cellFormat213.setBorder(5, "thin", 4, 4, 0.0d);
            cellFormat213.setBorder(0, "thin", 4, 4, 0.0d);
            CellFormat2 cellFormat214 = new CellFormat2(workbook2);
            cellFormat2Array3[10] = cellFormat214;
            cellFormat214.setColor(0, 4, 1, 0.0d);
            cellFormat214.setBorder(7, "thin", 4, 4, 0.7999816888943144d);
            // find maps a name to an index through PivotStyles.indexOf and then calls this method.
            // For find to return a holder carrying the name it was asked for, that lookup and the
            // literal here have to agree.
            CollectionHolder collectionHolder3 = new CollectionHolder(workbook2.getDataValidation(), "PivotStyleLight2");
            collectionHolder3.addEntry(0, cellFormat2Array3[10]);
            collectionHolder3.addEntry(9, cellFormat2Array3[9]);
            collectionHolder3.addEntry(29, cellFormat2Array3[8]);
            collectionHolder3.addEntry(5, cellFormat2Array3[7]);
            collectionHolder3.addEntry(3, cellFormat2Array3[6]);
            collectionHolder3.addEntry(19, cellFormat2Array3[5]);
            collectionHolder3.addEntry(20, cellFormat2Array3[4]);
            collectionHolder3.addEntry(25, cellFormat2Array3[3]);
            collectionHolder3.addEntry(26, cellFormat2Array3[2]);
            collectionHolder3.addEntry(1, cellFormat2Array3[1]);
            collectionHolder3.addEntry(2, cellFormat2Array3[0]);
            return collectionHolder3;
        } else if (i == 3) {
            CellFormat2[] cellFormat2Array4 = new CellFormat2[11];
            CellFormat2 cellFormat25 = new CellFormat2(workbook2);
            cellFormat2Array4[0] = cellFormat25;
            cellFormat25.setBorder(5, "thin", 4, 5, 0.0d);
            cellFormat25.setBorder(0, "thin", 4, 5, 0.0d);
            CellFormat2 cellFormat26 = new CellFormat2(workbook2);
            cellFormat2Array4[1] = cellFormat26;
            cellFormat26.setBorder(5, "thin", 4, 5, 0.0d);
            cellFormat26.setBorder(0, "thin", 4, 5, 0.0d);
            CellFormat2 cellFormat27 = new CellFormat2(workbook2);
            cellFormat2Array4[2] = cellFormat27;
            cellFormat27.getFont().setBold(true);
            cellFormat27.setColor(0, 4, 5, 0.0d);
            CellFormat2 cellFormat28 = new CellFormat2(workbook2);
            cellFormat2Array4[3] = cellFormat28;
            cellFormat28.getFont().setBold(true);
            cellFormat28.setColor(0, 4, 1, 0.0d);
            CellFormat2 cellFormat29 = new CellFormat2(workbook2);
            cellFormat2Array4[4] = cellFormat29;
            cellFormat29.getFont().setBold(true);
            cellFormat29.setColor(0, 4, 5, 0.0d);
            CellFormat2 cellFormat210 = new CellFormat2(workbook2);
            cellFormat2Array4[5] = cellFormat210;
            cellFormat210.getFont().setBold(true);
            cellFormat210.setColor(0, 4, 1, 0.0d);
            CellFormat2 cellFormat211 = new CellFormat2(workbook2);
            cellFormat2Array4[6] = cellFormat211;
            cellFormat211.setFillPattern(1);
            cellFormat211.setColor(1, 4, 5, 0.7999816888943144d);
            cellFormat211.setColor(2, 4, 5, 0.7999816888943144d);
            // The six border calls of slot 6 differ from index 2 only in the fourth argument, 5
            // here. Their first arguments, the style string and the last argument are unchanged.
            cellFormat211.setBorder(3, "thin", 4, 5, 0.5999938962981048d);
            cellFormat211.setBorder(4, "thin", 4, 5, 0.5999938962981048d);
            cellFormat211.setBorder(5, "thin", 4, 5, 0.5999938962981048d);
            cellFormat211.setBorder(0, "thin", 4, 5, 0.5999938962981048d);
            cellFormat211.setBorder(8, "thin", 4, 5, 0.5999938962981048d);
            cellFormat211.setBorder(7, "thin", 4, 5, 0.5999938962981048d);
            CellFormat2 cellFormat212 = new CellFormat2(workbook2);
            cellFormat2Array4[7] = cellFormat212;
            cellFormat212.setFillPattern(1);
            cellFormat212.setColor(1, 4, 5, 0.7999816888943144d);
            cellFormat212.setColor(2, 4, 5, 0.7999816888943144d);
            cellFormat212.setBorder(5, "thin", 4, 5, 0.5999938962981048d);
            cellFormat212.setBorder(0, "thin", 4, 5, 0.5999938962981048d);
            CellFormat2 cellFormat213 = new CellFormat2(workbook2);
            cellFormat2Array4[8] = cellFormat213;
            cellFormat213.getFont().setBold(true);
            cellFormat213.setColor(0, 4, 1, 0.0d);
            cellFormat213.setFillPattern(1);
            cellFormat213.setColor(1, 4, 0, 0.0d);
            cellFormat213.setColor(2, 4, 0, 0.0d);
            cellFormat213.setBorder(5, "thin", 4, 5, 0.0d);
            cellFormat213.setBorder(0, "thin", 4, 5, 0.0d);
            CellFormat2 cellFormat214 = new CellFormat2(workbook2);
            cellFormat2Array4[9] = cellFormat214;
            cellFormat214.getFont().setBold(true);
            cellFormat214.setColor(0, 4, 1, 0.0d);
            cellFormat214.setBorder(5, "thin", 4, 5, 0.0d);
            cellFormat214.setBorder(0, "thin", 4, 5, 0.0d);
            CellFormat2 cellFormat215 = new CellFormat2(workbook2);
            cellFormat2Array4[10] = cellFormat215;
            cellFormat215.setColor(0, 4, 1, 0.0d);
            cellFormat215.setBorder(7, "thin", 4, 5, 0.7999816888943144d);
            CollectionHolder collectionHolder4 = new CollectionHolder(workbook2.getDataValidation(), "PivotStyleLight3");
            collectionHolder4.addEntry(0, cellFormat2Array4[10]);
            collectionHolder4.addEntry(9, cellFormat2Array4[9]);
            collectionHolder4.addEntry(29, cellFormat2Array4[8]);
            collectionHolder4.addEntry(5, cellFormat2Array4[7]);
            collectionHolder4.addEntry(3, cellFormat2Array4[6]);
            collectionHolder4.addEntry(19, cellFormat2Array4[5]);
            collectionHolder4.addEntry(20, cellFormat2Array4[4]);
            collectionHolder4.addEntry(25, cellFormat2Array4[3]);
            collectionHolder4.addEntry(26, cellFormat2Array4[2]);
            collectionHolder4.addEntry(1, cellFormat2Array4[1]);
            collectionHolder4.addEntry(2, cellFormat2Array4[0]);
            return collectionHolder4;
        } else if (i == 4) {
            CellFormat2[] cellFormat2Array5 = new CellFormat2[11];
            CellFormat2 cellFormat25 = new CellFormat2(workbook2);
            cellFormat2Array5[0] = cellFormat25;
            cellFormat25.setBorder(5, "thin", 4, 6, 0.0d);
            cellFormat25.setBorder(0, "thin", 4, 6, 0.0d);
            CellFormat2 cellFormat26 = new CellFormat2(workbook2);
            cellFormat2Array5[1] = cellFormat26;
            cellFormat26.setBorder(5, "thin", 4, 6, 0.0d);
            cellFormat26.setBorder(0, "thin", 4, 6, 0.0d);
            CellFormat2 cellFormat27 = new CellFormat2(workbook2);
            cellFormat2Array5[2] = cellFormat27;
            cellFormat27.getFont().setBold(true);
            cellFormat27.setColor(0, 4, 6, 0.0d);
            CellFormat2 cellFormat28 = new CellFormat2(workbook2);
            cellFormat2Array5[3] = cellFormat28;
            cellFormat28.getFont().setBold(true);
            cellFormat28.setColor(0, 4, 1, 0.0d);
            CellFormat2 cellFormat29 = new CellFormat2(workbook2);
            cellFormat2Array5[4] = cellFormat29;
            cellFormat29.getFont().setBold(true);
            cellFormat29.setColor(0, 4, 6, 0.0d);
            CellFormat2 cellFormat210 = new CellFormat2(workbook2);
            cellFormat2Array5[5] = cellFormat210;
            cellFormat210.getFont().setBold(true);
            cellFormat210.setColor(0, 4, 1, 0.0d);
            CellFormat2 cellFormat211 = new CellFormat2(workbook2);
            cellFormat2Array5[6] = cellFormat211;
            cellFormat211.setFillPattern(1);
            cellFormat211.setColor(1, 4, 6, 0.7999816888943144d);
            cellFormat211.setColor(2, 4, 6, 0.7999816888943144d);
            cellFormat211.setBorder(3, "thin", 4, 6, 0.5999938962981048d);
            cellFormat211.setBorder(4, "thin", 4, 6, 0.5999938962981048d);
            cellFormat211.setBorder(5, "thin", 4, 6, 0.5999938962981048d);
            cellFormat211.setBorder(0, "thin", 4, 6, 0.5999938962981048d);
            cellFormat211.setBorder(8, "thin", 4, 6, 0.5999938962981048d);
            cellFormat211.setBorder(7, "thin", 4, 6, 0.5999938962981048d);
            CellFormat2 cellFormat212 = new CellFormat2(workbook2);
            cellFormat2Array5[7] = cellFormat212;
            cellFormat212.setFillPattern(1);
            cellFormat212.setColor(1, 4, 6, 0.7999816888943144d);
            cellFormat212.setColor(2, 4, 6, 0.7999816888943144d);
            cellFormat212.setBorder(5, "thin", 4, 6, 0.5999938962981048d);
            cellFormat212.setBorder(0, "thin", 4, 6, 0.5999938962981048d);
            CellFormat2 cellFormat213 = new CellFormat2(workbook2);
            cellFormat2Array5[8] = cellFormat213;
            cellFormat213.getFont().setBold(true);
            cellFormat213.setColor(0, 4, 1, 0.0d);
            cellFormat213.setFillPattern(1);
            cellFormat213.setColor(1, 4, 0, 0.0d);
            cellFormat213.setColor(2, 4, 0, 0.0d);
            cellFormat213.setBorder(5, "thin", 4, 6, 0.0d);
            cellFormat213.setBorder(0, "thin", 4, 6, 0.0d);
            CellFormat2 cellFormat214 = new CellFormat2(workbook2);
            cellFormat2Array5[9] = cellFormat214;
            cellFormat214.getFont().setBold(true);
            cellFormat214.setColor(0, 4, 1, 0.0d);
            cellFormat214.setBorder(5, "thin", 4, 6, 0.0d);
            cellFormat214.setBorder(0, "thin", 4, 6, 0.0d);
            CellFormat2 cellFormat215 = new CellFormat2(workbook2);
            cellFormat2Array5[10] = cellFormat215;
            cellFormat215.setColor(0, 4, 1, 0.0d);
            cellFormat215.setBorder(7, "thin", 4, 6, 0.7999816888943144d);
            CollectionHolder collectionHolder5 = new CollectionHolder(workbook2.getDataValidation(), "PivotStyleLight4");
            collectionHolder5.addEntry(0, cellFormat2Array5[10]);
            collectionHolder5.addEntry(9, cellFormat2Array5[9]);
            collectionHolder5.addEntry(29, cellFormat2Array5[8]);
            collectionHolder5.addEntry(5, cellFormat2Array5[7]);
            collectionHolder5.addEntry(3, cellFormat2Array5[6]);
            collectionHolder5.addEntry(19, cellFormat2Array5[5]);
            collectionHolder5.addEntry(20, cellFormat2Array5[4]);
            collectionHolder5.addEntry(25, cellFormat2Array5[3]);
            collectionHolder5.addEntry(26, cellFormat2Array5[2]);
            collectionHolder5.addEntry(1, cellFormat2Array5[1]);
            collectionHolder5.addEntry(2, cellFormat2Array5[0]);
            return collectionHolder5;
        } else if (i == 5) {
            CellFormat2[] cellFormat2Array6 = new CellFormat2[11];
            CellFormat2 cellFormat25 = new CellFormat2(workbook2);
            cellFormat2Array6[0] = cellFormat25;
            cellFormat25.setBorder(5, "thin", 4, 7, 0.0d);
            cellFormat25.setBorder(0, "thin", 4, 7, 0.0d);
            CellFormat2 cellFormat26 = new CellFormat2(workbook2);
            cellFormat2Array6[1] = cellFormat26;
            cellFormat26.setBorder(5, "thin", 4, 7, 0.0d);
            cellFormat26.setBorder(0, "thin", 4, 7, 0.0d);
            CellFormat2 cellFormat27 = new CellFormat2(workbook2);
            cellFormat2Array6[2] = cellFormat27;
            cellFormat27.getFont().setBold(true);
            cellFormat27.setColor(0, 4, 7, 0.0d);
            CellFormat2 cellFormat28 = new CellFormat2(workbook2);
            cellFormat2Array6[3] = cellFormat28;
            cellFormat28.getFont().setBold(true);
            cellFormat28.setColor(0, 4, 1, 0.0d);
            CellFormat2 cellFormat29 = new CellFormat2(workbook2);
            cellFormat2Array6[4] = cellFormat29;
            cellFormat29.getFont().setBold(true);
            cellFormat29.setColor(0, 4, 7, 0.0d);
            CellFormat2 cellFormat210 = new CellFormat2(workbook2);
            cellFormat2Array6[5] = cellFormat210;
            cellFormat210.getFont().setBold(true);
            cellFormat210.setColor(0, 4, 1, 0.0d);
            CellFormat2 cellFormat211 = new CellFormat2(workbook2);
            cellFormat2Array6[6] = cellFormat211;
            cellFormat211.setFillPattern(1);
            cellFormat211.setColor(1, 4, 7, 0.7999816888943144d);
            cellFormat211.setColor(2, 4, 7, 0.7999816888943144d);
            cellFormat211.setBorder(3, "thin", 4, 7, 0.5999938962981048d);
            cellFormat211.setBorder(4, "thin", 4, 7, 0.5999938962981048d);
            cellFormat211.setBorder(5, "thin", 4, 7, 0.5999938962981048d);
            cellFormat211.setBorder(0, "thin", 4, 7, 0.5999938962981048d);
            cellFormat211.setBorder(8, "thin", 4, 7, 0.5999938962981048d);
            cellFormat211.setBorder(7, "thin", 4, 7, 0.5999938962981048d);
            CellFormat2 cellFormat212 = new CellFormat2(workbook2);
            cellFormat2Array6[7] = cellFormat212;
            cellFormat212.setFillPattern(1);
            cellFormat212.setColor(1, 4, 7, 0.7999816888943144d);
            cellFormat212.setColor(2, 4, 7, 0.7999816888943144d);
            cellFormat212.setBorder(5, "thin", 4, 7, 0.5999938962981048d);
            cellFormat212.setBorder(0, "thin", 4, 7, 0.5999938962981048d);
            CellFormat2 cellFormat213 = new CellFormat2(workbook2);
            cellFormat2Array6[8] = cellFormat213;
            cellFormat213.getFont().setBold(true);
            cellFormat213.setColor(0, 4, 1, 0.0d);
            cellFormat213.setFillPattern(1);
            cellFormat213.setColor(1, 4, 0, 0.0d);
            cellFormat213.setColor(2, 4, 0, 0.0d);
            cellFormat213.setBorder(5, "thin", 4, 7, 0.0d);
            cellFormat213.setBorder(0, "thin", 4, 7, 0.0d);
            CellFormat2 cellFormat214 = new CellFormat2(workbook2);
            cellFormat2Array6[9] = cellFormat214;
            cellFormat214.getFont().setBold(true);
            cellFormat214.setColor(0, 4, 1, 0.0d);
            cellFormat214.setBorder(5, "thin", 4, 7, 0.0d);
            cellFormat214.setBorder(0, "thin", 4, 7, 0.0d);
            CellFormat2 cellFormat215 = new CellFormat2(workbook2);
            cellFormat2Array6[10] = cellFormat215;
            cellFormat215.setColor(0, 4, 1, 0.0d);
            cellFormat215.setBorder(7, "thin", 4, 7, 0.7999816888943144d);
            CollectionHolder collectionHolder6 = new CollectionHolder(workbook2.getDataValidation(), "PivotStyleLight5");
            collectionHolder6.addEntry(0, cellFormat2Array6[10]);
            collectionHolder6.addEntry(9, cellFormat2Array6[9]);
            collectionHolder6.addEntry(29, cellFormat2Array6[8]);
            collectionHolder6.addEntry(5, cellFormat2Array6[7]);
            collectionHolder6.addEntry(3, cellFormat2Array6[6]);
            collectionHolder6.addEntry(19, cellFormat2Array6[5]);
            collectionHolder6.addEntry(20, cellFormat2Array6[4]);
            collectionHolder6.addEntry(25, cellFormat2Array6[3]);
            collectionHolder6.addEntry(26, cellFormat2Array6[2]);
            collectionHolder6.addEntry(1, cellFormat2Array6[1]);
            collectionHolder6.addEntry(2, cellFormat2Array6[0]);
            return collectionHolder6;
        } else if (i == 6) {
            return styles.BuiltInTableStyles.pivotStyle6(workbook2);
        } else {
            // Each test returns as soon as it matches, so the order of these ifs does not change
            // any result. An i that matches none of them reaches the final return null.
            if (i == 7) {
                return styles.BuiltInTableStyles.pivotStyle7(workbook2);
            }
            if (i == 8) {
                return styles.BuiltInTableStyles.pivotStyle8(workbook2);
            }
            if (i == 9) {
                return styles.BuiltInTableStyles.pivotStyle9(workbook2);
            }
            if (i == 10) {
                return styles.BuiltInTableStyles.pivotStyle10(workbook2);
            }
            if (i == 11) {
                return styles.BuiltInTableStyles.pivotStyle11(workbook2);
            }
            if (i == 12) {
                return styles.BuiltInTableStyles.pivotStyle12(workbook2);
            }
            if (i == 13) {
                return styles.BuiltInTableStyles.pivotStyle13(workbook2);
            }
            if (i == 14) {
                return styles.BuiltInTableStyles.pivotStyle14(workbook2);
            }
            if (i == 15) {
                return styles.BuiltInTableStyles.pivotStyle15(workbook2);
            }
            if (i == 16) {
                return styles.BuiltInTableStyles.pivotStyle16(workbook2);
            }
            if (i == 17) {
                return styles.BuiltInTableStyles.pivotStyle17(workbook2);
            }
            if (i == 18) {
                return styles.BuiltInTableStyles.pivotStyle18(workbook2);
            }
            if (i == 19) {
                return styles.BuiltInTableStyles.pivotStyle19(workbook2);
            }
            if (i == 20) {
                return styles.BuiltInTableStyles.pivotStyle20(workbook2);
            }
            if (i == 21) {
                return styles.BuiltInTableStyles.pivotStyle21(workbook2);
            }
            if (i == 22) {
                return styles.BuiltInTableStyles.pivotStyle22(workbook2);
            }
            // Index 23 is built inline even though 22 and 24 are delegated. It uses its own
            // ten-slot layout, and no format in it calls setBold.
            if (i == 23) {
                // The array holds slots 0 to 9. Like the other inline branches, each slot is a new
                // CellFormat2 on every call.
                CellFormat2[] cellFormat2Array7 = new CellFormat2[10];
                CellFormat2 cellFormat25 = new CellFormat2(workbook2);
                cellFormat2Array7[0] = cellFormat25;
                // Slots 0 to 3 and slot 6 all set only a text color with 4 and -0.249977111117893.
                // They stay separate objects under keys 1, 20, 19, 15 and 8.
                cellFormat25.setColor(0, 4, 4, -0.249977111117893d);
                CellFormat2 cellFormat26 = new CellFormat2(workbook2);
                cellFormat2Array7[1] = cellFormat26;
                cellFormat26.setColor(0, 4, 4, -0.249977111117893d);
                CellFormat2 cellFormat27 = new CellFormat2(workbook2);
                cellFormat2Array7[2] = cellFormat27;
                cellFormat27.setColor(0, 4, 4, -0.249977111117893d);
                CellFormat2 cellFormat28 = new CellFormat2(workbook2);
                cellFormat2Array7[3] = cellFormat28;
                cellFormat28.setColor(0, 4, 4, -0.249977111117893d);
                CellFormat2 cellFormat29 = new CellFormat2(workbook2);
                cellFormat2Array7[4] = cellFormat29;
                // Slot 4 is a plain fill for key 3 with 4 and 0.7999816888943144. Slot 5 repeats
                // that fill and adds borders 5 and 0 that pass 1 with 0.499984740745262 rather
                // than 4, for key 5.
                cellFormat29.setFillPattern(1);
                cellFormat29.setColor(1, 4, 4, 0.7999816888943144d);
                cellFormat29.setColor(2, 4, 4, 0.7999816888943144d);
                CellFormat2 cellFormat210 = new CellFormat2(workbook2);
                cellFormat2Array7[5] = cellFormat210;
                cellFormat210.setFillPattern(1);
                cellFormat210.setColor(1, 4, 4, 0.7999816888943144d);
                cellFormat210.setColor(2, 4, 4, 0.7999816888943144d);
                cellFormat210.setBorder(5, "thin", 4, 1, 0.499984740745262d);
                cellFormat210.setBorder(0, "thin", 4, 1, 0.499984740745262d);
                CellFormat2 cellFormat211 = new CellFormat2(workbook2);
                cellFormat2Array7[6] = cellFormat211;
                cellFormat211.setColor(0, 4, 4, -0.249977111117893d);
                // Slots 7, 8 and 9 add borders with 4 and 0.0 to the same text color. Slot 7 gets
                // only border 5 (key 29), slot 8 only border 0 (key 9), and slot 9 gets borders 3,
                // 4, 5, 0 and 8 (key 0).
                CellFormat2 cellFormat212 = new CellFormat2(workbook2);
                cellFormat2Array7[7] = cellFormat212;
                cellFormat212.setColor(0, 4, 4, -0.249977111117893d);
                cellFormat212.setBorder(5, "thin", 4, 4, 0.0d);
                CellFormat2 cellFormat213 = new CellFormat2(workbook2);
                cellFormat2Array7[8] = cellFormat213;
                cellFormat213.setColor(0, 4, 4, -0.249977111117893d);
                cellFormat213.setBorder(0, "thin", 4, 4, 0.0d);
                CellFormat2 cellFormat214 = new CellFormat2(workbook2);
                cellFormat2Array7[9] = cellFormat214;
                cellFormat214.setColor(0, 4, 4, -0.249977111117893d);
                cellFormat214.setBorder(3, "thin", 4, 4, 0.0d);
                cellFormat214.setBorder(4, "thin", 4, 4, 0.0d);
                cellFormat214.setBorder(5, "thin", 4, 4, 0.0d);
                cellFormat214.setBorder(0, "thin", 4, 4, 0.0d);
                cellFormat214.setBorder(8, "thin", 4, 4, 0.0d);
                // Compared with indexes 1 to 5, this style has entries for keys 8 and 15 and none
                // for keys 2, 25 and 26, so a lookup of those keys behaves differently between the
                // two layouts.
                CollectionHolder collectionHolder7 = new CollectionHolder(workbook2.getDataValidation(), "PivotStyleLight23");
                collectionHolder7.addEntry(0, cellFormat2Array7[9]);
                collectionHolder7.addEntry(9, cellFormat2Array7[8]);
                collectionHolder7.addEntry(29, cellFormat2Array7[7]);
                collectionHolder7.addEntry(8, cellFormat2Array7[6]);
                collectionHolder7.addEntry(5, cellFormat2Array7[5]);
                collectionHolder7.addEntry(3, cellFormat2Array7[4]);
                collectionHolder7.addEntry(15, cellFormat2Array7[3]);
                collectionHolder7.addEntry(19, cellFormat2Array7[2]);
                collectionHolder7.addEntry(20, cellFormat2Array7[1]);
                collectionHolder7.addEntry(1, cellFormat2Array7[0]);
                return collectionHolder7;
            } else if (i == 24) {
                return styles.BuiltInTableStyles.pivotStyle24(workbook2);
            } else {
                if (i == 25) {
                    return styles.BuiltInTableStyles.pivotStyle25(workbook2);
                }
                if (i == 26) {
                    return styles.BuiltInTableStyles.pivotStyle26(workbook2);
                }
                if (i == 27) {
                    return styles.BuiltInTableStyles.pivotStyle27(workbook2);
                }
                if (i == 28) {
                    return styles.BuiltInTableStyles.pivotStyle28(workbook2);
                }
                if (i == 29) {
                    return styles.BuiltInTableStyles.pivotStyle29(workbook2);
                }
                if (i == 30) {
                    return styles.BuiltInTableStyles.pivotStyle30(workbook2);
                }
                if (i == 31) {
                    return styles.BuiltInTableStyles.pivotStyle31(workbook2);
                }
                if (i == 32) {
                    return styles.BuiltInTableStyles.pivotStyle32(workbook2);
                }
                if (i == 33) {
                    return styles.BuiltInTableStyles.pivotStyle33(workbook2);
                }
                if (i == 34) {
                    return styles.BuiltInTableStyles.pivotStyle34(workbook2);
                }
                if (i == 35) {
                    return styles.BuiltInTableStyles.pivotStyle35(workbook2);
                }
                if (i == 36) {
                    return styles.BuiltInTableStyles.pivotStyle36(workbook2);
                }
                if (i == 37) {
                    return styles.BuiltInTableStyles.pivotStyle37(workbook2);
                }
                if (i == 38) {
                    return styles.BuiltInTableStyles.pivotStyle38(workbook2);
                }
                if (i == 39) {
                    return styles.BuiltInTableStyles.pivotStyle39(workbook2);
                }
                if (i == 40) {
                    return styles.BuiltInTableStyles.pivotStyle40(workbook2);
                }
                if (i == 41) {
                    return styles.BuiltInTableStyles.pivotStyle41(workbook2);
                }
                if (i == 42) {
                    return styles.BuiltInTableStyles.pivotStyle42(workbook2);
                }
                if (i == 43) {
                    return styles.BuiltInTableStyles.pivotStyle43(workbook2);
                }
                if (i == 44) {
                    return styles.BuiltInTableStyles.pivotStyle44(workbook2);
                }
                if (i == 45) {
                    return styles.BuiltInTableStyles.pivotStyle45(workbook2);
                }
                if (i == 46) {
                    return styles.BuiltInTableStyles.pivotStyle46(workbook2);
                }
                if (i == 47) {
                    return styles.BuiltInTableStyles.pivotStyle47(workbook2);
                }
                if (i == 48) {
                    return styles.BuiltInTableStyles.pivotStyle48(workbook2);
                }
                if (i == 49) {
                    return styles.BuiltInTableStyles.pivotStyle49(workbook2);
                }
                if (i == 50) {
                    return styles.BuiltInTableStyles.pivotStyle50(workbook2);
                }
                if (i == 51) {
                    return styles.BuiltInTableStyles.pivotStyle51(workbook2);
                }
                if (i == 52) {
                    return styles.BuiltInTableStyles.pivotStyle52(workbook2);
                }
                if (i == 53) {
                    return styles.BuiltInTableStyles.pivotStyle53(workbook2);
                }
                if (i == 54) {
                    return styles.BuiltInTableStyles.pivotStyle54(workbook2);
                }
                if (i == 55) {
                    return styles.BuiltInTableStyles.pivotStyle55(workbook2);
                }
                if (i == 56) {
                    return styles.BuiltInTableStyles.pivotStyle56(workbook2);
                }
                if (i == 57) {
                    return styles.BuiltInTableStyles.pivotStyle57(workbook2);
                }
                if (i == 58) {
                    return styles.BuiltInTableStyles.pivotStyle58(workbook2);
                }
                if (i == 59) {
                    return styles.BuiltInTableStyles.pivotStyle59(workbook2);
                }
                if (i == 60) {
                    return styles.BuiltInTableStyles.pivotStyle60(workbook2);
                }
                if (i == 61) {
                    return styles.BuiltInTableStyles.pivotStyle61(workbook2);
                }
                if (i == 62) {
                    return styles.BuiltInTableStyles.pivotStyle62(workbook2);
                }
                if (i == 63) {
                    return styles.BuiltInTableStyles.pivotStyle63(workbook2);
                }
                if (i == 64) {
                    return styles.BuiltInTableStyles.pivotStyle64(workbook2);
                }
                if (i == 65) {
                    return styles.BuiltInTableStyles.pivotStyle65(workbook2);
                }
                if (i == 66) {
                    return styles.BuiltInTableStyles.pivotStyle66(workbook2);
                }
                if (i == 67) {
                    return styles.BuiltInTableStyles.pivotStyle67(workbook2);
                }
                if (i == 68) {
                    return styles.BuiltInTableStyles.pivotStyle68(workbook2);
                }
                if (i == 69) {
                    return styles.BuiltInTableStyles.pivotStyle69(workbook2);
                }
                if (i == 70) {
                    return styles.BuiltInTableStyles.pivotStyle70(workbook2);
                }
                if (i == 71) {
                    return styles.BuiltInTableStyles.pivotStyle71(workbook2);
                }
                if (i == 72) {
                    return styles.BuiltInTableStyles.pivotStyle72(workbook2);
                }
                if (i == 73) {
                    return styles.BuiltInTableStyles.pivotStyle73(workbook2);
                }
                if (i == 74) {
                    return styles.BuiltInTableStyles.pivotStyle74(workbook2);
                }
                if (i == 75) {
                    return styles.BuiltInTableStyles.pivotStyle75(workbook2);
                }
                if (i == 76) {
                    return styles.BuiltInTableStyles.pivotStyle76(workbook2);
                }
                if (i == 77) {
                    return styles.BuiltInTableStyles.pivotStyle77(workbook2);
                }
                if (i == 78) {
                    return styles.BuiltInTableStyles.pivotStyle78(workbook2);
                }
                if (i == 79) {
                    return styles.BuiltInTableStyles.pivotStyle79(workbook2);
                }
                if (i == 80) {
                    return styles.BuiltInTableStyles.pivotStyle80(workbook2);
                }
                if (i == 81) {
                    return styles.BuiltInTableStyles.pivotStyle81(workbook2);
                }
                if (i == 82) {
                    return styles.BuiltInTableStyles.pivotStyle82(workbook2);
                }
                if (i == 83) {
                    return styles.BuiltInTableStyles.pivotStyle83(workbook2);
                }
                if (i == 84) {
                    return styles.BuiltInTableStyles.pivotStyle84(workbook2);
                }
                // Reached for indexes above 84 and for negative ones. find depends on this,
                // because it passes any index below 85 straight through.
                return null;
            }
        }
    }

    // Builds the built-in table style with the given index, or null for an unknown index.
    public final CollectionHolder createTableStyle(int i) {
        // Index 0 is not handled here and returns null, unlike createPivotStyle, where 0 gives the
        // "None" style. Indexes 1 to 7 and 8 to 11 are built inline in two different layouts.
        // Indexes 12 to 60 come from ListUtil. Everything else returns null. As with
        // the pivot builder, each call returns new, uncached objects that are not placed in items.
        Workbook2 workbook2 = this.workbook;
        // Indexes 1 to 7 share a seven-slot layout. Slots 0 and 1 are fills, 2 and 3 bold text, 4
        // bold text with border 5, 5 bold text with border 0, and 6 plain text with both borders.
        // In slot order the keys are 3, 5, 7, 8, 10, 9 and 0.
        if (i == 1) {
            CellFormat2[] cellFormat2Array = new CellFormat2[7];
            CellFormat2 cellFormat25 = new CellFormat2(workbook2);
            cellFormat2Array[0] = cellFormat25;
            cellFormat25.setFillPattern(1);
            // Only index 1 fills with 0 and -0.1499984740745262 and draws its text and borders
            // with 1 and 0.0. Indexes 2 to 7 use one index-specific value for all of these.
            cellFormat25.setColor(1, 4, 0, -0.1499984740745262d);
            cellFormat25.setColor(2, 4, 0, -0.1499984740745262d);
            CellFormat2 cellFormat26 = new CellFormat2(workbook2);
            cellFormat2Array[1] = cellFormat26;
            cellFormat26.setFillPattern(1);
            cellFormat26.setColor(1, 4, 0, -0.1499984740745262d);
            cellFormat26.setColor(2, 4, 0, -0.1499984740745262d);
            CellFormat2 cellFormat27 = new CellFormat2(workbook2);
            cellFormat2Array[2] = cellFormat27;
            cellFormat27.getFont().setBold(true);
            cellFormat27.setColor(0, 4, 1, 0.0d);
            CellFormat2 cellFormat28 = new CellFormat2(workbook2);
            cellFormat2Array[3] = cellFormat28;
            cellFormat28.getFont().setBold(true);
            cellFormat28.setColor(0, 4, 1, 0.0d);
            CellFormat2 cellFormat29 = new CellFormat2(workbook2);
            cellFormat2Array[4] = cellFormat29;
            cellFormat29.getFont().setBold(true);
            cellFormat29.setColor(0, 4, 1, 0.0d);
            cellFormat29.setBorder(5, "thin", 4, 1, 0.0d);
            CellFormat2 cellFormat210 = new CellFormat2(workbook2);
            cellFormat2Array[5] = cellFormat210;
            cellFormat210.getFont().setBold(true);
            cellFormat210.setColor(0, 4, 1, 0.0d);
            cellFormat210.setBorder(0, "thin", 4, 1, 0.0d);
            CellFormat2 cellFormat211 = new CellFormat2(workbook2);
            cellFormat2Array[6] = cellFormat211;
            cellFormat211.setColor(0, 4, 1, 0.0d);
            cellFormat211.setBorder(5, "thin", 4, 1, 0.0d);
            cellFormat211.setBorder(0, "thin", 4, 1, 0.0d);
            // As in the pivot builder, the holder's first argument is getDataValidation(), and the
            // name literal is not registered in items.
            CollectionHolder collectionHolder2 = new CollectionHolder(workbook2.getDataValidation(), "TableStyleLight1");
            collectionHolder2.addEntry(0, cellFormat2Array[6]);
            collectionHolder2.addEntry(9, cellFormat2Array[5]);
            collectionHolder2.addEntry(10, cellFormat2Array[4]);
            collectionHolder2.addEntry(8, cellFormat2Array[3]);
            collectionHolder2.addEntry(7, cellFormat2Array[2]);
            collectionHolder2.addEntry(5, cellFormat2Array[1]);
            collectionHolder2.addEntry(3, cellFormat2Array[0]);
            return collectionHolder2;
        } else if (i == 2) {
            CellFormat2[] cellFormat2Array2 = new CellFormat2[7];
            CellFormat2 cellFormat211 = new CellFormat2(workbook2);
            cellFormat2Array2[0] = cellFormat211;
            cellFormat211.setFillPattern(1);
            cellFormat211.setColor(1, 4, 4, 0.7999816888943144d);
            cellFormat211.setColor(2, 4, 4, 0.7999816888943144d);
            CellFormat2 cellFormat212 = new CellFormat2(workbook2);
            cellFormat2Array2[1] = cellFormat212;
            cellFormat212.setFillPattern(1);
            cellFormat212.setColor(1, 4, 4, 0.7999816888943144d);
            cellFormat212.setColor(2, 4, 4, 0.7999816888943144d);
            CellFormat2 cellFormat213 = new CellFormat2(workbook2);
            cellFormat2Array2[2] = cellFormat213;
            cellFormat213.getFont().setBold(true);
            cellFormat213.setColor(0, 4, 4, -0.249977111117893d);
            CellFormat2 cellFormat214 = new CellFormat2(workbook2);
            cellFormat2Array2[3] = cellFormat214;
            cellFormat214.getFont().setBold(true);
            cellFormat214.setColor(0, 4, 4, -0.249977111117893d);
            CellFormat2 cellFormat215 = new CellFormat2(workbook2);
            cellFormat2Array2[4] = cellFormat215;
            cellFormat215.getFont().setBold(true);
            cellFormat215.setColor(0, 4, 4, -0.249977111117893d);
            // Slot 4 gets only border 5 and slot 5 only border 0, while slot 6 gets both. Slot 6
            // is also the one text slot without bold.
            cellFormat215.setBorder(5, "thin", 4, 4, 0.0d);
            CellFormat2 cellFormat216 = new CellFormat2(workbook2);
            cellFormat2Array2[5] = cellFormat216;
            cellFormat216.getFont().setBold(true);
            cellFormat216.setColor(0, 4, 4, -0.249977111117893d);
            cellFormat216.setBorder(0, "thin", 4, 4, 0.0d);
            CellFormat2 cellFormat217 = new CellFormat2(workbook2);
            cellFormat2Array2[6] = cellFormat217;
            cellFormat217.setColor(0, 4, 4, -0.249977111117893d);
            cellFormat217.setBorder(5, "thin", 4, 4, 0.0d);
            cellFormat217.setBorder(0, "thin", 4, 4, 0.0d);
            CollectionHolder collectionHolder3 = new CollectionHolder(workbook2.getDataValidation(), "TableStyleLight2");
            collectionHolder3.addEntry(0, cellFormat2Array2[6]);
            collectionHolder3.addEntry(9, cellFormat2Array2[5]);
            collectionHolder3.addEntry(10, cellFormat2Array2[4]);
            collectionHolder3.addEntry(8, cellFormat2Array2[3]);
            collectionHolder3.addEntry(7, cellFormat2Array2[2]);
            collectionHolder3.addEntry(5, cellFormat2Array2[1]);
            collectionHolder3.addEntry(3, cellFormat2Array2[0]);
            return collectionHolder3;
        } else if (i == 3) {
            CellFormat2[] cellFormat2Array3 = new CellFormat2[7];
            CellFormat2 cellFormat212 = new CellFormat2(workbook2);
            cellFormat2Array3[0] = cellFormat212;
            cellFormat212.setFillPattern(1);
            cellFormat212.setColor(1, 4, 5, 0.7999816888943144d);
            cellFormat212.setColor(2, 4, 5, 0.7999816888943144d);
            CellFormat2 cellFormat213 = new CellFormat2(workbook2);
            cellFormat2Array3[1] = cellFormat213;
            cellFormat213.setFillPattern(1);
            cellFormat213.setColor(1, 4, 5, 0.7999816888943144d);
            cellFormat213.setColor(2, 4, 5, 0.7999816888943144d);
            CellFormat2 cellFormat214 = new CellFormat2(workbook2);
            cellFormat2Array3[2] = cellFormat214;
            cellFormat214.getFont().setBold(true);
            cellFormat214.setColor(0, 4, 5, -0.249977111117893d);
            CellFormat2 cellFormat215 = new CellFormat2(workbook2);
            cellFormat2Array3[3] = cellFormat215;
            cellFormat215.getFont().setBold(true);
            cellFormat215.setColor(0, 4, 5, -0.249977111117893d);
            CellFormat2 cellFormat216 = new CellFormat2(workbook2);
            cellFormat2Array3[4] = cellFormat216;
            cellFormat216.getFont().setBold(true);
            cellFormat216.setColor(0, 4, 5, -0.249977111117893d);
            cellFormat216.setBorder(5, "thin", 4, 5, 0.0d);
            CellFormat2 cellFormat217 = new CellFormat2(workbook2);
            cellFormat2Array3[5] = cellFormat217;
            cellFormat217.getFont().setBold(true);
            cellFormat217.setColor(0, 4, 5, -0.249977111117893d);
            cellFormat217.setBorder(0, "thin", 4, 5, 0.0d);
            CellFormat2 cellFormat218 = new CellFormat2(workbook2);
            cellFormat2Array3[6] = cellFormat218;
            cellFormat218.setColor(0, 4, 5, -0.249977111117893d);
            cellFormat218.setBorder(5, "thin", 4, 5, 0.0d);
            cellFormat218.setBorder(0, "thin", 4, 5, 0.0d);
            CollectionHolder collectionHolder4 = new CollectionHolder(workbook2.getDataValidation(), "TableStyleLight3");
            collectionHolder4.addEntry(0, cellFormat2Array3[6]);
            collectionHolder4.addEntry(9, cellFormat2Array3[5]);
            collectionHolder4.addEntry(10, cellFormat2Array3[4]);
            collectionHolder4.addEntry(8, cellFormat2Array3[3]);
            collectionHolder4.addEntry(7, cellFormat2Array3[2]);
            collectionHolder4.addEntry(5, cellFormat2Array3[1]);
            collectionHolder4.addEntry(3, cellFormat2Array3[0]);
            return collectionHolder4;
        } else if (i == 4) {
            CellFormat2[] cellFormat2Array4 = new CellFormat2[7];
            CellFormat2 cellFormat213 = new CellFormat2(workbook2);
            cellFormat2Array4[0] = cellFormat213;
            cellFormat213.setFillPattern(1);
            cellFormat213.setColor(1, 4, 6, 0.7999816888943144d);
            cellFormat213.setColor(2, 4, 6, 0.7999816888943144d);
            CellFormat2 cellFormat214 = new CellFormat2(workbook2);
            cellFormat2Array4[1] = cellFormat214;
            cellFormat214.setFillPattern(1);
            cellFormat214.setColor(1, 4, 6, 0.7999816888943144d);
            cellFormat214.setColor(2, 4, 6, 0.7999816888943144d);
            CellFormat2 cellFormat215 = new CellFormat2(workbook2);
            cellFormat2Array4[2] = cellFormat215;
            cellFormat215.getFont().setBold(true);
            cellFormat215.setColor(0, 4, 6, -0.249977111117893d);
            CellFormat2 cellFormat216 = new CellFormat2(workbook2);
            cellFormat2Array4[3] = cellFormat216;
            cellFormat216.getFont().setBold(true);
            cellFormat216.setColor(0, 4, 6, -0.249977111117893d);
            CellFormat2 cellFormat217 = new CellFormat2(workbook2);
            cellFormat2Array4[4] = cellFormat217;
            cellFormat217.getFont().setBold(true);
            cellFormat217.setColor(0, 4, 6, -0.249977111117893d);
            cellFormat217.setBorder(5, "thin", 4, 6, 0.0d);
            CellFormat2 cellFormat218 = new CellFormat2(workbook2);
            cellFormat2Array4[5] = cellFormat218;
            cellFormat218.getFont().setBold(true);
            cellFormat218.setColor(0, 4, 6, -0.249977111117893d);
            cellFormat218.setBorder(0, "thin", 4, 6, 0.0d);
            CellFormat2 cellFormat219 = new CellFormat2(workbook2);
            cellFormat2Array4[6] = cellFormat219;
            cellFormat219.setColor(0, 4, 6, -0.249977111117893d);
            cellFormat219.setBorder(5, "thin", 4, 6, 0.0d);
            cellFormat219.setBorder(0, "thin", 4, 6, 0.0d);
            CollectionHolder collectionHolder5 = new CollectionHolder(workbook2.getDataValidation(), "TableStyleLight4");
            collectionHolder5.addEntry(0, cellFormat2Array4[6]);
            collectionHolder5.addEntry(9, cellFormat2Array4[5]);
            collectionHolder5.addEntry(10, cellFormat2Array4[4]);
            collectionHolder5.addEntry(8, cellFormat2Array4[3]);
            collectionHolder5.addEntry(7, cellFormat2Array4[2]);
            collectionHolder5.addEntry(5, cellFormat2Array4[1]);
            collectionHolder5.addEntry(3, cellFormat2Array4[0]);
            return collectionHolder5;
        } else if (i == 5) {
            CellFormat2[] cellFormat2Array5 = new CellFormat2[7];
            CellFormat2 cellFormat214 = new CellFormat2(workbook2);
            cellFormat2Array5[0] = cellFormat214;
            cellFormat214.setFillPattern(1);
            cellFormat214.setColor(1, 4, 7, 0.7999816888943144d);
            cellFormat214.setColor(2, 4, 7, 0.7999816888943144d);
            CellFormat2 cellFormat215 = new CellFormat2(workbook2);
            cellFormat2Array5[1] = cellFormat215;
            cellFormat215.setFillPattern(1);
            cellFormat215.setColor(1, 4, 7, 0.7999816888943144d);
            cellFormat215.setColor(2, 4, 7, 0.7999816888943144d);
            CellFormat2 cellFormat216 = new CellFormat2(workbook2);
            cellFormat2Array5[2] = cellFormat216;
            cellFormat216.getFont().setBold(true);
            cellFormat216.setColor(0, 4, 7, -0.249977111117893d);
            CellFormat2 cellFormat217 = new CellFormat2(workbook2);
            cellFormat2Array5[3] = cellFormat217;
            cellFormat217.getFont().setBold(true);
            cellFormat217.setColor(0, 4, 7, -0.249977111117893d);
            CellFormat2 cellFormat218 = new CellFormat2(workbook2);
            cellFormat2Array5[4] = cellFormat218;
            cellFormat218.getFont().setBold(true);
            cellFormat218.setColor(0, 4, 7, -0.249977111117893d);
            cellFormat218.setBorder(5, "thin", 4, 7, 0.0d);
            CellFormat2 cellFormat219 = new CellFormat2(workbook2);
            cellFormat2Array5[5] = cellFormat219;
            cellFormat219.getFont().setBold(true);
            cellFormat219.setColor(0, 4, 7, -0.249977111117893d);
            cellFormat219.setBorder(0, "thin", 4, 7, 0.0d);
            CellFormat2 cellFormat220 = new CellFormat2(workbook2);
            cellFormat2Array5[6] = cellFormat220;
            cellFormat220.setColor(0, 4, 7, -0.249977111117893d);
            cellFormat220.setBorder(5, "thin", 4, 7, 0.0d);
            cellFormat220.setBorder(0, "thin", 4, 7, 0.0d);
            CollectionHolder collectionHolder6 = new CollectionHolder(workbook2.getDataValidation(), "TableStyleLight5");
            collectionHolder6.addEntry(0, cellFormat2Array5[6]);
            collectionHolder6.addEntry(9, cellFormat2Array5[5]);
            collectionHolder6.addEntry(10, cellFormat2Array5[4]);
            collectionHolder6.addEntry(8, cellFormat2Array5[3]);
            collectionHolder6.addEntry(7, cellFormat2Array5[2]);
            collectionHolder6.addEntry(5, cellFormat2Array5[1]);
            collectionHolder6.addEntry(3, cellFormat2Array5[0]);
            return collectionHolder6;
        } else if (i == 6) {
            CellFormat2[] cellFormat2Array6 = new CellFormat2[7];
            CellFormat2 cellFormat215 = new CellFormat2(workbook2);
            cellFormat2Array6[0] = cellFormat215;
            cellFormat215.setFillPattern(1);
            cellFormat215.setColor(1, 4, 8, 0.7999816888943144d);
            cellFormat215.setColor(2, 4, 8, 0.7999816888943144d);
            CellFormat2 cellFormat216 = new CellFormat2(workbook2);
            cellFormat2Array6[1] = cellFormat216;
            cellFormat216.setFillPattern(1);
            cellFormat216.setColor(1, 4, 8, 0.7999816888943144d);
            cellFormat216.setColor(2, 4, 8, 0.7999816888943144d);
            CellFormat2 cellFormat217 = new CellFormat2(workbook2);
            cellFormat2Array6[2] = cellFormat217;
            cellFormat217.getFont().setBold(true);
            cellFormat217.setColor(0, 4, 8, -0.249977111117893d);
            CellFormat2 cellFormat218 = new CellFormat2(workbook2);
            cellFormat2Array6[3] = cellFormat218;
            cellFormat218.getFont().setBold(true);
            cellFormat218.setColor(0, 4, 8, -0.249977111117893d);
            CellFormat2 cellFormat219 = new CellFormat2(workbook2);
            cellFormat2Array6[4] = cellFormat219;
            cellFormat219.getFont().setBold(true);
            cellFormat219.setColor(0, 4, 8, -0.249977111117893d);
            cellFormat219.setBorder(5, "thin", 4, 8, 0.0d);
            CellFormat2 cellFormat220 = new CellFormat2(workbook2);
            cellFormat2Array6[5] = cellFormat220;
            cellFormat220.getFont().setBold(true);
            cellFormat220.setColor(0, 4, 8, -0.249977111117893d);
            cellFormat220.setBorder(0, "thin", 4, 8, 0.0d);
            CellFormat2 cellFormat221 = new CellFormat2(workbook2);
            cellFormat2Array6[6] = cellFormat221;
            cellFormat221.setColor(0, 4, 8, -0.249977111117893d);
            cellFormat221.setBorder(5, "thin", 4, 8, 0.0d);
            cellFormat221.setBorder(0, "thin", 4, 8, 0.0d);
            CollectionHolder collectionHolder7 = new CollectionHolder(workbook2.getDataValidation(), "TableStyleLight6");
            collectionHolder7.addEntry(0, cellFormat2Array6[6]);
            collectionHolder7.addEntry(9, cellFormat2Array6[5]);
            collectionHolder7.addEntry(10, cellFormat2Array6[4]);
            collectionHolder7.addEntry(8, cellFormat2Array6[3]);
            collectionHolder7.addEntry(7, cellFormat2Array6[2]);
            collectionHolder7.addEntry(5, cellFormat2Array6[1]);
            collectionHolder7.addEntry(3, cellFormat2Array6[0]);
            return collectionHolder7;
        } else if (i == 7) {
            CellFormat2[] cellFormat2Array7 = new CellFormat2[7];
            CellFormat2 cellFormat216 = new CellFormat2(workbook2);
            cellFormat2Array7[0] = cellFormat216;
            cellFormat216.setFillPattern(1);
            cellFormat216.setColor(1, 4, 9, 0.7999816888943144d);
            cellFormat216.setColor(2, 4, 9, 0.7999816888943144d);
            CellFormat2 cellFormat217 = new CellFormat2(workbook2);
            cellFormat2Array7[1] = cellFormat217;
            cellFormat217.setFillPattern(1);
            cellFormat217.setColor(1, 4, 9, 0.7999816888943144d);
            cellFormat217.setColor(2, 4, 9, 0.7999816888943144d);
            CellFormat2 cellFormat218 = new CellFormat2(workbook2);
            cellFormat2Array7[2] = cellFormat218;
            cellFormat218.getFont().setBold(true);
            cellFormat218.setColor(0, 4, 9, -0.249977111117893d);
            CellFormat2 cellFormat219 = new CellFormat2(workbook2);
            cellFormat2Array7[3] = cellFormat219;
            cellFormat219.getFont().setBold(true);
            cellFormat219.setColor(0, 4, 9, -0.249977111117893d);
            CellFormat2 cellFormat220 = new CellFormat2(workbook2);
            cellFormat2Array7[4] = cellFormat220;
            cellFormat220.getFont().setBold(true);
            cellFormat220.setColor(0, 4, 9, -0.249977111117893d);
            cellFormat220.setBorder(5, "thin", 4, 9, 0.0d);
            CellFormat2 cellFormat221 = new CellFormat2(workbook2);
            cellFormat2Array7[5] = cellFormat221;
            cellFormat221.getFont().setBold(true);
            cellFormat221.setColor(0, 4, 9, -0.249977111117893d);
            cellFormat221.setBorder(0, "thin", 4, 9, 0.0d);
            CellFormat2 cellFormat222 = new CellFormat2(workbook2);
            cellFormat2Array7[6] = cellFormat222;
            cellFormat222.setColor(0, 4, 9, -0.249977111117893d);
            cellFormat222.setBorder(5, "thin", 4, 9, 0.0d);
            cellFormat222.setBorder(0, "thin", 4, 9, 0.0d);
            CollectionHolder collectionHolder8 = new CollectionHolder(workbook2.getDataValidation(), "TableStyleLight7");
            collectionHolder8.addEntry(0, cellFormat2Array7[6]);
            collectionHolder8.addEntry(9, cellFormat2Array7[5]);
            collectionHolder8.addEntry(10, cellFormat2Array7[4]);
            collectionHolder8.addEntry(8, cellFormat2Array7[3]);
            collectionHolder8.addEntry(7, cellFormat2Array7[2]);
            collectionHolder8.addEntry(5, cellFormat2Array7[1]);
            collectionHolder8.addEntry(3, cellFormat2Array7[0]);
            return collectionHolder8;
        } else if (i != 8) {
            // Indexes 8 to 11 share a nine-slot layout. Their fourth argument is i - 5 for 9, 10
            // and 11, giving 4, 5 and 6, while index 8 uses 1.
            if (i == 9) {
                // Slots 0 and 1 each carry only border 3 and go to keys 4 and 3. Slots 2 and 3
                // carry only border 5 and go to keys 6 and 5. This layout therefore fills keys 4
                // and 6, which the seven-slot layout leaves empty.
                CellFormat2[] cellFormat2Array8 = new CellFormat2[9];
                CellFormat2 cellFormat217 = new CellFormat2(workbook2);
                cellFormat2Array8[0] = cellFormat217;
                cellFormat217.setBorder(3, "thin", 4, 4, 0.0d);
                CellFormat2 cellFormat218 = new CellFormat2(workbook2);
                cellFormat2Array8[1] = cellFormat218;
                cellFormat218.setBorder(3, "thin", 4, 4, 0.0d);
                CellFormat2 cellFormat219 = new CellFormat2(workbook2);
                cellFormat2Array8[2] = cellFormat219;
                cellFormat219.setBorder(5, "thin", 4, 4, 0.0d);
                CellFormat2 cellFormat220 = new CellFormat2(workbook2);
                cellFormat2Array8[3] = cellFormat220;
                cellFormat220.setBorder(5, "thin", 4, 4, 0.0d);
                CellFormat2 cellFormat221 = new CellFormat2(workbook2);
                cellFormat2Array8[4] = cellFormat221;
                // Slots 4 and 5 are bold text with 1 and 0.0 and no border, for keys 7 and 8.
                cellFormat221.getFont().setBold(true);
                cellFormat221.setColor(0, 4, 1, 0.0d);
                CellFormat2 cellFormat222 = new CellFormat2(workbook2);
                cellFormat2Array8[5] = cellFormat222;
                cellFormat222.getFont().setBold(true);
                cellFormat222.setColor(0, 4, 1, 0.0d);
                CellFormat2 cellFormat223 = new CellFormat2(workbook2);
                cellFormat2Array8[6] = cellFormat223;
                cellFormat223.getFont().setBold(true);
                cellFormat223.setColor(0, 4, 1, 0.0d);
                // Slot 6 is the only format in this layout with a "double" border style, on border
                // 5, for key 10.
                cellFormat223.setBorder(5, "double", 4, 4, 0.0d);
                CellFormat2 cellFormat224 = new CellFormat2(workbook2);
                cellFormat2Array8[7] = cellFormat224;
                cellFormat224.getFont().setBold(true);
                // Slot 7, for key 9, sets bold text with 0 and 0.0 over a fill whose two colors
                // pass the index value with 0.0.
                cellFormat224.setColor(0, 4, 0, 0.0d);
                cellFormat224.setFillPattern(1);
                cellFormat224.setColor(1, 4, 4, 0.0d);
                cellFormat224.setColor(2, 4, 4, 0.0d);
                CellFormat2 cellFormat225 = new CellFormat2(workbook2);
                cellFormat2Array8[8] = cellFormat225;
                // Slot 8, for key 0, draws borders 3, 4, 5 and 0 around text colored with 1 and
                // 0.0.
                cellFormat225.setColor(0, 4, 1, 0.0d);
                cellFormat225.setBorder(3, "thin", 4, 4, 0.0d);
                cellFormat225.setBorder(4, "thin", 4, 4, 0.0d);
                cellFormat225.setBorder(5, "thin", 4, 4, 0.0d);
                cellFormat225.setBorder(0, "thin", 4, 4, 0.0d);
                // Key-to-slot map for this layout: key 0 gets slot 8, 9 gets 7, 10 gets 6, 8 gets
                // 5, 7 gets 4, 5 gets 3, 6 gets 2, 3 gets 1 and 4 gets 0.
                CollectionHolder collectionHolder9 = new CollectionHolder(workbook2.getDataValidation(), "TableStyleLight9");
                collectionHolder9.addEntry(0, cellFormat2Array8[8]);
                collectionHolder9.addEntry(9, cellFormat2Array8[7]);
                collectionHolder9.addEntry(10, cellFormat2Array8[6]);
                collectionHolder9.addEntry(8, cellFormat2Array8[5]);
                collectionHolder9.addEntry(7, cellFormat2Array8[4]);
                collectionHolder9.addEntry(5, cellFormat2Array8[3]);
                collectionHolder9.addEntry(6, cellFormat2Array8[2]);
                collectionHolder9.addEntry(3, cellFormat2Array8[1]);
                collectionHolder9.addEntry(4, cellFormat2Array8[0]);
                return collectionHolder9;
            } else if (i == 10) {
                CellFormat2[] cellFormat2Array9 = new CellFormat2[9];
                CellFormat2 cellFormat218 = new CellFormat2(workbook2);
                cellFormat2Array9[0] = cellFormat218;
                cellFormat218.setBorder(3, "thin", 4, 5, 0.0d);
                CellFormat2 cellFormat219 = new CellFormat2(workbook2);
                cellFormat2Array9[1] = cellFormat219;
                cellFormat219.setBorder(3, "thin", 4, 5, 0.0d);
                CellFormat2 cellFormat220 = new CellFormat2(workbook2);
                cellFormat2Array9[2] = cellFormat220;
                cellFormat220.setBorder(5, "thin", 4, 5, 0.0d);
                CellFormat2 cellFormat221 = new CellFormat2(workbook2);
                cellFormat2Array9[3] = cellFormat221;
                cellFormat221.setBorder(5, "thin", 4, 5, 0.0d);
                CellFormat2 cellFormat222 = new CellFormat2(workbook2);
                cellFormat2Array9[4] = cellFormat222;
                cellFormat222.getFont().setBold(true);
                cellFormat222.setColor(0, 4, 1, 0.0d);
                CellFormat2 cellFormat223 = new CellFormat2(workbook2);
                cellFormat2Array9[5] = cellFormat223;
                cellFormat223.getFont().setBold(true);
                cellFormat223.setColor(0, 4, 1, 0.0d);
                CellFormat2 cellFormat224 = new CellFormat2(workbook2);
                cellFormat2Array9[6] = cellFormat224;
                cellFormat224.getFont().setBold(true);
                cellFormat224.setColor(0, 4, 1, 0.0d);
                cellFormat224.setBorder(5, "double", 4, 5, 0.0d);
                CellFormat2 cellFormat225 = new CellFormat2(workbook2);
                cellFormat2Array9[7] = cellFormat225;
                cellFormat225.getFont().setBold(true);
                cellFormat225.setColor(0, 4, 0, 0.0d);
                cellFormat225.setFillPattern(1);
                cellFormat225.setColor(1, 4, 5, 0.0d);
                cellFormat225.setColor(2, 4, 5, 0.0d);
                CellFormat2 cellFormat226 = new CellFormat2(workbook2);
                cellFormat2Array9[8] = cellFormat226;
                cellFormat226.setColor(0, 4, 1, 0.0d);
                cellFormat226.setBorder(3, "thin", 4, 5, 0.0d);
                cellFormat226.setBorder(4, "thin", 4, 5, 0.0d);
                cellFormat226.setBorder(5, "thin", 4, 5, 0.0d);
                cellFormat226.setBorder(0, "thin", 4, 5, 0.0d);
                CollectionHolder collectionHolder10 = new CollectionHolder(workbook2.getDataValidation(), "TableStyleLight10");
                collectionHolder10.addEntry(0, cellFormat2Array9[8]);
                collectionHolder10.addEntry(9, cellFormat2Array9[7]);
                collectionHolder10.addEntry(10, cellFormat2Array9[6]);
                collectionHolder10.addEntry(8, cellFormat2Array9[5]);
                collectionHolder10.addEntry(7, cellFormat2Array9[4]);
                collectionHolder10.addEntry(5, cellFormat2Array9[3]);
                collectionHolder10.addEntry(6, cellFormat2Array9[2]);
                collectionHolder10.addEntry(3, cellFormat2Array9[1]);
                collectionHolder10.addEntry(4, cellFormat2Array9[0]);
                return collectionHolder10;
            } else if (i == 11) {
                CellFormat2[] cellFormat2Array10 = new CellFormat2[9];
                CellFormat2 cellFormat219 = new CellFormat2(workbook2);
                cellFormat2Array10[0] = cellFormat219;
                cellFormat219.setBorder(3, "thin", 4, 6, 0.0d);
                CellFormat2 cellFormat220 = new CellFormat2(workbook2);
                cellFormat2Array10[1] = cellFormat220;
                cellFormat220.setBorder(3, "thin", 4, 6, 0.0d);
                CellFormat2 cellFormat221 = new CellFormat2(workbook2);
                cellFormat2Array10[2] = cellFormat221;
                cellFormat221.setBorder(5, "thin", 4, 6, 0.0d);
                CellFormat2 cellFormat222 = new CellFormat2(workbook2);
                cellFormat2Array10[3] = cellFormat222;
                cellFormat222.setBorder(5, "thin", 4, 6, 0.0d);
                CellFormat2 cellFormat223 = new CellFormat2(workbook2);
                cellFormat2Array10[4] = cellFormat223;
                cellFormat223.getFont().setBold(true);
                cellFormat223.setColor(0, 4, 1, 0.0d);
                CellFormat2 cellFormat224 = new CellFormat2(workbook2);
                cellFormat2Array10[5] = cellFormat224;
                cellFormat224.getFont().setBold(true);
                cellFormat224.setColor(0, 4, 1, 0.0d);
                CellFormat2 cellFormat225 = new CellFormat2(workbook2);
                cellFormat2Array10[6] = cellFormat225;
                cellFormat225.getFont().setBold(true);
                cellFormat225.setColor(0, 4, 1, 0.0d);
                cellFormat225.setBorder(5, "double", 4, 6, 0.0d);
                CellFormat2 cellFormat226 = new CellFormat2(workbook2);
                cellFormat2Array10[7] = cellFormat226;
                cellFormat226.getFont().setBold(true);
                cellFormat226.setColor(0, 4, 0, 0.0d);
                cellFormat226.setFillPattern(1);
                cellFormat226.setColor(1, 4, 6, 0.0d);
                cellFormat226.setColor(2, 4, 6, 0.0d);
                CellFormat2 cellFormat227 = new CellFormat2(workbook2);
                cellFormat2Array10[8] = cellFormat227;
                cellFormat227.setColor(0, 4, 1, 0.0d);
                cellFormat227.setBorder(3, "thin", 4, 6, 0.0d);
                cellFormat227.setBorder(4, "thin", 4, 6, 0.0d);
                cellFormat227.setBorder(5, "thin", 4, 6, 0.0d);
                cellFormat227.setBorder(0, "thin", 4, 6, 0.0d);
                CollectionHolder collectionHolder11 = new CollectionHolder(workbook2.getDataValidation(), "TableStyleLight11");
                collectionHolder11.addEntry(0, cellFormat2Array10[8]);
                collectionHolder11.addEntry(9, cellFormat2Array10[7]);
                collectionHolder11.addEntry(10, cellFormat2Array10[6]);
                collectionHolder11.addEntry(8, cellFormat2Array10[5]);
                collectionHolder11.addEntry(7, cellFormat2Array10[4]);
                collectionHolder11.addEntry(5, cellFormat2Array10[3]);
                collectionHolder11.addEntry(6, cellFormat2Array10[2]);
                collectionHolder11.addEntry(3, cellFormat2Array10[1]);
                collectionHolder11.addEntry(4, cellFormat2Array10[0]);
                return collectionHolder11;
            } else if (i == 12) {
                // Indexes 12 to 60 come from ListUtil, not from BuiltInTableStyles as
                // the pivot styles do. Each method carries the same number as its index.
                return ListUtil.tableStyle12(workbook2);
            } else {
                // Only 13 to 60 reach this block. Each test returns at once on a match, so the
                // order of these ifs does not affect the result.
                if (i == 13) {
                    return ListUtil.tableStyle13(workbook2);
                }
                if (i == 14) {
                    return ListUtil.tableStyle14(workbook2);
                }
                if (i == 15) {
                    return ListUtil.tableStyle15(workbook2);
                }
                if (i == 16) {
                    return ListUtil.tableStyle16(workbook2);
                }
                if (i == 17) {
                    return ListUtil.tableStyle17(workbook2);
                }
                if (i == 18) {
                    return ListUtil.tableStyle18(workbook2);
                }
                if (i == 19) {
                    return ListUtil.tableStyle19(workbook2);
                }
                if (i == 20) {
                    return ListUtil.tableStyle20(workbook2);
                }
                if (i == 21) {
                    return ListUtil.tableStyle21(workbook2);
                }
                if (i == 22) {
                    return ListUtil.tableStyle22(workbook2);
                }
                if (i == 23) {
                    return ListUtil.tableStyle23(workbook2);
                }
                if (i == 24) {
                    return ListUtil.tableStyle24(workbook2);
                }
                if (i == 25) {
                    return ListUtil.tableStyle25(workbook2);
                }
                if (i == 26) {
                    return ListUtil.tableStyle26(workbook2);
                }
                if (i == 27) {
                    return ListUtil.tableStyle27(workbook2);
                }
                if (i == 28) {
                    return ListUtil.tableStyle28(workbook2);
                }
                if (i == 29) {
                    return ListUtil.tableStyle29(workbook2);
                }
                if (i == 30) {
                    return ListUtil.tableStyle30(workbook2);
                }
                if (i == 31) {
                    return ListUtil.tableStyle31(workbook2);
                }
                if (i == 32) {
                    return ListUtil.tableStyle32(workbook2);
                }
                if (i == 33) {
                    return ListUtil.tableStyle33(workbook2);
                }
                if (i == 34) {
                    return ListUtil.tableStyle34(workbook2);
                }
                if (i == 35) {
                    return ListUtil.tableStyle35(workbook2);
                }
                if (i == 36) {
                    return ListUtil.tableStyle36(workbook2);
                }
                if (i == 37) {
                    return ListUtil.tableStyle37(workbook2);
                }
                if (i == 38) {
                    return ListUtil.tableStyle38(workbook2);
                }
                if (i == 39) {
                    return ListUtil.tableStyle39(workbook2);
                }
                if (i == 40) {
                    return ListUtil.tableStyle40(workbook2);
                }
                if (i == 41) {
                    return ListUtil.tableStyle41(workbook2);
                }
                if (i == 42) {
                    return ListUtil.tableStyle42(workbook2);
                }
                if (i == 43) {
                    return ListUtil.tableStyle43(workbook2);
                }
                if (i == 44) {
                    return ListUtil.tableStyle44(workbook2);
                }
                if (i == 45) {
                    return ListUtil.tableStyle45(workbook2);
                }
                if (i == 46) {
                    return ListUtil.tableStyle46(workbook2);
                }
                if (i == 47) {
                    return ListUtil.tableStyle47(workbook2);
                }
                if (i == 48) {
                    return ListUtil.tableStyle48(workbook2);
                }
                if (i == 49) {
                    return ListUtil.tableStyle49(workbook2);
                }
                if (i == 50) {
                    return ListUtil.tableStyle50(workbook2);
                }
                if (i == 51) {
                    return ListUtil.tableStyle51(workbook2);
                }
                if (i == 52) {
                    return ListUtil.tableStyle52(workbook2);
                }
                if (i == 53) {
                    return ListUtil.tableStyle53(workbook2);
                }
                if (i == 54) {
                    return ListUtil.tableStyle54(workbook2);
                }
                if (i == 55) {
                    return ListUtil.tableStyle55(workbook2);
                }
                if (i == 56) {
                    return ListUtil.tableStyle56(workbook2);
                }
                if (i == 57) {
                    return ListUtil.tableStyle57(workbook2);
                }
                if (i == 58) {
                    return ListUtil.tableStyle58(workbook2);
                }
                if (i == 59) {
                    return ListUtil.tableStyle59(workbook2);
                }
                if (i == 60) {
                    return ListUtil.tableStyle60(workbook2);
                }
                // Reached for 0, for negative indexes and for anything above 60.
                return null;
            }
        } else {
            // TableStyleLight8 uses the nine-slot layout with 1 in every border and fill call.
            // Even slot 7's fill under key 9 passes 1, while its bold text passes 0.
            CellFormat2[] cellFormat2Array10 = new CellFormat2[9];
            CellFormat2 cellFormat220 = new CellFormat2(workbook2);
            cellFormat2Array10[0] = cellFormat220;
            cellFormat220.setBorder(3, "thin", 4, 1, 0.0d);
            CellFormat2 cellFormat221 = new CellFormat2(workbook2);
            cellFormat2Array10[1] = cellFormat221;
            cellFormat221.setBorder(3, "thin", 4, 1, 0.0d);
            CellFormat2 cellFormat222 = new CellFormat2(workbook2);
            cellFormat2Array10[2] = cellFormat222;
            cellFormat222.setBorder(5, "thin", 4, 1, 0.0d);
            CellFormat2 cellFormat223 = new CellFormat2(workbook2);
            cellFormat2Array10[3] = cellFormat223;
            cellFormat223.setBorder(5, "thin", 4, 1, 0.0d);
            CellFormat2 cellFormat224 = new CellFormat2(workbook2);
            cellFormat2Array10[4] = cellFormat224;
            cellFormat224.getFont().setBold(true);
            cellFormat224.setColor(0, 4, 1, 0.0d);
            CellFormat2 cellFormat225 = new CellFormat2(workbook2);
            cellFormat2Array10[5] = cellFormat225;
            cellFormat225.getFont().setBold(true);
            cellFormat225.setColor(0, 4, 1, 0.0d);
            CellFormat2 cellFormat226 = new CellFormat2(workbook2);
            cellFormat2Array10[6] = cellFormat226;
            cellFormat226.getFont().setBold(true);
            cellFormat226.setColor(0, 4, 1, 0.0d);
            // As in 9 to 11, slot 6 carries the "double" border on border 5, here passing 1.
            cellFormat226.setBorder(5, "double", 4, 1, 0.0d);
            CellFormat2 cellFormat227 = new CellFormat2(workbook2);
            cellFormat2Array10[7] = cellFormat227;
            cellFormat227.getFont().setBold(true);
            cellFormat227.setColor(0, 4, 0, 0.0d);
            cellFormat227.setFillPattern(1);
            cellFormat227.setColor(1, 4, 1, 0.0d);
            cellFormat227.setColor(2, 4, 1, 0.0d);
            CellFormat2 cellFormat228 = new CellFormat2(workbook2);
            cellFormat2Array10[8] = cellFormat228;
            cellFormat228.setColor(0, 4, 1, 0.0d);
            cellFormat228.setBorder(3, "thin", 4, 1, 0.0d);
            cellFormat228.setBorder(4, "thin", 4, 1, 0.0d);
            cellFormat228.setBorder(5, "thin", 4, 1, 0.0d);
            cellFormat228.setBorder(0, "thin", 4, 1, 0.0d);
            // The keys and slot order match 9 to 11, so these four styles differ only in the value
            // passed to their border and fill calls.
            CollectionHolder collectionHolder12 = new CollectionHolder(workbook2.getDataValidation(), "TableStyleLight8");
            collectionHolder12.addEntry(0, cellFormat2Array10[8]);
            collectionHolder12.addEntry(9, cellFormat2Array10[7]);
            collectionHolder12.addEntry(10, cellFormat2Array10[6]);
            collectionHolder12.addEntry(8, cellFormat2Array10[5]);
            collectionHolder12.addEntry(7, cellFormat2Array10[4]);
            collectionHolder12.addEntry(5, cellFormat2Array10[3]);
            collectionHolder12.addEntry(6, cellFormat2Array10[2]);
            collectionHolder12.addEntry(3, cellFormat2Array10[1]);
            collectionHolder12.addEntry(4, cellFormat2Array10[0]);
            return collectionHolder12;
        }
    }

    // Known names are kept as their index; codes 0 and 61 fall back to the raw name.
    public final void setValue(String str) {
        // ValueCodec.encode turns the name into an int code. For any code other than 0 or 61, the
        // code is boxed and the caller's string is dropped. A later getValue then returns
        // ValueCodec.decode of that code, not the exact text passed in.
        int code = ValueCodec.encode(str);
        this.value = code == 61 || code == 0 ? str : Integer.valueOf(code);
    }

    /**
     * Reverses setValue. A null stays null, a stored String is returned as it is, and anything
     * else is cast to Integer and decoded. Right after construction this decodes 30.
     */
    public final String getValue() {
        Object obj = this.value;
        // setValue stores null only when handed null while encode returns 0 or 61. Otherwise null
        // here comes from a direct assignment to the public field.
        if (obj == null) {
            return null;
        }
        if (obj instanceof String) {
            return (String) obj;
        }
        // A value that is neither String nor Integer throws ClassCastException on this cast.
        return ValueCodec.decode((Integer) obj);
    }

    /** The built-in pivot style of that number (createPivotStyle), as a pivot table names its style by index. */
    public final CollectionHolder get(int index) {
        // Does not look in items, so a style added with addStyle is never returned by index here.
        // Each inline index builds again, so get(3) returns a new PivotStyleLight3 holder on every
        // call, while get(85) returns null.
        return createPivotStyle(index);
    }

    /** The style of that name: a workbook style (findStyle), else the built-in pivot style of that name; null when none. */
    public final CollectionHolder find(String name) {
        // Styles in items take precedence over built-ins of the same name, matched without regard
        // to case. A workbook style named "pivotstylelight1" therefore hides the built-in one.
        CollectionHolder style = findStyle(name);
        if (style != null) {
            return style;
        }
        // An index that createPivotStyle does not handle gives null either way. Values of 85 or
        // more are cut off here, and negative ones reach createPivotStyle and end at its final
        // null. For example, an indexOf result of 2 yields a fresh PivotStyleLight2 holder.
        int index = PivotStyles.indexOf(name);
        return index < 85 ? createPivotStyle(index) : null;
    }

    /** The number of styles, which the table styles' record writes as its first field. */
    public final int getId() {
        // Counts the same items that addStyle and findStyle use, so holders made by the builders
        // are never counted. The count grows with each addStyle.
        return size();
    }
}
