/*
 * Builds slicer table styles on request. createStyle maps a number from 0 to 13 to one style and
 * returns null for any other number. Numbers 0 to 2 are built inline and numbers 3 to 13 are
 * handed to ChartHelper builders. Each inline build makes a TableStyle2 tied to the workbook's
 * shared strings and default style sheet. It then runs two chains: each configured CellFormat2 is
 * passed with a part index to an addPartFormat helper, the format that helper returns is
 * configured next, and the last format of a chain goes to setPart. The workbook given to the
 * constructor is the only state createStyle reads.
 */
package app.layout;

import app.chart3.ChartHelper;
import app.geometry.ArcHelper;
import app.helpers.SnackbarHelper;

/**
 * Subclass of BuiltInStyleList whose single override, createStyle, does all the work; the two
 * fields are set once in the constructor and never reassigned.
 */
public final class SlicerStyleProvider extends BuiltInStyleList {
    /**
     * Set to "SlicerStyleLight1" for every instance, whichever priority createStyle is later asked
     * for, so it does not follow the name of the style actually returned.
     */
    public final String styleName;
    /**
     * Final, so one provider builds only for the workbook it was constructed with. Each inline
     * build reads its shared strings and default style sheet from it and passes it to every
     * CellFormat2 and every addPartFormat call.
     */
    public final Workbook2 context;

    /**
     * The superclass constructor runs with no arguments before either field is assigned. The
     * workbook is stored as given, with no check here, so a null workbook only surfaces when
     * createStyle first dereferences it.
     */
    public SlicerStyleProvider(Workbook2 workbook) {
        super();
        this.styleName = "SlicerStyleLight1";
        this.context = workbook;
    }

    /**
     * Builds the style on each call and does not cache it. Cases 0 to 2 construct a new
     * TableStyle2 every time, so two calls with the same priority give two distinct objects.
     */
    @Override
    public final TableStyle2 createStyle(int priority) {
        Workbook2 workbook = this.context;
        // Cases 0 to 2 are copies of one layout that differ only in the style name and one number.
        // That number is 4, 5 or 6; it is the fourth argument of the thin borders in the first two
        // formats and the third argument of the band formats' toValue calls with first arguments 1
        // and 2. An edit made in one of these cases is not picked up by the other two.
        switch (priority) {
            case 0: {
                // Takes the shared strings and default style sheet from the workbook, so the style
                // belongs to that workbook and holds the name "SlicerStyleLight1".
                TableStyle2 tableStyle2 = new TableStyle2(workbook.getSharedStrings(), "SlicerStyleLight1", workbook.getDefaultStyleSheet());
                // Base format of the first chain. It gets a toValue call with arguments 0, 4, 1
                // and 0.0, a white fill, and four thin borders with first arguments 3, 4, 5 and 0.
                // The borders share third argument 4 and fourth argument 4, the per-style number.
                CellFormat2 format = new CellFormat2(workbook);
                format.toValue(0, 4, 1, 0.0);
                format.setFillColor(Color2.white());
                // One border-style string is used by every setBorder call in this case, so
                // changing it here changes every border of this style at once.
                String borderStyle = "thin";
                format.setBorder(3, borderStyle, 4, 4, 0.0);
                format.setBorder(4, borderStyle, 4, 4, 0.0);
                format.setBorder(5, borderStyle, 4, 4, 0.0);
                format.setBorder(0, borderStyle, 4, 4, 0.0);
                // ArcHelper receives the finished base format with part index 0 and returns the
                // format configured below. From here on each format is configured only after it is
                // returned, so the order of these blocks matches the order in which parts are
                // handed over.
                CellFormat2 format2 = ArcHelper.addPartFormat(tableStyle2, 0, format, workbook);
                // The header format is marked as a header row through its properties. It then
                // repeats the base toValue call but sets only the border with first argument 0,
                // not all four.
                format2.getProperties().setHeaderRow(true);
                format2.toValue(0, 4, 1, 0.0);
                format2.setBorder(0, borderStyle, 4, 4, 0.0);
                // Index 9 goes through ArcHelper, like index 0. Every later index in this case
                // goes through SnackbarHelper, apart from the two setPart calls.
                CellFormat2 format3 = ArcHelper.addPartFormat(tableStyle2, 9, format2, workbook);
                // The first toValue colour alternates across this format and the next three.
                // format3 and bandFormat use (255, 0, 0, 0), while format4 and format5 use (255,
                // 130, 130, 130). In all four, setStripe(1) sits between the toValue call with
                // first argument 0 and the calls with first arguments 1 and 2.
                format3.toValue(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0.0);
                format3.setStripe(1);
                format3.toValue(1, 2, Color2.fromArgb(255, 255, 255, 255).argb, 0.0);
                format3.toValue(2, 2, Color2.fromArgb(255, 255, 255, 255).argb, 0.0);
                // format3's four borders take their colour from (255, 204, 204, 204). The
                // neighbouring formats use (255, 224, 224, 224) for format4, (255, 153, 153, 153)
                // for bandFormat and (255, 204, 204, 204) again for format5.
                format3.setBorder(3, borderStyle, 2, Color2.fromArgb(255, 204, 204, 204).argb, 0.0);
                format3.setBorder(4, borderStyle, 2, Color2.fromArgb(255, 204, 204, 204).argb, 0.0);
                format3.setBorder(5, borderStyle, 2, Color2.fromArgb(255, 204, 204, 204).argb, 0.0);
                format3.setBorder(0, borderStyle, 2, Color2.fromArgb(255, 204, 204, 204).argb, 0.0);
                // Part index 0 was already given to ArcHelper along with the base format. Here it
                // goes to SnackbarHelper along with format3; what each helper does with the
                // repeated index is decided inside the helpers.
                CellFormat2 format4 = SnackbarHelper.addPartFormat(tableStyle2, 0, format3, workbook);
                // format4 sets values 1 and 2 to the colour from (255, 255, 255, 255), as format3
                // does. It differs from format3 only in its first colour and its border colour.
                format4.toValue(0, 2, Color2.fromArgb(255, 130, 130, 130).argb, 0.0);
                format4.setStripe(1);
                format4.toValue(1, 2, Color2.fromArgb(255, 255, 255, 255).argb, 0.0);
                format4.toValue(2, 2, Color2.fromArgb(255, 255, 255, 255).argb, 0.0);
                format4.setBorder(3, borderStyle, 2, Color2.fromArgb(255, 224, 224, 224).argb, 0.0);
                format4.setBorder(4, borderStyle, 2, Color2.fromArgb(255, 224, 224, 224).argb, 0.0);
                format4.setBorder(5, borderStyle, 2, Color2.fromArgb(255, 224, 224, 224).argb, 0.0);
                format4.setBorder(0, borderStyle, 2, Color2.fromArgb(255, 224, 224, 224).argb, 0.0);
                // Index 2 hands over format4. The returned bandFormat is the first format whose
                // values 1 and 2 come from a number pair rather than a built colour.
                CellFormat2 bandFormat = SnackbarHelper.addPartFormat(tableStyle2, 2, format4, workbook);
                bandFormat.toValue(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0.0);
                bandFormat.setStripe(1);
                // The second argument 4 and the per-style number 4 are followed by the fraction
                // 0.5999938962981048. format5 repeats this pattern with 0.7999816888943144, and
                // cases 1 and 2 keep both fractions while changing only the per-style number.
                bandFormat.toValue(1, 4, 4, 0.5999938962981048);
                bandFormat.toValue(2, 4, 4, 0.5999938962981048);
                bandFormat.setBorder(3, borderStyle, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                bandFormat.setBorder(4, borderStyle, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                bandFormat.setBorder(5, borderStyle, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                bandFormat.setBorder(0, borderStyle, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                // Index 1 is handed over after index 2, so part indices are not passed in
                // ascending order. Any reordering here changes which returned format receives
                // which settings.
                CellFormat2 format5 = SnackbarHelper.addPartFormat(tableStyle2, 1, bandFormat, workbook);
                format5.toValue(0, 2, Color2.fromArgb(255, 130, 130, 130).argb, 0.0);
                format5.setStripe(1);
                format5.toValue(1, 4, 4, 0.7999816888943144);
                format5.toValue(2, 4, 4, 0.7999816888943144);
                format5.setBorder(3, borderStyle, 2, Color2.fromArgb(255, 204, 204, 204).argb, 0.0);
                format5.setBorder(4, borderStyle, 2, Color2.fromArgb(255, 204, 204, 204).argb, 0.0);
                format5.setBorder(5, borderStyle, 2, Color2.fromArgb(255, 204, 204, 204).argb, 0.0);
                format5.setBorder(0, borderStyle, 2, Color2.fromArgb(255, 204, 204, 204).argb, 0.0);
                // format5 ends the first chain, so it goes to setPart with index 3 directly.
                // Nothing after it would configure a further returned format.
                tableStyle2.setPart(3, format5);
                // One gradient at angle 90 with two stops is built once and reused by all four
                // formats of the second chain.
                GradientFill gradientFill = new GradientFill();
                gradientFill.angle = 90;
                // stops and gradientFill.stops are the same array, so writing stops[0] and then
                // gradientFill.stops[1] fills one array with 0.0 and 1.0.
                double[] stops = new double[2];
                gradientFill.stops = stops;
                gradientFill.colors = new ByteSource2[2];
                stops[0] = 0.0;
                // Each gradient colour is a ByteSource2 created with false and given type 2 plus
                // an argb value. The start colour, at stop 0.0, comes from (255, 248, 225, 98);
                // the end colour, at stop 1.0, comes from (255, 252, 247, 224).
                ByteSource2 startColor = new ByteSource2(false);
                startColor.setType(2, Color2.fromArgb(255, 248, 225, 98).argb);
                gradientFill.colors[0] = startColor;
                gradientFill.stops[1] = 1.0;
                ByteSource2 endColor = new ByteSource2(false);
                endColor.setType(2, Color2.fromArgb(255, 252, 247, 224).argb);
                gradientFill.colors[1] = endColor;
                // The second chain starts from a fresh CellFormat2 rather than from a returned
                // format. It therefore begins from what a new CellFormat2 holds, not from
                // format5's settings.
                CellFormat2 format6 = new CellFormat2(workbook);
                format6.toValue(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0.0);
                // Every format in this chain gets the same calls: a toValue colour from (255, 0,
                // 0, 0), the shared gradient, and four borders from (255, 153, 153, 153). The
                // gradient is complete before this first applyGradient call, so all four formats
                // receive the same stops and colours.
                GradientFill.applyGradient(gradientFill, format6);
                format6.setBorder(3, borderStyle, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                format6.setBorder(4, borderStyle, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                format6.setBorder(5, borderStyle, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                format6.setBorder(0, borderStyle, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                // Parts 4, 5 and 6 are handed over through SnackbarHelper in turn. Each returned
                // format is configured exactly like the one before it, so adding or removing a
                // part here means copying or dropping a whole block.
                CellFormat2 format7 = SnackbarHelper.addPartFormat(tableStyle2, 4, format6, workbook);
                format7.toValue(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0.0);
                GradientFill.applyGradient(gradientFill, format7);
                format7.setBorder(3, borderStyle, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                format7.setBorder(4, borderStyle, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                format7.setBorder(5, borderStyle, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                format7.setBorder(0, borderStyle, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                CellFormat2 format8 = SnackbarHelper.addPartFormat(tableStyle2, 5, format7, workbook);
                format8.toValue(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0.0);
                GradientFill.applyGradient(gradientFill, format8);
                format8.setBorder(3, borderStyle, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                format8.setBorder(4, borderStyle, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                format8.setBorder(5, borderStyle, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                format8.setBorder(0, borderStyle, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                CellFormat2 format9 = SnackbarHelper.addPartFormat(tableStyle2, 6, format8, workbook);
                format9.toValue(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0.0);
                GradientFill.applyGradient(gradientFill, format9);
                format9.setBorder(3, borderStyle, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                format9.setBorder(4, borderStyle, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                format9.setBorder(5, borderStyle, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                format9.setBorder(0, borderStyle, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                // format9 ends the second chain and goes straight to setPart with index 7.
                tableStyle2.setPart(7, format9);
                // By this point ten part handovers have been made: indices 0 and 9 through
                // ArcHelper, indices 0, 2, 1, 4, 5 and 6 through SnackbarHelper, and indices 3 and
                // 7 through setPart.
                return tableStyle2;
            }
            // Same build as case 0 under the name "SlicerStyleLight2", with 5 wherever case 0 uses
            // its per-style number 4.
            case 1: {
                TableStyle2 tableStyle22 = new TableStyle2(workbook.getSharedStrings(), "SlicerStyleLight2", workbook.getDefaultStyleSheet());
                CellFormat2 format10 = new CellFormat2(workbook);
                format10.toValue(0, 4, 1, 0.0);
                format10.setFillColor(Color2.white());
                String borderStyle2 = "thin";
                // The fourth argument 5 is this case's number. The header border and both band
                // formats reuse it, and every other argument matches case 0.
                format10.setBorder(3, borderStyle2, 4, 5, 0.0);
                format10.setBorder(4, borderStyle2, 4, 5, 0.0);
                format10.setBorder(5, borderStyle2, 4, 5, 0.0);
                format10.setBorder(0, borderStyle2, 4, 5, 0.0);
                CellFormat2 format11 = ArcHelper.addPartFormat(tableStyle22, 0, format10, workbook);
                format11.getProperties().setHeaderRow(true);
                format11.toValue(0, 4, 1, 0.0);
                format11.setBorder(0, borderStyle2, 4, 5, 0.0);
                CellFormat2 format12 = ArcHelper.addPartFormat(tableStyle22, 9, format11, workbook);
                format12.toValue(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0.0);
                format12.setStripe(1);
                format12.toValue(1, 2, Color2.fromArgb(255, 255, 255, 255).argb, 0.0);
                format12.toValue(2, 2, Color2.fromArgb(255, 255, 255, 255).argb, 0.0);
                format12.setBorder(3, borderStyle2, 2, Color2.fromArgb(255, 204, 204, 204).argb, 0.0);
                format12.setBorder(4, borderStyle2, 2, Color2.fromArgb(255, 204, 204, 204).argb, 0.0);
                format12.setBorder(5, borderStyle2, 2, Color2.fromArgb(255, 204, 204, 204).argb, 0.0);
                format12.setBorder(0, borderStyle2, 2, Color2.fromArgb(255, 204, 204, 204).argb, 0.0);
                CellFormat2 format13 = SnackbarHelper.addPartFormat(tableStyle22, 0, format12, workbook);
                format13.toValue(0, 2, Color2.fromArgb(255, 130, 130, 130).argb, 0.0);
                format13.setStripe(1);
                format13.toValue(1, 2, Color2.fromArgb(255, 255, 255, 255).argb, 0.0);
                format13.toValue(2, 2, Color2.fromArgb(255, 255, 255, 255).argb, 0.0);
                format13.setBorder(3, borderStyle2, 2, Color2.fromArgb(255, 224, 224, 224).argb, 0.0);
                format13.setBorder(4, borderStyle2, 2, Color2.fromArgb(255, 224, 224, 224).argb, 0.0);
                format13.setBorder(5, borderStyle2, 2, Color2.fromArgb(255, 224, 224, 224).argb, 0.0);
                format13.setBorder(0, borderStyle2, 2, Color2.fromArgb(255, 224, 224, 224).argb, 0.0);
                CellFormat2 bandFormat2 = SnackbarHelper.addPartFormat(tableStyle22, 2, format13, workbook);
                bandFormat2.toValue(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0.0);
                bandFormat2.setStripe(1);
                // The band format keeps case 0's fraction and second argument 4 and changes only
                // the per-style number, here 5.
                bandFormat2.toValue(1, 4, 5, 0.5999938962981048);
                bandFormat2.toValue(2, 4, 5, 0.5999938962981048);
                bandFormat2.setBorder(3, borderStyle2, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                bandFormat2.setBorder(4, borderStyle2, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                bandFormat2.setBorder(5, borderStyle2, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                bandFormat2.setBorder(0, borderStyle2, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                CellFormat2 format14 = SnackbarHelper.addPartFormat(tableStyle22, 1, bandFormat2, workbook);
                format14.toValue(0, 2, Color2.fromArgb(255, 130, 130, 130).argb, 0.0);
                format14.setStripe(1);
                format14.toValue(1, 4, 5, 0.7999816888943144);
                format14.toValue(2, 4, 5, 0.7999816888943144);
                format14.setBorder(3, borderStyle2, 2, Color2.fromArgb(255, 204, 204, 204).argb, 0.0);
                format14.setBorder(4, borderStyle2, 2, Color2.fromArgb(255, 204, 204, 204).argb, 0.0);
                format14.setBorder(5, borderStyle2, 2, Color2.fromArgb(255, 204, 204, 204).argb, 0.0);
                format14.setBorder(0, borderStyle2, 2, Color2.fromArgb(255, 204, 204, 204).argb, 0.0);
                tableStyle22.setPart(3, format14);
                // Each case builds its own gradient object with identical stops and colours, so
                // changing one case's gradient leaves the other cases untouched.
                GradientFill gradientFill2 = new GradientFill();
                gradientFill2.angle = 90;
                double[] stops2 = new double[2];
                gradientFill2.stops = stops2;
                gradientFill2.colors = new ByteSource2[2];
                stops2[0] = 0.0;
                ByteSource2 startColor2 = new ByteSource2(false);
                startColor2.setType(2, Color2.fromArgb(255, 248, 225, 98).argb);
                gradientFill2.colors[0] = startColor2;
                gradientFill2.stops[1] = 1.0;
                ByteSource2 endColor2 = new ByteSource2(false);
                endColor2.setType(2, Color2.fromArgb(255, 252, 247, 224).argb);
                gradientFill2.colors[1] = endColor2;
                CellFormat2 format15 = new CellFormat2(workbook);
                format15.toValue(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0.0);
                GradientFill.applyGradient(gradientFill2, format15);
                format15.setBorder(3, borderStyle2, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                format15.setBorder(4, borderStyle2, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                format15.setBorder(5, borderStyle2, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                format15.setBorder(0, borderStyle2, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                CellFormat2 format16 = SnackbarHelper.addPartFormat(tableStyle22, 4, format15, workbook);
                format16.toValue(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0.0);
                GradientFill.applyGradient(gradientFill2, format16);
                format16.setBorder(3, borderStyle2, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                format16.setBorder(4, borderStyle2, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                format16.setBorder(5, borderStyle2, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                format16.setBorder(0, borderStyle2, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                CellFormat2 format17 = SnackbarHelper.addPartFormat(tableStyle22, 5, format16, workbook);
                format17.toValue(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0.0);
                GradientFill.applyGradient(gradientFill2, format17);
                format17.setBorder(3, borderStyle2, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                format17.setBorder(4, borderStyle2, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                format17.setBorder(5, borderStyle2, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                format17.setBorder(0, borderStyle2, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                CellFormat2 format18 = SnackbarHelper.addPartFormat(tableStyle22, 6, format17, workbook);
                format18.toValue(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0.0);
                GradientFill.applyGradient(gradientFill2, format18);
                format18.setBorder(3, borderStyle2, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                format18.setBorder(4, borderStyle2, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                format18.setBorder(5, borderStyle2, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                format18.setBorder(0, borderStyle2, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                tableStyle22.setPart(7, format18);
                return tableStyle22;
            }
            // Third inline build, named "SlicerStyleLight3", with 6 as the per-style number;
            // everything else matches cases 0 and 1.
            case 2: {
                TableStyle2 tableStyle23 = new TableStyle2(workbook.getSharedStrings(), "SlicerStyleLight3", workbook.getDefaultStyleSheet());
                CellFormat2 format19 = new CellFormat2(workbook);
                format19.toValue(0, 4, 1, 0.0);
                format19.setFillColor(Color2.white());
                String borderStyle3 = "thin";
                // The fourth argument 6 replaces case 0's 4 in these four borders, in the header
                // border and in both band formats' toValue calls.
                format19.setBorder(3, borderStyle3, 4, 6, 0.0);
                format19.setBorder(4, borderStyle3, 4, 6, 0.0);
                format19.setBorder(5, borderStyle3, 4, 6, 0.0);
                format19.setBorder(0, borderStyle3, 4, 6, 0.0);
                CellFormat2 format20 = ArcHelper.addPartFormat(tableStyle23, 0, format19, workbook);
                format20.getProperties().setHeaderRow(true);
                format20.toValue(0, 4, 1, 0.0);
                format20.setBorder(0, borderStyle3, 4, 6, 0.0);
                CellFormat2 format21 = ArcHelper.addPartFormat(tableStyle23, 9, format20, workbook);
                format21.toValue(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0.0);
                format21.setStripe(1);
                format21.toValue(1, 2, Color2.fromArgb(255, 255, 255, 255).argb, 0.0);
                format21.toValue(2, 2, Color2.fromArgb(255, 255, 255, 255).argb, 0.0);
                format21.setBorder(3, borderStyle3, 2, Color2.fromArgb(255, 204, 204, 204).argb, 0.0);
                format21.setBorder(4, borderStyle3, 2, Color2.fromArgb(255, 204, 204, 204).argb, 0.0);
                format21.setBorder(5, borderStyle3, 2, Color2.fromArgb(255, 204, 204, 204).argb, 0.0);
                format21.setBorder(0, borderStyle3, 2, Color2.fromArgb(255, 204, 204, 204).argb, 0.0);
                CellFormat2 format22 = SnackbarHelper.addPartFormat(tableStyle23, 0, format21, workbook);
                format22.toValue(0, 2, Color2.fromArgb(255, 130, 130, 130).argb, 0.0);
                format22.setStripe(1);
                format22.toValue(1, 2, Color2.fromArgb(255, 255, 255, 255).argb, 0.0);
                format22.toValue(2, 2, Color2.fromArgb(255, 255, 255, 255).argb, 0.0);
                format22.setBorder(3, borderStyle3, 2, Color2.fromArgb(255, 224, 224, 224).argb, 0.0);
                format22.setBorder(4, borderStyle3, 2, Color2.fromArgb(255, 224, 224, 224).argb, 0.0);
                format22.setBorder(5, borderStyle3, 2, Color2.fromArgb(255, 224, 224, 224).argb, 0.0);
                format22.setBorder(0, borderStyle3, 2, Color2.fromArgb(255, 224, 224, 224).argb, 0.0);
                CellFormat2 bandFormat3 = SnackbarHelper.addPartFormat(tableStyle23, 2, format22, workbook);
                bandFormat3.toValue(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0.0);
                bandFormat3.setStripe(1);
                // Same fraction as in the other two cases; only the per-style number, 6, differs.
                bandFormat3.toValue(1, 4, 6, 0.5999938962981048);
                bandFormat3.toValue(2, 4, 6, 0.5999938962981048);
                bandFormat3.setBorder(3, borderStyle3, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                bandFormat3.setBorder(4, borderStyle3, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                bandFormat3.setBorder(5, borderStyle3, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                bandFormat3.setBorder(0, borderStyle3, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                CellFormat2 format23 = SnackbarHelper.addPartFormat(tableStyle23, 1, bandFormat3, workbook);
                format23.toValue(0, 2, Color2.fromArgb(255, 130, 130, 130).argb, 0.0);
                format23.setStripe(1);
                format23.toValue(1, 4, 6, 0.7999816888943144);
                format23.toValue(2, 4, 6, 0.7999816888943144);
                format23.setBorder(3, borderStyle3, 2, Color2.fromArgb(255, 204, 204, 204).argb, 0.0);
                format23.setBorder(4, borderStyle3, 2, Color2.fromArgb(255, 204, 204, 204).argb, 0.0);
                format23.setBorder(5, borderStyle3, 2, Color2.fromArgb(255, 204, 204, 204).argb, 0.0);
                format23.setBorder(0, borderStyle3, 2, Color2.fromArgb(255, 204, 204, 204).argb, 0.0);
                tableStyle23.setPart(3, format23);
                GradientFill gradientFill3 = new GradientFill();
                gradientFill3.angle = 90;
                double[] stops3 = new double[2];
                gradientFill3.stops = stops3;
                gradientFill3.colors = new ByteSource2[2];
                stops3[0] = 0.0;
                ByteSource2 startColor3 = new ByteSource2(false);
                startColor3.setType(2, Color2.fromArgb(255, 248, 225, 98).argb);
                gradientFill3.colors[0] = startColor3;
                gradientFill3.stops[1] = 1.0;
                ByteSource2 endColor3 = new ByteSource2(false);
                endColor3.setType(2, Color2.fromArgb(255, 252, 247, 224).argb);
                gradientFill3.colors[1] = endColor3;
                CellFormat2 format24 = new CellFormat2(workbook);
                format24.toValue(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0.0);
                GradientFill.applyGradient(gradientFill3, format24);
                format24.setBorder(3, borderStyle3, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                format24.setBorder(4, borderStyle3, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                format24.setBorder(5, borderStyle3, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                format24.setBorder(0, borderStyle3, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                CellFormat2 format25 = SnackbarHelper.addPartFormat(tableStyle23, 4, format24, workbook);
                format25.toValue(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0.0);
                GradientFill.applyGradient(gradientFill3, format25);
                format25.setBorder(3, borderStyle3, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                format25.setBorder(4, borderStyle3, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                format25.setBorder(5, borderStyle3, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                format25.setBorder(0, borderStyle3, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                CellFormat2 format26 = SnackbarHelper.addPartFormat(tableStyle23, 5, format25, workbook);
                format26.toValue(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0.0);
                GradientFill.applyGradient(gradientFill3, format26);
                format26.setBorder(3, borderStyle3, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                format26.setBorder(4, borderStyle3, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                format26.setBorder(5, borderStyle3, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                format26.setBorder(0, borderStyle3, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                CellFormat2 format27 = SnackbarHelper.addPartFormat(tableStyle23, 6, format26, workbook);
                format27.toValue(0, 2, Color2.fromArgb(255, 0, 0, 0).argb, 0.0);
                GradientFill.applyGradient(gradientFill3, format27);
                format27.setBorder(3, borderStyle3, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                format27.setBorder(4, borderStyle3, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                format27.setBorder(5, borderStyle3, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                format27.setBorder(0, borderStyle3, 2, Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
                tableStyle23.setPart(7, format27);
                // Returned with the same ten part handovers as case 0, in the same order.
                return tableStyle23;
            }
            // Priorities 3 to 13 delegate entirely to ChartHelper, and each builder receives only
            // the workbook. The name and parts of the returned style, and whether a new object is
            // made per call, are decided there.
            case 3:
                // Case 3 uses buildTableStyle and case 12 uses buildTableStyle2; these are two
                // distinct builders, not one builder with a flag.
                return ChartHelper.buildTableStyle(workbook);
            case 4:
                // Cases 4 and 5 call builders that each take only the workbook; no priority value
                // is passed on.
                return ChartHelper.createSlicerStyleLight5(workbook);
            case 5:
                return ChartHelper.createSlicerStyleLight6(workbook);
            case 6:
                // Cases 6 and 13 use buildSlicerStyle and createSlicerStyle respectively, which
                // are separate methods despite their close names.
                return ChartHelper.buildSlicerStyle(workbook);
            case 7:
                return ChartHelper.createSlicerStyleOther2(workbook);
            case 8:
                // Cases 8 to 11 map one-to-one, in order, onto four Dark builders.
                return ChartHelper.createSlicerStyleDark1(workbook);
            case 9:
                return ChartHelper.createSlicerStyleDark2(workbook);
            case 10:
                return ChartHelper.createSlicerStyleDark3(workbook);
            case 11:
                return ChartHelper.createSlicerStyleDark4(workbook);
            case 12:
                return ChartHelper.buildTableStyle2(workbook);
            case 13:
                return ChartHelper.createSlicerStyle(workbook);
            // Any priority outside 0 to 13, including negatives, returns null rather than
            // throwing, so callers have to check the result before using it.
            default:
                return null;
        }
    }
}
