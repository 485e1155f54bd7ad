package app.pdf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.exceltopdf.Context2;
import app.exceltopdf.FilterOptionChangeListener;
import app.exceltopdf.FilterOptionConfirmListener;
import app.exceltopdf.SelectAllFilterListener;

/** The file list's type filter: the ticked types are listed, and "select all" lists every file. */
@RunWith(RobolectricTestRunner.class)
public class FileTypeFilterTest {
    @Test
    public void onlyTheTickedTypeIsListedAndSelectAllListsEveryFile() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File folder = new StorageHelper(activity).getSaveDirectory();
        File pdf = new File(folder, "a.pdf");
        File text = new File(folder, "b.TXT");
        File word = new File(folder, "c.docx");
        for (File file : new File[] {pdf, text, word}) {
            file.createNewFile();
        }
        String[] options = {"pdf", "txt"};
        List<ArrayList<String>> shown = new ArrayList<>();
        Context2 filter = new Context2(activity, options, shown::add);

        new FilterOptionChangeListener(filter).onClick(null, 1, true);
        new FilterOptionConfirmListener(filter, options).onClick(null, 0);
        JobSteps.await(() -> shown.size() == 1);
        assertEquals(List.of(text.getPath()), shown.get(0));

        new SelectAllFilterListener(filter).onClick(null, 0);
        JobSteps.await(() -> shown.size() == 2);
        assertEquals(List.of(pdf.getPath(), text.getPath(), word.getPath()), shown.get(1));
        assertArrayEquals(new boolean[] {true, true}, filter.mFilterOptionState);
    }
}
