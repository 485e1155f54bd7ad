package archive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.io.ByteArrayBuffer;
import app.layout.CalendarSystem;
import java.io.ByteArrayInputStream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import org.junit.Test;

public class ArchiveWriterTest {
    @Test
    public void aStoredEntryKeepsItsBytesMethodAndTime() throws Exception {
        byte[] data = "encrypted part".getBytes("UTF-8");
        ByteArrayBuffer target = new ByteArrayBuffer();
        ArchiveWriter zip = new ArchiveWriter(target);
        ArchiveEntry entry = zip.createEntry("content.xml");
        entry.time = new CalendarSystem(2024, 3, 5, 10, 20, 30);
        entry.method = 0;
        entry.compressedSize = data.length;
        CRC32 crc = new CRC32();
        crc.update(data);
        entry.crc = crc.getValue();
        zip.putEntry(entry);
        zip.write(data, 0, data.length);
        zip.close();
        zip.finish();

        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(target.toByteArray()))) {
            ZipEntry read = in.getNextEntry();
            assertEquals("content.xml", read.getName());
            assertEquals(ZipEntry.STORED, read.getMethod());
            assertEquals(entry.time.toDate().getTime() / 2000, read.getTime() / 2000);
            assertArrayEquals(data, in.readAllBytes());
        }
    }
}
