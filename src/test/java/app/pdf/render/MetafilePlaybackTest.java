package app.pdf.render;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.graphics.ChartPainter;
import app.graphics.Point3;
import app.graphics.SizeF2;
import java.io.ByteArrayOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Metafile pictures (WMF, EMF) played into page elements, as XPS pages and PDF pages draw them. */
@RunWith(RobolectricTestRunner.class)
public class MetafilePlaybackTest {
    private static void word(ByteArrayOutputStream out, int value) {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    private static void record(ByteArrayOutputStream out, int function, int... parameters) {
        int words = 3 + parameters.length;
        word(out, words);
        word(out, words >> 16);
        word(out, function);
        for (int parameter : parameters) {
            word(out, parameter);
        }
    }

    /** The start of a placeable metafile of 100 x 50 units with the given objects and largest record. */
    private static ByteArrayOutputStream placeable(int objects, int largestRecord) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        word(out, 0xCDD7);
        word(out, 0x9AC6);
        word(out, 0);
        for (int value : new int[] {0, 0, 100, 50, 1440, 0, 0, 0}) {
            word(out, value);
        }
        // header: disk metafile, 9 words, version 3, size, objects, largest record, no parameters
        for (int value : new int[] {2, 9, 0x300, 0, 0, objects, largestRecord, 0, 0}) {
            word(out, value);
        }
        return out;
    }

    /** A placeable metafile of 100 x 50 units that fills a rectangle with a red brush. */
    private static byte[] redRectangle() {
        ByteArrayOutputStream out = placeable(1, 7);
        record(out, 0x02FC, 0, 0x00FF, 0, 0); // brush: solid, red (COLORREF 0x000000FF)
        record(out, 0x012D, 0); // select object 0
        record(out, 0x041B, 40, 90, 10, 10); // rectangle: bottom, right, top, left
        record(out, 0);
        return out.toByteArray();
    }

    @Test
    public void aRectangleIsFilledWithTheSelectedBrushAndPlacedInThePicturesBox() {
        PathOperation operation = PathCallback.play(redRectangle(), new Point3(10, 20), new SizeF2(200, 100), null);

        assertEquals(1, operation.children.size());
        SheetModel path = (SheetModel) operation.children.get(0);
        ChartPainter fill = (ChartPainter) path.fill;
        assertEquals(255, fill.color.getRed() & 0xff);
        assertEquals(0, fill.color.getGreen() & 0xff);
        MoveOperation figure = (MoveOperation) path.children.get(0);
        assertEquals(10, figure.point.x, 0.001);
        assertEquals(10, figure.point.y, 0.001);
        assertTrue(figure.closePath);
        assertEquals(3, ((Options2) figure.children.get(0)).points.size());
        // the 100 x 50 frame is drawn twice as large, at the picture's place on the page
        assertArrayEquals(new float[] {2, 0, 0, 2, 10, 20}, operation.path.getCoefficients(), 0.001F);
    }

    @Test
    public void aTextIsDrawnInTheTextColourAndNotTheBackgroundColour() {
        ByteArrayOutputStream out = placeable(0, 5);
        record(out, 0x0201, 0xFFFF, 0x00FF); // background colour: white
        record(out, 0x0209, 0x00FF, 0); // text colour: red
        record(out, 0x0521, 1, 'A', 20, 10); // text "A" (padded to a word) at (10, 20)
        record(out, 0);

        PathOperation operation = PathCallback.play(out.toByteArray(), new Point3(0, 0), new SizeF2(100, 50), null);

        TextLabel label = (TextLabel) operation.children.get(0);
        assertEquals("A", label.text);
        assertEquals(255, label.fillColor.getRed() & 0xff);
        assertEquals(0, label.fillColor.getGreen() & 0xff);
    }

    private static void integers(ByteArrayOutputStream out, int... values) {
        for (int value : values) {
            word(out, value);
            word(out, value >> 16);
        }
    }

    @Test
    public void anEnhancedMetafilesPathIsFilledWithTheSelectedBrush() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // header: bounds (0, 0)-(99, 49) in device units, frame, " EMF", version, size, records, handles
        integers(out, 1, 88, 0, 0, 99, 49, 0, 0, 2645, 1322, 0x464D4520, 0x10000, 0, 9, 3, 0, 0, 0, 1024, 768, 270, 203);
        integers(out, 39, 24, 1, 0, 0x000000FF, 0); // brush 1: solid red
        integers(out, 37, 12, 1); // select brush 1
        integers(out, 59, 8); // begin path
        integers(out, 27, 16, 10, 10); // move to (10, 10)
        integers(out, 89, 36, 0, 0, 0, 0, 2);
        for (int value : new int[] {90, 10, 50, 40}) { // lines to (90, 10) and (50, 40), 16-bit
            word(out, value);
        }
        integers(out, 61, 8); // close figure
        integers(out, 60, 8); // end path
        integers(out, 62, 24, 0, 0, 99, 49); // fill path
        integers(out, 14, 20, 0, 16, 20); // end of file

        PathOperation operation = PathCallback.play(out.toByteArray(), new Point3(0, 0), new SizeF2(200, 100), null);

        assertEquals(1, operation.children.size());
        SheetModel path = (SheetModel) operation.children.get(0);
        assertEquals(255, ((ChartPainter) path.fill).color.getRed() & 0xff);
        assertEquals(null, path.stroke);
        MoveOperation figure = (MoveOperation) path.children.get(0);
        assertEquals(10, figure.point.x, 0.001);
        assertTrue(figure.closePath);
        Point3 last = (Point3) ((Options2) figure.children.get(0)).points.get(1);
        assertEquals(50, last.x, 0.001);
        assertEquals(40, last.y, 0.001);
        assertArrayEquals(new float[] {2, 0, 0, 2, 0, 0}, operation.path.getCoefficients(), 0.001F);
    }

    @Test
    public void theSecondStockBrushFillsLightGray() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        integers(out, 1, 88, 0, 0, 99, 49, 0, 0, 2645, 1322, 0x464D4520, 0x10000, 0, 4, 1, 0, 0, 0, 1024, 768, 270, 203);
        integers(out, 37, 12, 0x80000001); // select the stock light gray brush
        integers(out, 43, 24, 10, 10, 90, 40); // rectangle
        integers(out, 14, 20, 0, 16, 20);

        PathOperation operation = PathCallback.play(out.toByteArray(), new Point3(0, 0), new SizeF2(200, 100), null);

        ChartPainter fill = (ChartPainter) ((SheetModel) operation.children.get(0)).fill;
        assertEquals(192, fill.color.getRed() & 0xff);
        assertEquals(192, fill.color.getGreen() & 0xff);
    }

    @Test
    public void aGradientFilledTriangleIsFilledInItsFirstVertexsColour() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        integers(out, 1, 88, 0, 0, 99, 49, 0, 0, 2645, 1322, 0x464D4520, 0x10000, 0, 3, 0, 0, 0, 0, 1024, 768, 270, 203);
        // gradient fill: bounds, 3 vertices, 1 triangle, mode 2 (triangles)
        integers(out, 118, 96, 0, 0, 99, 49, 3, 1, 2);
        int[][] vertices = {{10, 10, 0xFF00, 0}, {90, 10, 0xFF00, 0}, {50, 40, 0, 0xFF00}};
        for (int[] vertex : vertices) {
            integers(out, vertex[0], vertex[1]);
            word(out, vertex[2]); // red
            word(out, 0); // green
            word(out, vertex[3]); // blue
            word(out, 0); // alpha
        }
        integers(out, 2, 0, 1); // the triangle's vertices, from the third
        integers(out, 14, 20, 0, 16, 20);

        PathOperation operation = PathCallback.play(out.toByteArray(), new Point3(0, 0), new SizeF2(200, 100), null);

        assertEquals(1, operation.children.size());
        SheetModel path = (SheetModel) operation.children.get(0);
        ChartPainter fill = (ChartPainter) path.fill;
        assertEquals(0, fill.color.getRed() & 0xff);
        assertEquals(0, fill.color.getGreen() & 0xff);
        MoveOperation figure = (MoveOperation) path.children.get(0);
        assertEquals(50, figure.point.x, 0.001);
        assertEquals(40, figure.point.y, 0.001);
        assertTrue(figure.closePath);
        java.util.ArrayList corners = ((Options2) figure.children.get(0)).points;
        assertEquals(3, corners.size());
        assertEquals(10, ((Point3) corners.get(0)).x, 0.001);
        assertEquals(90, ((Point3) corners.get(1)).x, 0.001);
    }

    @Test
    public void aPageWrittenAsAnEnhancedMetafilePlaysBackAsItsFilledBackground() throws Exception {
        PdfExporter exporter = new PdfExporter(new app.layout.TextHolder(null));
        exporter.format = 2; // a white background under the page
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        exporter.writeToStream(new MarkerOperation(100, 50), out, 1, 1);
        byte[] emf = out.toByteArray();

        // " EMF" at 40, the whole size at 48; 100 x 50 points are 133 x 67 pixels of the 1024 x 768 device
        assertEquals(0x464D4520, app.bytes.LittleEndian.readInt(40, emf));
        assertEquals(emf.length, app.bytes.LittleEndian.readInt(48, emf));
        assertEquals(132, app.bytes.LittleEndian.readInt(16, emf));
        assertEquals(66, app.bytes.LittleEndian.readInt(20, emf));
        PathOperation operation = PathCallback.play(emf, new Point3(0, 0), new SizeF2(133, 67), null);
        assertEquals(1, operation.children.size());
        SheetModel path = (SheetModel) operation.children.get(0);
        assertEquals(255, ((ChartPainter) path.fill).color.getGreen() & 0xff);
        assertEquals(null, path.stroke);
        MoveOperation figure = (MoveOperation) path.children.get(0);
        Point3 corner = (Point3) ((Options2) figure.children.get(1)).points.get(0);
        assertEquals(133, corner.x, 0.001);
        assertEquals(67, corner.y, 0.001);
    }

    @Test
    public void aBitmapPicturesBlipComesBackAsABmpFile() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        word(out, 0x7A80); // instance 0x7A8: a DIB with one id
        word(out, 0xF01F);
        integers(out, 17 + 48);
        for (int i = 0; i < 17; i++) {
            out.write(i == 16 ? 0xFF : i); // the id and the tag byte
        }
        integers(out, 40, 2, 1, 0x180001, 0, 8, 0, 0, 0, 0); // 2 x 1 pixels, 24 bits
        integers(out, 0x0000FF, 0xFF00);

        app.layout.WmfImage image = new app.layout.WmfImage();
        image.parseHeader(96, out.toByteArray());

        byte[] file = image.getChecksum();
        assertEquals('B', file[0]);
        assertEquals('M', file[1]);
        assertEquals(40, app.bytes.LittleEndian.readInt(14, file));
        assertEquals(2, image.offset);
        assertEquals(1, image.count);
    }

    @Test
    public void anEnhancedMetafilesBlipWiderThan2236PixelsKeepsItsSize() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        word(out, 0x3D40); // instance 0x3D4: an EMF with one id
        word(out, 0xF01A);
        integers(out, 16 + 34 + 4);
        for (int i = 0; i < 16; i++) {
            out.write(i); // the id
        }
        // size, bounds, 3000 x 2000 pixels at 96 dpi in EMUs, saved size, compression and filter
        integers(out, 4, 0, 0, 3000, 2000, 3000 * 9525, 2000 * 9525, 4);
        out.write(0);
        out.write(0xFE);
        integers(out, 0);

        app.layout.WmfImage image = new app.layout.WmfImage();
        image.parseHeader(96, out.toByteArray());

        assertEquals(3000, image.offset);
        assertEquals(2000, image.count);
    }
}
