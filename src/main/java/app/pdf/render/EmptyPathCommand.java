package app.pdf.render;

import app.paths.PathCursorBase;

public final class EmptyPathCommand extends PathCursorBase {
    // Consumes its two operands without drawing anything
    public EmptyPathCommand(RecordReader reader) {
        reader.readInt();
        reader.readInt();
    }

    @Override
    public final void execute(BorderState[] points) {
    }
}
