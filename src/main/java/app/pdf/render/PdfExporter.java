/*
 * Renders a MarkerOperation into a vector document and writes it to a stream. The node's size in
 * points is converted to a bounds rectangle from a fixed 1024×768 target size, a 271×203 design
 * size and the scaling factors. A new VectorDocument receives five default records, then render
 * from PdfRenderer2 draws the node through VectorGraphics on that document, and the finished
 * document is written last.
 */
package app.pdf.render;

import java.io.OutputStream;

import androidx.datastore.preferences.protobuf.f_2;
import app.graphics.SizeF2;
import app.vector.RecordList;
import app.vector.VectorDocument;
import app.vector.VectorGraphics;
import app.vector.VectorOptions;
import app.vector.records.DefaultsRecord;
import app.vector.records.FlagRecord;
import app.vector.records.ModeRecord;
import app.vector.records.OptionRecord;
import app.vector.records.StyleRecord;
import graphics.compat.IntSize;
import graphics.compat.Point2;
import graphics.compat.Rectangle;

public final class PdfExporter extends PdfRenderer2 {
    public final void writeToStream(MarkerOperation node, OutputStream stream, float scalingX, float scalingY) throws Exception {
        IntSize targetDimensionsToAAsubSize = new IntSize(1024, 768);
        IntSize designDimensions = new IntSize(271, 203);
        SizeF2 size = node.point;
        // Points to millimetres, then to device units, then scaled
        int width = (int) Math.ceil((int) Math.round(size.width * 25.4 / 72.0
                * targetDimensionsToAAsubSize.width / designDimensions.width) * scalingX);
        int height = (int) Math.ceil((int) Math.round(size.height * 25.4 / 72.0
                * targetDimensionsToAAsubSize.height / designDimensions.height) * scalingY);
        Rectangle bounds = new Rectangle(0, 0, width, height);

        VectorDocument renderer = new VectorDocument(bounds, targetDimensionsToAAsubSize, designDimensions,
                new VectorOptions());

        ModeRecord defaultRenderer = new ModeRecord(0);
        RecordList records = renderer.records;
        // These records are added before render runs, so they come ahead of every drawing record.
        records.add(defaultRenderer);
        records.add(new FlagRecord(0));
        records.add(new StyleRecord(0));
        records.add(new OptionRecord(1));
        records.add(new DefaultsRecord());

        new Point2(bounds.x, bounds.y);
        // The scaling factors are passed again here, on top of their use in the bounds size.
        render(node, new VectorGraphics(renderer, renderer.context), scalingX, scalingY);
        renderer.write(stream);
    }

    public PdfExporter(f_2 renderer) {
        super(renderer);
    }
}
