package fh;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.util.IOUtils;

/** Apache POI's package read from a zip stream. */
public final class i_2 extends a_2 {
    public i_2(InputStream in) throws InvalidFormatException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (!entry.isDirectory()) {
                    entries.put("/" + entry.getName(), IOUtils.toByteArray(zip));
                }
            }
        } catch (IOException e) {
            throw new InvalidFormatException("not a zip package: " + e.getMessage());
        }
        if (!entries.containsKey("/[Content_Types].xml")) {
            throw new InvalidFormatException("the package has no [Content_Types].xml");
        }
    }

    @Override
    public void k() throws InvalidFormatException {
        ArrayList<c_2> parts = new ArrayList<>();
        for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
            if (!entry.getKey().equals("/[Content_Types].xml")) {
                parts.add(new c_2(this, entry.getKey(), entry.getValue()));
            }
        }
        w = parts;
    }
}
