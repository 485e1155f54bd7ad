/*
 * Describes a pivot data field and builds its caption. With useDefaultCaption, the function code
 * 0-10 names the summary and the field name follows; otherwise the bare field name is returned.
 * Example: function 2 and field 'Sales' give 'Average of Sales'.
 */
package app.layout;

/**
 * A data field of a pivot table.
 */
public final class PivotFieldSpec {

    public int function, sourceIndex;

    public int baseField, baseItem;

    public short numberFormatId;

    public String customName, fieldName;

    public boolean useDefaultCaption;

    public AxisLevel pivotField;

    public String getCaption() {
        if (this.useDefaultCaption) {
            String enm = null;
            // Labels are used exactly as spelled here, case included, such as 'PRODUCT' for 5 and
            // 'STD Devp' for 8.
            switch (function) {
            case 0:
                enm = "Sum";
                break;
            case 1:
                enm = "Count";
                break;
            case 2:
                enm = "Average";
                break;
            case 3:
                enm = "Max";
                break;
            case 4:
                enm = "Min";
                break;
            case 5:
                enm = "PRODUCT";
                break;
            case 6:
                enm = "Count Nums";
                break;
            case 7:
                enm = "Std Dev";
                break;
            case 8:
                enm = "STD Devp";
                break;
            case 9:
                enm = "Var";
                break;
            case 10:
                enm = "Varp";
                break;
            default:
                break;
            }
            
            StringBuilder bld=new StringBuilder();
            bld.append(enm);
            bld.append(" of ");
            bld.append(this.fieldName);
            enm = bld.toString();

            return enm;
        }

        return this.fieldName;
    }
}
