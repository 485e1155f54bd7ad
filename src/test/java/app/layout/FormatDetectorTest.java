package app.layout;

import static org.junit.Assert.assertEquals;

import app.io.ByteArrayBuffer;
import java.io.ByteArrayOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.junit.Test;

public class FormatDetectorTest {
    @Test
    public void tellsWorkbooksByTheirFirstBytesAndExtensions() throws Exception {
        ByteArrayOutputStream cfb = new ByteArrayOutputStream();
        try (POIFSFileSystem fs = new POIFSFileSystem()) {
            fs.writeFilesystem(cfb);
        }
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("[Content_Types].xml"));
            out.closeEntry();
        }
        ByteArrayBuffer xls = new ByteArrayBuffer(cfb.toByteArray());
        xls.setPosition(100);

        assertEquals(5, FormatDetector.detectFormat(xls));
        assertEquals(0, xls.getPosition());
        assertEquals(6, FormatDetector.detectFormat(new ByteArrayBuffer(zip.toByteArray())));
        assertEquals(FormatDetector.UNKNOWN, FormatDetector.detectFormat(new ByteArrayBuffer("a,b\n".getBytes())));
        assertEquals(6, FormatDetector.detectFormat(".XLSX"));
        assertEquals(5, FormatDetector.detectFormat(".xlt"));
        assertEquals(FormatDetector.UNKNOWN, FormatDetector.detectFormat(".txt"));
    }

    @Test
    public void formulasChangeModeOnlyBetweenTheBinaryAndTheOpenXmlFormats() {
        assertEquals(0, FormatDetector.resolveMode(5, 1, false));
        assertEquals(1, FormatDetector.resolveMode(8, 0, false));
        assertEquals(0, FormatDetector.resolveMode(13, 0, false));
        assertEquals(0, FormatDetector.resolveMode(6, 0, true));
    }
}
