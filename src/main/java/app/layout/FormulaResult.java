package app.layout;

/**
 * The parts of an .xls AutoFilter record taken from a column's filter (Criteria): the column (id),
 * the option bits (flags: 1 either condition may hold, 4 and 8 the first or second condition is a
 * plain equality, 0x10 a top 10 filter, 0x20 the top rather than the bottom items, 0x40 a
 * percentage, the item count from bit 7 on) and up to two conditions, each an operator (0 less or
 * equal, 1 less, 2 equal, 3 greater, 4 not equal, 5 greater or equal, 6 none) and a value.
 */
public final class FormulaResult {
    public final int id;
    public int flags;
    public int type1 = 6;
    public Object value1;
    public int type2 = 6;
    public Object value2;

    public FormulaResult(Criteria filter) {
        this.id = filter.column;
        switch (filter.type) {
            case 1: {
                // a custom filter: one or two conditions, all of them holding (active) or either
                SelectableEntry conditions = (SelectableEntry) filter.criteria;
                if (!conditions.active) {
                    this.flags |= 1;
                }
                if (conditions.getCount() > 0) {
                    CellValueHolder first = conditions.getEntry(0);
                    this.type1 = first.getKind();
                    this.value1 = first.getValue();
                    if (isPlainEquality(this.type1, this.value1)) {
                        this.flags |= 4;
                    }
                }
                if (conditions.getCount() > 1) {
                    CellValueHolder second = conditions.getEntry(1);
                    this.type2 = second.getKind();
                    this.value2 = second.getValue();
                    if (isPlainEquality(this.type2, this.value2)) {
                        this.flags |= 8;
                    }
                }
                break;
            }
            case 3: {
                // a list of at most two values, either of which a cell may equal; an empty list the blank cells
                StringList values = (StringList) filter.criteria;
                this.flags |= 1;
                this.type1 = 2;
                if (values.size() > 0) {
                    this.value1 = values.get(0);
                    this.flags |= 4;
                }
                if (values.size() > 1) {
                    this.type2 = 2;
                    this.value2 = values.get(1);
                    this.flags |= 8;
                }
                break;
            }
            case 5: {
                // top or bottom n items or percent; the value the items are cut at, when known
                FlagHolder3 top10 = (FlagHolder3) filter.criteria;
                this.flags |= 0x10 | (top10.sorted ? 0x20 : 0) | (top10.unique ? 0x40 : 0) | (top10.limit & 0x1FF) << 7;
                this.type1 = top10.sorted ? 5 : 0;
                this.value1 = top10.tag;
                break;
            }
            default:
                break;
        }
    }

    private static boolean isPlainEquality(int operator, Object value) {
        return operator == 2 && value instanceof String && ((String) value).indexOf('*') < 0 && ((String) value).indexOf('?') < 0;
    }
}
