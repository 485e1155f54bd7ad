/*
 * A token visitor that reads the record at an index into its own reused CellValue4. When the
 * record is type 5, it writes its kind and optional code and value into the shape and may register
 * the shape with the owner's context.
 */
package app.layout;

public final class ResultWriter implements Token2 {

    public final byte kind;
    public final boolean hasValue;
    public final int code;
    public final Object value;
    public final boolean hasOwnerFlag;
    public final ReferenceWalker owner;
    public final CellValue4 result = new CellValue4();

    public ResultWriter(int type) {
        this.kind = (byte) type;
        this.hasValue = false;
        this.code = 0;
        this.value = null;
        this.owner = null;
        this.hasOwnerFlag = false;
    }

    /**
     * A numeric value always pairs kind 2 with code 6.
     */
    public ResultWriter(Integer numValue) {
        this.kind = (byte) 2;
        this.hasValue = true;
        this.code = 6;
        this.value = numValue;
        this.owner = null;
        this.hasOwnerFlag = false;
    }

    public ResultWriter(ReferenceWalker m) {
        this.kind = (byte) 2;
        this.hasValue = false;
        this.code = 0;
        this.value = null;
        this.owner = m;
        if (null != m) {
            // Tracking is read once, here. A later change in the context does not affect this
            // writer, and a null owner never registers.
            this.hasOwnerFlag = m.context.tracking;
        } else {
            hasOwnerFlag = false;
        }
    }


    @Override
    public final boolean visit(StreamCursor cursor, int fetchIndex) {
        CellValue4 record = cursor.readRecordAt(fetchIndex, result);
        return switch(record.type) {
            case 5 -> {
                BaseShape shape = (BaseShape) record.value;
                shape.setState(this.kind);
                if(this.hasValue) {
                    shape.kind = this.code;
                    shape.value = this.value;
                    if(this.hasOwnerFlag) {
                        this.owner.context.register(this.owner.depth, shape);
                    }
                } else if(this.hasOwnerFlag) {
                    this.owner.context.register(this.owner.depth, shape);
                }
                yield true;
            }
            // For any other record type, nothing is changed and false is returned.
            default -> false;
        };
    }

}
