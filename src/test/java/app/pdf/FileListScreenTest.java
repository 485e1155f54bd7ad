package app.pdf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapters.FilesAdapter;
import app.exceltopdf.FileViewFragment;

/** The saved files screen, from the home screen's files button: listed, sorted, searched, opened, shared and deleted. */
@RunWith(RobolectricTestRunner.class)
public class FileListScreenTest {
    /** A row of the list, laid out anew as the next frame does. */
    private static View row(FileViewFragment screen, int index) {
        RecyclerView rows = screen.getView().findViewById(R.id.files_recycler_view);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 4000);
        return rows.getChildAt(index);
    }

    @Test
    public void savedFilesAreListedSortedAndDeleted() throws Exception {
        ActivityHome home = JobSteps.home();
        File saved = new StorageHelper(home).getSaveDirectory();
        for (String name : new String[]{"b.pdf", "a.pdf", "c.pdf"}) {
            JobSteps.textPdf(new File(saved, name), name);
        }

        home.findViewById(R.id.file_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FileViewFragment screen = (FileViewFragment) home.getSupportFragmentManager().findFragmentById(R.id.content);
        FilesAdapter files = (FilesAdapter) ((RecyclerView) screen.getView().findViewById(R.id.files_recycler_view)).getAdapter();
        assertEquals(3, files.getItemCount());

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.item_sort));
        ListView sortOptions = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        sortOptions.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (File file : files.fileList) {
            names.add(file.getName());
        }
        assertEquals(Arrays.asList("c.pdf", "b.pdf", "a.pdf"), names);

        // a long press selects c.pdf, a tap adds b.pdf; the selection bar's menu shares and deletes them
        row(screen, 0).performLongClick();
        row(screen, 1).performClick();
        Menu selectionBar = files.actionMode.getMenu();
        selectionBar.performIdentifierAction(R.id.item_share, 0);
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        List<String> shared = new ArrayList<>();
        for (Uri uri : share.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM)) {
            shared.add(uri.getLastPathSegment());
        }
        assertEquals(Arrays.asList("c.pdf", "b.pdf"), shared);

        selectionBar.performIdentifierAction(R.id.item_delete, 0);
        // the files are deleted off the main thread; the list shrinks when that is done
        JobSteps.await(() -> files.getItemCount() == 1);
        assertEquals(Arrays.asList("a.pdf"), Arrays.asList(saved.list()));
    }

    @Test
    public void aSearchNarrowsTheListAndAFileIsOpenedAndShared() throws Exception {
        ActivityHome home = JobSteps.home();
        File saved = new StorageHelper(home).getSaveDirectory();
        JobSteps.textPdf(new File(saved, "invoice march.pdf"), "March");
        JobSteps.textPdf(new File(saved, "letter.pdf"), "Dear Ann");
        home.findViewById(R.id.file_btn).performClick();
        JobSteps.idle();
        FileViewFragment screen = (FileViewFragment) home.getSupportFragmentManager().findFragmentById(R.id.content);
        FilesAdapter files = (FilesAdapter) ((RecyclerView) screen.getView().findViewById(R.id.files_recycler_view)).getAdapter();

        // The home screen's action bar builds the list's options menu (search, sort, select all, ...).
        JobSteps.idle();
        screen.getSearchView().setQuery("MARCH", true);
        JobSteps.await(() -> files.getItemCount() == 1);
        assertEquals("invoice march.pdf", files.fileList.get(0).getName());
        assertEquals(View.GONE, screen.getView().findViewById(R.id.container_loder).getVisibility());

        JobSteps.tap(screen.getView(), R.id.files_recycler_view, null);
        Intent open = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.select_all));
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.item_share));
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(1, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        // a second tap on select all clears the selection
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.select_all));
        assertEquals(0, files.selectedItems.size());
    }
}
