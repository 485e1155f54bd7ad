package app.spreadsheet.palette;

import java.io.IOException;

/** One record of an enhanced metafile: its type and the payload write gives. */
public abstract class Operation implements RecordHandler {
    public final int type;

    public Operation(int type) {
        this.type = type;
    }

    /** -1 marks bytes written as they are, without a record header. */
    public int length() {
        return 0;
    }

    @Override
    public int getId() {
        return type;
    }

    public abstract void write(OperationWriter output) throws IOException;
}
