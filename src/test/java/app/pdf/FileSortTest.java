package app.pdf;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** The sort orders that the file lists offer. */
public class FileSortTest {
    @Test
    @SuppressWarnings("unchecked")
    public void sortsByNameOnTheLastSegment() {
        List<String> paths = new ArrayList<>(Arrays.asList("/z/b.pdf", "/a/c.pdf", "/y/a.pdf"));
        paths.sort(new FileNameComparator());
        assertEquals(Arrays.asList("/y/a.pdf", "/z/b.pdf", "/a/c.pdf"), paths);
        paths.sort(new FileNameDescComparator());
        assertEquals(Arrays.asList("/a/c.pdf", "/z/b.pdf", "/y/a.pdf"), paths);
    }
}
