/*
 * Draws a conditional-format icon for a cell. findRuleIndex evaluates the marker set's threshold
 * formulas against the cell's numeric value and picks the highest threshold reached, and that
 * index selects one icon of a set. Each set's icons sit in one strip image, loaded once from an
 * embedded zip archive and cached under a shared lock. renderIcon crops one 16 by 16 icon from the
 * strip into a PNG buffer. createEvaluation places it as a scaled, clipped drawing operation, and
 * listOperands returns it base64-encoded with its size.
 */
package app.layout;

import app.chart3.CommonUtils;
import app.drawing.Matrix2;
import app.graphics.Bitmap2;
import app.graphics.ImageWriter;
import app.graphics.Point3;
import app.graphics.RasterContext;
import app.graphics.Rect3;
import app.graphics.SizeF2;
import app.io.ByteArrayBuffer;
import app.io.EntryStream;
import app.pdf.render.ImageStream;
import app.pdf.render.PathOperation;
import app.pdf.render.RectOperand;
import app.util.ListUtil;
import archive.ArchiveEntry;
import archive.ArchiveReader;
import java.util.ArrayList;
import java.util.HashMap;

public final class ConditionIconRenderer
extends FormatTerm {
    public final MarkerSet cellData;
    public CellFormat2 cellStyle;
    /**
     * Created lazily together in loadIcon, and read and written only while holding lock.
     */
    public static ArchiveReader iconArchive;
    public static HashMap iconCache;
    /**
     * Guards the first archive load, the per-set cache, and every drawImage from a cached strip,
     * since the same image object is reused across calls.
     */
    public static final Object lock = new Object();

    public ConditionIconRenderer(MarkerSet markerSet, ReferenceWalker referenceWalker, CellValue4 cellValue4, ArrayList arrayList) {
        super(referenceWalker, cellValue4, arrayList);
        if (cellValue4 != null) {
            int n = cellValue4.index;
            Workbook2 workbook2 = referenceWalker.context.workbook;
            // A negative style index means the workbook's default style; otherwise the index reads
            // sheetOrder.
            this.cellStyle = n < 0 ? workbook2.getDefaultStyleSheet() : workbook2.sheetOrder.get(n);
        }
        this.cellData = markerSet;
    }

    @Override
    public ArrayList listOperands(Rect3 rect3) {
        MarkerSet markerSet = this.cellData;
        int n = markerSet.queue.size();
        int n2 = this.findRuleIndex();
        if (n2 == -1) {
            return null;
        }
        String string = null;
        // For a set size of 21, each rule's x and y go to renderIcon as set and icon, and an x of
        // 20 yields no icon. Otherwise the set size picks the strip and the rule index picks the
        // icon, reversed when finished: with 3 rules, index 0 draws icon 2.
        ByteArrayBuffer debugBuffer = markerSet.getSize() == 21 ? (markerSet.getMarkers().get(n2).x == 20 ? null : ConditionIconRenderer.renderIcon(markerSet.getMarkers().get(n2).x, markerSet.getMarkers().get(n2).y)) : ConditionIconRenderer.renderIcon(markerSet.getSize(), markerSet.finished ? n - 1 - n2 : n2);
        if (debugBuffer != null) {
            try {
                // If encoding throws, the string stays null; the buffer is closed either way.
                string = CommonUtils.encodeBase64Bytes(debugBuffer.toByteArray(), debugBuffer.size());
            }
            catch (Exception ignored) {
            }
            finally {
                debugBuffer.close();
            }
        }
        ArrayList arrayList = new ArrayList();
        ListUtil.addTo(string, arrayList);
        // Width and height match the 16 by 16 bitmap that renderIcon produces.
        ListUtil.addTo(16, arrayList);
        ListUtil.addTo(16, arrayList);
        return arrayList;
    }

    @Override
    public PathOperation createEvaluation(Rect3 rect3, double[] dArray, int n, int n2) {
        int n3;
        MarkerSet markerSet = this.cellData;
        int n4 = markerSet.queue.size();
        int n5 = this.findRuleIndex();
        if (n5 == -1) {
            return null;
        }
        ImageStream icon = null;
        if (markerSet.getSize() == 21) {
            if (markerSet.getMarkers().get(n5).x != 20) {
                int n6 = markerSet.getMarkers().get(n5).x;
                n3 = markerSet.getMarkers().get(n5).y;
                icon = ConditionIconRenderer.createIconMarker(n6, n3);
            }
        } else {
            // Same reversal as in listOperands: with 4 rules and finished set, index 1 becomes
            // icon 2.
            n3 = markerSet.finished ? n4 - 1 - n5 : n5;
            icon = ConditionIconRenderer.createIconMarker(markerSet.getSize(), n3);
        }
        // The outer operation carries the clip and the inner one the image. When no icon applies,
        // the outer operation is returned with neither.
        PathOperation pathOperation = new PathOperation();
        PathOperation pathOperation2 = new PathOperation();
        if (icon != null) {
            // If neither the constructor nor resolveRange has set a style, it is read from the
            // sheet at the context's row and column.
            if (this.cellStyle == null) {
                Worksheet2 sheet = this.settings.sheet;
                FormulaToken2 position = this.context;
                this.cellStyle = sheet.getCellStyleAt(position.row, position.column);
            }
            pathOperation2.setImage(icon);
            float minScale = (float)Math.min(dArray[0], dArray[1]);
            // Scale factor f is the font size relative to 11, times the smaller axis scale. A
            // 22-point font at scales 1.5 and 2 gives f = 3, so the 12-unit icon spans 36 units.
            float f = (float) (this.cellStyle.getFont().getSize() / 11.0f * minScale);
            float f3 = rect3.x;
            float f2 = rect3.y;
            // Vertical placement by n2: 1 centres the icon at y + height/2 - 6f, 9 keeps the top
            // edge, and any other value puts the icon's bottom one unit above the rect's bottom.
            switch (n2) {
                case 1: {
                    f2 = (rect3.height + f2 + f2) / 2.0f - f * 6.0f;
                    break;
                }
                case 9: {
                    f2 = rect3.y;
                    break;
                }
                default: {
                    f2 = rect3.y + rect3.height - f * 12.0f - 1.0f;
                }
            }
            // Horizontal placement applies only while the marker set's enabled flag is off;
            // otherwise the icon stays at the rect's left edge. Here 7 keeps it left, 8 aligns it
            // right, and 1 or any other value centres it.
            if (!markerSet.enabled) {
                switch (n) {
                    case 1: {
                        f3 = f3 + rect3.width / 2.0f - 6.0f * f;
                        break;
                    }
                    case 7: {
                        break;
                    }
                    case 8: {
                        f3 = f3 + rect3.width - 12.0f * f;
                        break;
                    }
                    default: {
                        f3 = f3 + rect3.width / 2.0f - 6.0f * f;
                    }
                }
            }
            // Uniform scale f with translation to (f3, f2) maps the 12 by 12 image stream into the
            // cell.
            pathOperation2.path = new Matrix2(f, 0.0f, 0.0f, f, f3, f2);
            pathOperation.clip = new RectOperand(rect3);
            pathOperation.setChild(pathOperation2);
        }
        return pathOperation;
    }

    public static ImageStream createIconMarker(int n, int n2) {
        ByteArrayBuffer byteArrayBuffer = ConditionIconRenderer.renderIcon(n, n2);
        // The stream is declared 12 by 12 at the origin; createEvaluation's transform scales it.
        return ImageStream.fromStream(new Point3(0.0f, 0.0f), new SizeF2(12.0f, 12.0f), byteArrayBuffer);
    }

    public static ImageWriter loadIcon(int n) {
        Object object = lock;
        synchronized (object) {
            if (iconArchive == null) {
                // The first caller, inside the lock, opens the archive and creates the cache, so
                // concurrent first calls load it only once.
                ByteArrayBuffer byteArrayBuffer = com.google.android.gms.internal.ads.zi.embeddedResource("Aspose.Cells.StyleObject.ConditionStyle.IconImages.zip");
                iconArchive = new ArchiveReader(byteArrayBuffer);
                iconCache = new HashMap();
            }
            ImageWriter icon = (ImageWriter)iconCache.get(n);
            if (icon == null) {
                // The entry is the set name plus .png. It is read into an array sized from the
                // entry's recorded size, decoded, and cached per set index.
                ArchiveEntry archiveEntry = iconArchive.findEntry(com.google.android.gms.internal.measurement.y0_2.iconSetName(n).concat(".png"));
                EntryStream entryStream = iconArchive.openEntry(archiveEntry);
                byte[] byArray = new byte[(int)archiveEntry.size];
                entryStream.read(byArray, 0, byArray.length);
                entryStream.close();
                icon = ImageWriter.read(new ByteArrayBuffer(byArray));
                iconCache.put(n, icon);
            }
            return icon;
        }
    }

    public static ByteArrayBuffer renderIcon(int n, int n2) {
        int n3 = 0;
        // Number of icons in the set: 3, 4 or 5 depending on the set index.
        switch (n) {
            case 0: 
            case 1: 
            case 2: 
            case 3: 
            case 4: 
            case 5: 
            case 6: 
            case 7: 
            case 17: 
            case 19: {
                n3 = 3;
                break;
            }
            case 8: 
            case 9: 
            case 10: 
            case 11: 
            case 12: {
                n3 = 4;
                break;
            }
            case 13: 
            case 14: 
            case 15: 
            case 16: 
            case 18: {
                n3 = 5;
            }
        }
        n3 -= 1;
        // Row counted from the far end of the strip, with rows 24 pixels apart. For a 3-icon set
        // and n2 = 0 this gives row 2, so the source rectangle spans y 48 to 64.
        int n5 = n3 - n2;
        ImageWriter icon = ConditionIconRenderer.loadIcon(n);
        Bitmap2 bitmap = new Bitmap2(16, 16);
        RasterContext graphics = RasterContext.create(bitmap);
        Object object = lock;
        // The shared cached image is drawn under the same lock loadIcon uses.
        synchronized (object) {
            graphics.canvas.drawImage(icon.getImage(), 0, 0, 16, 16, 0, n5 * 24, 16, n5 * 24 + 16);
        }
        graphics.flush();
        ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer();
        bitmap.write(byteArrayBuffer, ImageFormat.PNG);
        return byteArrayBuffer;
    }

    @Override
    public boolean isConstant() {
        return this.cellData.enabled;
    }

    @Override
    public void resolveRange(ReferenceWalker referenceWalker) {
        // Looks up the cell at the walker's row and column. A missing cell sets the empty node and
        // leaves the style as it was.
        CellValue4 cellValue4 = referenceWalker.table.cells.cellTable.lookup(referenceWalker.row, 6, new CellValue4(referenceWalker.column));
        if (cellValue4 == null) {
            range = EmptyNode.INSTANCE;
            return;
        }
        // The cell's stored type and value become the range that findRuleIndex compares against.
        range = android.support.v4.media.c_2.toFormulaValue(cellValue4.type, cellValue4.value);
        int n = cellValue4.index;
        Workbook2 workbook2 = referenceWalker.context.workbook;
        this.cellStyle = n < 0 ? workbook2.getDefaultStyleSheet() : workbook2.sheetOrder.get(n);
    }

    // Index of the highest threshold the cell value reaches, or -1 when none applies.
    public int findRuleIndex() {
        MarkerSet markerSet = this.cellData;
        ReferenceWalker referenceWalker;
        // The range is resolved only on first use. The walker taken for it is released on every
        // exit path.
        if (range == null) {
            referenceWalker = this.contextOrDefault();
            this.resolveRange(referenceWalker);
        } else {
            referenceWalker = null;
        }
        // Any countHits other than 3 yields -1 before any threshold is evaluated.
        if (range.countHits() != 3) {
            if (referenceWalker != null) {
                this.releaseContext(referenceWalker);
            }
            return -1;
        }
        ArrayList arrayList = new ArrayList();
        if (referenceWalker == null) {
            referenceWalker = this.contextOrDefault();
        }
        try {
            // Threshold formulas are evaluated in queue order; one with no raw bytes contributes
            // null and is skipped in the scan below.
            for (CellValue cellValue : (Iterable<CellValue>) markerSet.queue) {
                if (cellValue.getRawBytes() == null) {
                    ListUtil.addTo(null, arrayList);
                    continue;
                }
                ListUtil.addTo(this.evaluate(cellValue, referenceWalker).value, arrayList);
            }
            double d2 = ((NumberValue)range).value;
            int n = markerSet.queue.size() - 1;
            // Scans from the last threshold down and returns the first one reached. A Valid
            // threshold accepts equality; others need the value strictly above. With thresholds 0,
            // 33 and 67 and a value of 33, this returns 1 when that threshold is Valid and 0
            // otherwise.
            while (n >= 0) {
                CellValue cellValue = markerSet.queue.get(n);
                if (arrayList.get(n) == null) {
                    --n;
                    continue;
                }
                double d3 = (Double)arrayList.get(n);
                if (cellValue.Valid) {
                    if (d2 >= d3) {
                        return n;
                    }
                } else if (d2 > d3) {
                    return n;
                }
                --n;
            }
            // When the value reaches no evaluated threshold, the result falls back to index 0.
            return 0;
        }
        catch (Exception exception) {
            // Any failure while evaluating or casting is reported as -1.
            return -1;
        }
        finally {
            this.releaseContext(referenceWalker);
        }
    }
}
