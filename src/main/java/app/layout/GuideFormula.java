/*
 * Computes one guide value for a path renderer from its current view box. The type id is fixed at
 * construction. parseFormulaType maps a formula name to an id one above its position in
 * FORMULA_NAMES. evaluate switches on that id and reads renderer.viewBox on every call, so its
 * result follows later changes to the box.
 */
package app.layout;

import app.graphics.Rect3;
import app.lookup.EnumMaps;
import app.text.StringUtil;

public final class GuideFormula extends FormulaBase {

    public final static EnumMaps FORMULA_NAMES = new EnumMaps("pi",
            "left", "top", "right", "bottom",
            "xstretch", "ystretch",
            "hasstroke", "hasfill",
            "width", "height",
            "logwidth", "logheight");

    /**
     * Converts at 0.35277715 mm per point and floors to four decimals: 72 points gives 25.3999548,
     * which is floored to 25.3999.
     */
    public static float pointsToMillimetres(float points) {
        return ((float)Math.floor(points * 0.35277715f * 10000)) / 10000;
    }

    public final int formulaType;

    public GuideFormula(PathRenderer renderer, int typeId) {
        super(renderer);
        formulaType = typeId;
    }

    /**
     * Evaluate this formula.
     *
     * @return  the result of evaluating this formula.
     */
    @Override
    public final float evaluate() {
        final Rect3 b = renderer.viewBox;
        // Id 0 and ids 6 to 9 (xstretch, ystretch, hasstroke, hasfill) have no case and yield 0.
        // LOGWIDTH and LOGHEIGHT give hundredths of a millimetre.
        switch(formulaType) {
            case 1 /* .PI */:
                return (float)Math.PI;
            case 2 /* .LEFT */:
                return b.x;
            case 3 /* .TOP */:
                return b.y;
            case 4 /* .RIGHT */:
                return b.x + b.width;
            case 5 /* .BOTTOM */:
                return b.y + b.height;
            case 10 /* .WIDTH */:
                return b.width;
            case 11 /* .HEIGHT */:
                return b.height;
            case 12 /* .LOGWIDTH */:
                return pointsToMillimetres(b.width) * 100.0f;
            case 13 /* .LOGHEIGHT */:
                return pointsToMillimetres(b.height) * 100.0f;
        }
        return 0.0f;
    }

    /**
     * Matching ignores case, and a null, empty or unknown name returns 0.
     */
    public static int parseFormulaType(String typeName) {
        if(StringUtil.isEmpty(typeName)) {
            return 0;
        }
        typeName = typeName.toLowerCase();
        switch(FORMULA_NAMES.indexOf(typeName)) {
            case 0/* "pi" */:
                return 1;
            case 1/* "left" */:
                return 2;
            case 2/* "top" */:
                return 3;
            case 3/* "right" */:
                return 4;
            case 4/* "bottom" */:
                return 5;
            case 5/* "xstretch" */:
                return 6;
            case 6/* "ystretch" */:
                return 7;
            case 7/* "hasstroke" */:
                return 8;
            case 8/* "hasfill" */:
                return 9;
            case 9/* "width" */:
                return 10;
            case 10/* "height" */:
                return 11;
            case 11/* "logwidth" */:
                return 12;
            case 12/* "logheight" */:
                return 13;
        }
        return 0;
    }
}
