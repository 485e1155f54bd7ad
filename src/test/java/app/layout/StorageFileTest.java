package app.layout;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.entries.StorageEntry;
import app.io.ByteArrayBuffer;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import org.apache.poi.poifs.filesystem.DirectoryEntry;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.junit.Test;

public class StorageFileTest {
    @Test
    public void readsSmallStreamsFromTheMiniStreamAndLargeOnesFromSectorChainsInStorages() throws Exception {
        byte[] small = new byte[300];
        byte[] large = new byte[70000];
        for (int i = 0; i < large.length; i++) {
            large[i] = (byte) (i * 7);
        }
        for (int i = 0; i < small.length; i++) {
            small[i] = (byte) (i + 1);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (POIFSFileSystem fs = new POIFSFileSystem()) {
            fs.createDocument(new ByteArrayInputStream(large), "Workbook");
            DirectoryEntry objects = fs.getRoot().createDirectory("_VBA_PROJECT_CUR");
            objects.createDocument("dir", new ByteArrayInputStream(small));
            fs.writeFilesystem(out);
        }

        StorageFile file = new StorageFile(new ByteArrayBuffer(out.toByteArray()));

        assertArrayEquals(large, file.root.openStream("workbook").toByteArray());
        StorageEntry vba = (StorageEntry) file.root.getEntry("_VBA_PROJECT_CUR");
        assertArrayEquals(small, vba.openStream("dir").toByteArray());
        assertEquals(-1, file.root.findEntry("Book"));
        assertNull(file.root.openStream("_VBA_PROJECT_CUR"));
    }
}
