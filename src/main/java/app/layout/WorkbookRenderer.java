/*
 * Either draws a workbook's pages to a stream or, when built from one worksheet, keeps a slot
 * table of shapes that reuses freed ids. The constructors give the untyped fields different roles:
 * a BaseShape array with an IntList of free slots for a worksheet, the ImageOptions with a
 * PdfDocumentWriter for a workbook. The slot methods cast for the first role and render for the
 * second, so each works only with its own constructor. The workbook constructor lays out all page
 * frames up front, and render draws them.
 */
package app.layout;

import java.util.ArrayList;
import java.util.HashMap;
import app.chart3.ChartHelper;
import app.engine.Engine;
import app.io.SeekableStream;
import app.pdf.render.MarkerOperation;
import app.pdf.render.PdfRenderer2;
import app.pdf.render.XpsPageWriter;
import app.text.ViewFinder;
import app.util.ListUtil;

public class WorkbookRenderer {
    public final Engine context;
    /**
     * Worksheet mode: BaseShape array indexed by slot id; workbook mode: the ImageOptions read by
     * render.
     */
    public Object pages;
    public Object pageList;
    /**
     * Number of occupied slots; pageLimit is one past the highest occupied slot, or the frame
     * count in workbook mode.
     */
    public int pageCount = 0;
    public int pageLimit = 0;
    /**
     * When not null, receives each shape that setPage replaces or removePage clears; the worksheet
     * constructor leaves it null.
     */
    public Object listener;

    public WorkbookRenderer(Worksheet worksheet) {
        this.context = worksheet;
        this.pages = new BaseShape[16];
        this.pageList = new IntList();
    }

    public WorkbookRenderer(Workbook book, ImageOptions imageOptions) {
        ArrayList<PageFrame> arrayList;
        this.context = book;
        this.pages = imageOptions;
        this.pageList = new PdfDocumentWriter(book);
        TextHolder textFont = new TextHolder(imageOptions.flagQ ? book.sheetList.getDefaultFont().getName() : null);
        ((PdfDocumentWriter)this.pageList).writer = new PdfRenderer2(textFont);
        PdfDocumentWriter pdfDoc = (PdfDocumentWriter)this.pageList;
        // Destinations, workbook preparation and page initialisation come before the sequencer,
        // whose sheet loop reads pageStates.
        pdfDoc.buildDestinations();
        new HashMap<>();
        Workbook workbook = pdfDoc.workbook;
        workbook.prepare();
        ((PdfDocumentWriter)this.pageList).initPages();
        PageSequencer builder = new PageSequencer(workbook, (PdfDocumentWriter)this.pageList);
        builder.writer = ((PdfDocumentWriter)this.pageList).writer;
        for (int sheetIndex = 0; sheetIndex < ((PdfDocumentWriter)this.pageList).pageStates.length; ++sheetIndex) {
            builder.addSheet(workbook.sheetList.get(sheetIndex), (ImageOptions)this.pages);
        }
        ReferenceWalker currentColumn01 = ChartHelper.create(workbook);
        Pair2 current = new Pair2();
        current.second = workbook.settings.colorMap;
        TextFitCalculator option0 = new TextFitCalculator(workbook, true);
        current.first = option0;
        ((PdfDocumentWriter)this.pageList).frames = arrayList = new ArrayList<PageFrame>();
        int previousSheetNumber = -1;
        int pageNumber = 1;
        int taskIndex = 0;
        // Each sequenced slot becomes one PageFrame with a running page number: a sheet of three
        // slots without its own start number gets 1, 2 and 3, and the next sheet continues at 4.
        while (taskIndex < builder.pages.size()) {
            SheetSlot item = (SheetSlot)builder.pages.get(taskIndex);
            Worksheet sheet = workbook.sheetList.get(item.sheetIndex);
            // page numbering restarts on a new sheet that sets its own first page number
            if (sheet.sheetIndex != previousSheetNumber && !sheet.getDefaultCellStyle().isEmptyStyle()) {
                pageNumber = sheet.getDefaultCellStyle().index;
            }
            // The shared calculator's textSize is set to this sheet's layout percent before the
            // frame for the slot is built.
            option0.textSize = ((PercentData)((PdfDocumentWriter)this.pageList).pageLayouts.get(item.sheetIndex)).getPercent();
            PageFrame dialPrintPage = new PageFrame(sheet, item, pageNumber, builder.pages.size(), builder.pages, (ImageOptions)this.pages, (PdfDocumentWriter)this.pageList, taskIndex, currentColumn01, current);
            previousSheetNumber = sheet.sheetIndex;
            ListUtil.insertTask(dialPrintPage, ((PdfDocumentWriter)this.pageList).frames);
            ++taskIndex;
            ++pageNumber;
        }
        ((PdfDocumentWriter)this.pageList).restoreAllPages();
        if (((PdfDocumentWriter)this.pageList).frames != null) {
            this.pageLimit = ((PdfDocumentWriter)this.pageList).frames.size();
        }
        this.listener = new ArrayList();
    }

    public final BaseShape getPage(int index) {
        return ((BaseShape[])this.pages)[index];
    }

    /**
     * Storing a different shape hands the old one to the listener and stamps the new shape's id
     * with the slot; storing the same shape again does nothing.
     */
    public final void setPage(int index, BaseShape dialShapeBase) {
        BaseShape dialShapeBase2 = ((BaseShape[])this.pages)[index];
        BaseShape baseShape = dialShapeBase;
        if (dialShapeBase2 != baseShape) {
            if (this.listener != null) {
                ((Frame)this.listener).writeBlock(dialShapeBase2);
            }
            baseShape.id = index;
            ((BaseShape[])this.pages)[index] = baseShape;
        }
    }

    /**
     * With no freed slot, appends at pageCount and grows the array to the larger of double its
     * length and pageCount + 1: with 16 slots full it becomes 32 long, the shape gets id 16, and
     * pageCount and pageLimit become 17. Otherwise a slot is popped from the free list, and
     * pageLimit rises only when that slot lies at or beyond it.
     */
    public final void addPage(BaseShape dialShapeBase) {
        int slot;
        BaseShape baseShape = dialShapeBase;
        if (((IntList)this.pageList).size == 0) {
            slot = this.pageCount + 1;
            if (slot > ((BaseShape[])this.pages).length) {
                slot = ((BaseShape[])this.pages).length << 1;
                slot = slot >= this.pageCount + 1 ? slot : this.pageCount + 1;
                BaseShape[] dialShapeBaseArray = new BaseShape[slot];
                System.arraycopy(this.pages, 0, dialShapeBaseArray, 0, ((BaseShape[])this.pages).length);
                this.pages = dialShapeBaseArray;
            }
            baseShape.id = slot = this.pageCount++;
            ((BaseShape[])this.pages)[slot] = baseShape;
            ++slot;
            this.pageLimit = slot;
        } else {
            // reuse a previously freed slot
            slot = ((IntList)this.pageList).pop();
            ((BaseShape[])this.pages)[slot] = baseShape;
            baseShape.id = slot;
            ++this.pageCount;
            if (slot >= this.pageLimit) {
                ++slot;
                this.pageLimit = slot;
            }
        }
        slot = baseShape.id;
    }

    /**
     * Clearing the top slot lowers pageLimit over every empty slot below it and deletes each from
     * the free list, so no freed id stays at or above the limit; any other slot is pushed as free.
     * With slot 1 freed and slots 0 and 2 used, removing 2 leaves pageLimit at 1.
     */
    public final void removePage(int index) {
        if (this.listener != null) {
            ((Frame)this.listener).writeBlock(((BaseShape[])this.pages)[index]);
        }
        ((BaseShape[])this.pages)[index] = null;
        --this.pageCount;
        if (this.pageLimit == index + 1) {
            // shrink the limit past trailing empty slots and drop them from the free list
            --this.pageLimit;
            while (--index > -1 && ((BaseShape[])this.pages)[index] == null) {
                int freeIndex = ((IntList)this.pageList).size - 1;
                while (freeIndex > -1) {
                    if (((IntList)this.pageList).values[freeIndex] == index) {
                        if (freeIndex + 1 < ((IntList)this.pageList).size) {
                            System.arraycopy(((IntList)this.pageList).values, freeIndex + 1, ((IntList)this.pageList).values, freeIndex, ((IntList)this.pageList).size - (freeIndex + 1));
                        }
                        IntList intList = (IntList)this.pageList;
                        intList.size = freeIndex = intList.size - 1;
                        break;
                    }
                    --freeIndex;
                }
                --this.pageLimit;
            }
        } else {
            ((IntList)this.pageList).push(index);
        }
    }

    /**
     * Needs the workbook constructor, and draws its frames to the stream.
     */
    public final void render(SeekableStream abstractFile2) {
        try {
            // A non-raster format with quality 0 defaults to 20; any other non-raster quality
            // except 21 fails with error code 19.
            if (((ImageOptions)this.pages).getImageFormat() != ImageFormat.RASTER && ((ImageOptions)this.pages).quality == 0) {
                ((ImageOptions)this.pages).quality = 20;
            }
            if (((ImageOptions)this.pages).getImageFormat() != ImageFormat.RASTER && ((ImageOptions)this.pages).quality != 21 && ((ImageOptions)this.pages).quality != 20) {
                throw new ErrorCodeException("WorkbookRender only support Tiff/XPS", 19);
            }
            PdfDocumentWriter pdfDoc = (PdfDocumentWriter)this.pageList;
            ImageOptions options = (ImageOptions)this.pages;
            options.completed = false;
            ImageFormat format = options.getImageFormat();
            try {
                pdfDoc.beginRender();
                // Raster output and quality 21 are refused here, so only quality 20 writes a
                // document.
                if (format == ImageFormat.RASTER || options.quality == 21) {
                    throw new IllegalArgumentException("Unsupported API: ImageIO#getImageWritersByFormatName(java.lang.String)");
                }
                if (options.quality == 20) {
                    Workbook workbook = pdfDoc.workbook;
                    TextHolder textFont = new TextHolder(options.flagQ ? workbook.sheetList.getDefaultFont().getName() : null);
                    XpsPageWriter xpsWriter = new XpsPageWriter(textFont, abstractFile2, 0);
                    xpsWriter.renderSetting = options.renderSetting;
                    int previousSheetIndex = -1;
                    // At most maxPages frames are drawn, and a section is ended each time the
                    // sheet changes between consecutive frames, never before the first.
                    for (int taskIndex = 0; taskIndex < pdfDoc.frames.size() && taskIndex < options.maxPages; taskIndex++) {
                        PageFrame task = (PageFrame)pdfDoc.frames.get(taskIndex);
                        if (task.sheet.sheetIndex != previousSheetIndex && previousSheetIndex != -1) {
                            xpsWriter.endSection();
                        }
                        // periodically reclaim memory on large workbooks
                        if (taskIndex % 50 == 0 && taskIndex != 0) {
                            System.gc();
                            System.runFinalization();
                        }
                        // a page that fails to draw ends rendering and is reported to the caller
                        task.draw(xpsWriter);
                        previousSheetIndex = task.sheet.sheetIndex;
                    }
                    if (pdfDoc.frames.size() == 0) {
                        // an empty workbook still gets one blank page, A4 in points by default
                        double pageWidth = 595.2755905511812;
                        double pageHeight = 841.8897637795276;
                        if (workbook != null && workbook.sheetList.getCount() > 0) {
                            TextFormat pageSetup = workbook.sheetList.get(0).getDefaultCellStyle();
                            double[] widths = {595.2755905511812};
                            double[] heights = {841.8897637795276};
                            ViewFinder.getPageSize(pageSetup, widths, heights);
                            // The size getPageSize leaves in the one-element arrays is scaled by
                            // 72 for the blank page.
                            pageWidth = widths[0] * 72.0;
                            pageHeight = 72.0 * heights[0];
                        }
                        new MarkerOperation((float) pageWidth, (float) pageHeight).apply(xpsWriter);
                    }
                    xpsWriter.finish();
                    abstractFile2.seek(0L);
                }
            } finally {
                // Runs even when drawing throws.
                pdfDoc.restoreAllPages();
            }
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    // rethrows any throwable without declaring checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable2) throws T {
        // The erased cast never fails, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw, as the method never returns
        // normally.
        throw (T) throwable2;
    }
}
