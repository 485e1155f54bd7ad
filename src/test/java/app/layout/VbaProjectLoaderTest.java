package app.layout;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.entries.RootEntry;
import app.entries.StorageEntry;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VbaProjectLoaderTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theProjectIsReadFromThePackageTheWorkbookCameFromAndPutUnderTheTargetsRoot() throws Exception {
        byte[] project = "ID=\"{00000000-0000-0000-0000-000000000000}\"".getBytes("US-ASCII");
        ByteArrayOutputStream vba = new ByteArrayOutputStream();
        try (POIFSFileSystem fs = new POIFSFileSystem()) {
            fs.createDocument(new ByteArrayInputStream(project), "PROJECT");
            fs.writeFilesystem(vba);
        }
        ByteArrayOutputStream xlsx = new ByteArrayOutputStream();
        try (XSSFWorkbook book = new XSSFWorkbook()) {
            book.createSheet("Macros").createRow(0).createCell(0).setCellValue(1);
            book.write(xlsx);
        }
        // the package with the project part added
        File file = folder.newFile("macros.xlsx");
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(xlsx.toByteArray()));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                out.putNextEntry(new ZipEntry(entry.getName()));
                in.transferTo(out);
            }
            out.putNextEntry(new ZipEntry("xl/vbaProject.bin"));
            out.write(vba.toByteArray());
        }

        Workbook loaded = new Workbook(file.getPath());
        VbaProjectLoader loader = new VbaProjectLoader(loaded, null, "xl/vbaProject.bin");

        assertArrayEquals(vba.toByteArray(), loader.writeProject(null).toByteArray());
        assertNull(loader.readStream("xl/missing.bin"));
        CompoundDocument target = new CompoundDocument(new RootEntry());
        assertNull(loader.writeProject(target));
        StorageEntry stored = (StorageEntry) target.root.getEntry("_VBA_PROJECT_CUR");
        assertArrayEquals(project, stored.openStream("PROJECT").toByteArray());
        assertEquals(1, loaded.sheetList.flags & 1);
    }
}
