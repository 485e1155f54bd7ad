package app.layout;

import app.util.ListUtil;

/**
 * Extends ItemList5 of CellValue to reject Max and Min values
 * when used by icon set rules
 */
public final class IconSetRule
    extends ItemList5<CellValue>
{
	public final FormatRule owner;
    public boolean restrictEndpoints;
    
    public IconSetRule(FormatRule owner)
    {
        this.restrictEndpoints = false;
        this.owner = owner;
    }
    
    public final void addCfvo(CellValue cfvo)
    {
        if (this.restrictEndpoints)
        {
            // While restrictEndpoints is set, types 1 and 2 are rejected with error code 2;
            // otherwise any type is added.
            if (cfvo.type == 1 || cfvo.type == 2)
            {
                throw new ErrorCodeException("Cannot add a CFVO with type FormatConditionValueType.Max or FormatConditionValueType.Min to IconSet's CFVOS.", 2);
            }
        }
        ListUtil.addTo(cfvo, this.items);
    }
    
    public final CellValue getCfvo(int index)
    {
        return super.items.get(index);
    }

    /** The threshold at index (getCfvo, as the icon renderer calls it). */
    public final CellValue get(int index)
    {
        return getCfvo(index);
    }
}
