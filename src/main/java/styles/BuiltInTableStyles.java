package styles;

import app.pdf.render.Drawable2;
import app.pdf.render.SheetModel;

/** Static helpers the engine's files share under this name. */
public final class BuiltInTableStyles {
    private BuiltInTableStyles() {
    }

    /** An element drawn under its own transform or clip: it is wrapped in a saved graphics state. */
    /**
     * The 8 one-byte characters at offset, as a revision log's user-info record stores its date
     * text; trailing NULs of a shorter text are dropped.
     */
    public static String readFixedString(int offset, byte[] data) {
        String text = app.text.ViewFinder.readChars(offset, data, 8);
        int end = text.indexOf(0);
        return end < 0 ? text : text.substring(0, end);
    }

    public static boolean isStateful(Drawable2 drawable) {
        return drawable.getMatrix() != null || drawable.getModel() != null;
    }

    /** The element carries a transform of its own. */
    public static boolean hasPaint(Drawable2 drawable) {
        return drawable.getMatrix() != null;
    }

    /** The path carries a transform of its own. */
    public static boolean hasPaint(SheetModel path) {
        return path.transform != null;
    }

    /** The state saved when the element began is restored when it ends. */
    public static boolean restoresState(Drawable2 drawable) {
        return isStateful(drawable);
    }

    /** A path under its own transform was drawn in a saved state, restored at its end. */
    public static boolean restoresState(SheetModel path) {
        return hasPaint(path);
    }

    /** A name to look up: it has characters other than blanks. */
    public static boolean isValidName(String name) {
        return name != null && name.trim().length() != 0;
    }

    /* The built-in pivot styles StyleCollection does not build itself, by their numbers. */
    public static app.layout.CollectionHolder pivotStyle6(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleLight6");
    }

    public static app.layout.CollectionHolder pivotStyle7(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleLight7");
    }

    public static app.layout.CollectionHolder pivotStyle8(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleLight8");
    }

    public static app.layout.CollectionHolder pivotStyle9(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleLight9");
    }

    public static app.layout.CollectionHolder pivotStyle10(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleLight10");
    }

    public static app.layout.CollectionHolder pivotStyle11(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleLight11");
    }

    public static app.layout.CollectionHolder pivotStyle12(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleLight12");
    }

    public static app.layout.CollectionHolder pivotStyle13(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleLight13");
    }

    public static app.layout.CollectionHolder pivotStyle14(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleLight14");
    }

    public static app.layout.CollectionHolder pivotStyle15(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleLight15");
    }

    public static app.layout.CollectionHolder pivotStyle16(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleLight16");
    }

    public static app.layout.CollectionHolder pivotStyle17(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleLight17");
    }

    public static app.layout.CollectionHolder pivotStyle18(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleLight18");
    }

    public static app.layout.CollectionHolder pivotStyle19(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleLight19");
    }

    public static app.layout.CollectionHolder pivotStyle20(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleLight20");
    }

    public static app.layout.CollectionHolder pivotStyle21(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleLight21");
    }

    public static app.layout.CollectionHolder pivotStyle22(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleLight22");
    }

    public static app.layout.CollectionHolder pivotStyle24(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleLight24");
    }

    public static app.layout.CollectionHolder pivotStyle25(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleLight25");
    }

    public static app.layout.CollectionHolder pivotStyle26(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleLight26");
    }

    public static app.layout.CollectionHolder pivotStyle27(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleLight27");
    }

    public static app.layout.CollectionHolder pivotStyle28(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleLight28");
    }

    public static app.layout.CollectionHolder pivotStyle29(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleMedium1");
    }

    public static app.layout.CollectionHolder pivotStyle30(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleMedium2");
    }

    public static app.layout.CollectionHolder pivotStyle31(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleMedium3");
    }

    public static app.layout.CollectionHolder pivotStyle32(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleMedium4");
    }

    public static app.layout.CollectionHolder pivotStyle33(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleMedium5");
    }

    public static app.layout.CollectionHolder pivotStyle34(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleMedium6");
    }

    public static app.layout.CollectionHolder pivotStyle35(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleMedium7");
    }

    public static app.layout.CollectionHolder pivotStyle36(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleMedium8");
    }

    public static app.layout.CollectionHolder pivotStyle37(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleMedium9");
    }

    public static app.layout.CollectionHolder pivotStyle38(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleMedium10");
    }

    public static app.layout.CollectionHolder pivotStyle39(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleMedium11");
    }

    public static app.layout.CollectionHolder pivotStyle40(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleMedium12");
    }

    public static app.layout.CollectionHolder pivotStyle41(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleMedium13");
    }

    public static app.layout.CollectionHolder pivotStyle42(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleMedium14");
    }

    public static app.layout.CollectionHolder pivotStyle43(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleMedium15");
    }

    public static app.layout.CollectionHolder pivotStyle44(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleMedium16");
    }

    public static app.layout.CollectionHolder pivotStyle45(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleMedium17");
    }

    public static app.layout.CollectionHolder pivotStyle46(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleMedium18");
    }

    public static app.layout.CollectionHolder pivotStyle47(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleMedium19");
    }

    public static app.layout.CollectionHolder pivotStyle48(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleMedium20");
    }

    public static app.layout.CollectionHolder pivotStyle49(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleMedium21");
    }

    public static app.layout.CollectionHolder pivotStyle50(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleMedium22");
    }

    public static app.layout.CollectionHolder pivotStyle51(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleMedium23");
    }

    public static app.layout.CollectionHolder pivotStyle52(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleMedium24");
    }

    public static app.layout.CollectionHolder pivotStyle53(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleMedium25");
    }

    public static app.layout.CollectionHolder pivotStyle54(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleMedium26");
    }

    public static app.layout.CollectionHolder pivotStyle55(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleMedium27");
    }

    public static app.layout.CollectionHolder pivotStyle56(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleMedium28");
    }

    public static app.layout.CollectionHolder pivotStyle57(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleDark1");
    }

    public static app.layout.CollectionHolder pivotStyle58(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleDark2");
    }

    public static app.layout.CollectionHolder pivotStyle59(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleDark3");
    }

    public static app.layout.CollectionHolder pivotStyle60(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleDark4");
    }

    public static app.layout.CollectionHolder pivotStyle61(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleDark5");
    }

    public static app.layout.CollectionHolder pivotStyle62(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleDark6");
    }

    public static app.layout.CollectionHolder pivotStyle63(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleDark7");
    }

    public static app.layout.CollectionHolder pivotStyle64(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleDark8");
    }

    public static app.layout.CollectionHolder pivotStyle65(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleDark9");
    }

    public static app.layout.CollectionHolder pivotStyle66(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleDark10");
    }

    public static app.layout.CollectionHolder pivotStyle67(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleDark11");
    }

    public static app.layout.CollectionHolder pivotStyle68(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleDark12");
    }

    public static app.layout.CollectionHolder pivotStyle69(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleDark13");
    }

    public static app.layout.CollectionHolder pivotStyle70(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleDark14");
    }

    public static app.layout.CollectionHolder pivotStyle71(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleDark15");
    }

    public static app.layout.CollectionHolder pivotStyle72(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleDark16");
    }

    public static app.layout.CollectionHolder pivotStyle73(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleDark17");
    }

    public static app.layout.CollectionHolder pivotStyle74(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleDark18");
    }

    public static app.layout.CollectionHolder pivotStyle75(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleDark19");
    }

    public static app.layout.CollectionHolder pivotStyle76(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleDark20");
    }

    public static app.layout.CollectionHolder pivotStyle77(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleDark21");
    }

    public static app.layout.CollectionHolder pivotStyle78(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleDark22");
    }

    public static app.layout.CollectionHolder pivotStyle79(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleDark23");
    }

    public static app.layout.CollectionHolder pivotStyle80(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleDark24");
    }

    public static app.layout.CollectionHolder pivotStyle81(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleDark25");
    }

    public static app.layout.CollectionHolder pivotStyle82(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleDark26");
    }

    public static app.layout.CollectionHolder pivotStyle83(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleDark27");
    }

    public static app.layout.CollectionHolder pivotStyle84(app.layout.Workbook2 workbook) {
        return app.layout.PresetTableStyles.build(workbook, "PivotStyleDark28");
    }

    /** The file a workbook is saved to, made or emptied, open for writing. */
    public static app.io.StreamSource openStream(String path) {
        return a0.BuiltInTableStyles.open(path);
    }

    /** A path under its own transform is drawn in a saved state. */
    public static boolean isStateful(app.pdf.render.SheetModel path) {
        return hasPaint(path);
    }

    /** value times ten to the power (a number format's percent signs and thousands commas); mode 0 rounds nothing. */
    public static double scaleValue(double value, int power, byte mode) {
        return power == 0 ? value : new java.math.BigDecimal(value).scaleByPowerOfTen(power).doubleValue();
    }
}
