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

    @Test
    public void writesACompoundFileThatAnotherReaderReadsBack() throws Exception {
        byte[] large = new byte[5000];
        for (int i = 0; i < large.length; i++) {
            large[i] = (byte) (i * 3);
        }
        OleStorage storage = new OleStorage(Clsids.clsidThirteenth);
        storage.root.addStream("EncryptedPackage", new ByteArrayBuffer(large));
        String[] names = {"EncryptionInfo", "a", "bb", "\u0006DataSpaces", "Zz"};
        for (int i = 0; i < names.length; i++) {
            storage.root.addStream(names[i], new ByteArrayBuffer(new byte[] {(byte) i, 9, 8}));
        }
        ByteArrayBuffer out = new ByteArrayBuffer();
        storage.write(out);

        try (POIFSFileSystem fs = new POIFSFileSystem(new ByteArrayInputStream(out.toByteArray()))) {
            assertArrayEquals(large, fs.getRoot().createDocumentInputStream("EncryptedPackage").readAllBytes());
            for (int i = 0; i < names.length; i++) {
                assertArrayEquals(new byte[] {(byte) i, 9, 8}, fs.getRoot().createDocumentInputStream(names[i]).readAllBytes());
            }
            assertEquals("00020820-0000-0000-c000-000000000046", fs.getRoot().getStorageClsid().toString().toLowerCase().replaceAll("[{}]", ""));
        }
    }
}
