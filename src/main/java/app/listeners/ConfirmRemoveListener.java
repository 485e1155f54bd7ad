/*
 * Handles the confirm action of a remove dialog for either the re-page screen or a file list,
 * chosen by type. For type 0 it deletes the page at index from the shared static bitmap list and
 * from the page-number list, then refreshes the adapter. Any other type asks the FilesAdapter to
 * delete that single position.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.widget.CompoundButton;

import com.afollestad.materialdialogs.DialogAction;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityRePage;

import java.util.ArrayList;

import adapters.FilesAdapter;
import app.adapter.PageAdapter;

public final class ConfirmRemoveListener implements e3.g_2.e_2 {
    public final int type;
    public final Object owner;
    public final int index;

    /**
     * Argument order differs from field order: the first int is the index and the second is the
     * type.
     */
    public ConfirmRemoveListener(int i, int i2, Object obj) {
        this.type = i2;
        this.owner = obj;
        this.index = i;
    }

    @Override
    public final void e(e3.g_2 dialog, DialogAction action) {
        int type = this.type;
        int index = this.index;
        Object owner = this.owner;
        switch (type) {
            case 0:
                {
                    ActivityRePage page = (ActivityRePage) owner;
                    page.imagesChanged = true;
                    CompoundButton checkBox = dialog.G;
                    // The choice is saved only when the dialog has a checkbox and it is ticked; a
                    // dialog built without one still removes the page.
                    if (checkBox != null && checkBox.isChecked()) {
                        SharedPreferences preferences = page.preferences;
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("CHOICE_REMOVE_IMAGE", true);
                        editor.apply();
                    }
                    ArrayList<Bitmap> bitmaps = ActivityRePage.bitmaps;
                    bitmaps.remove(index);
                    PageAdapter adapter = page.pageAdapter;
                    // Reassigns the same static list before adapter.d(), keeping the adapter
                    // pointed at the list that was just shortened.
                    adapter.bitmaps = ActivityRePage.bitmaps;
                    adapter.d();
                    ArrayList<Integer> pageNumbers = page.pageNumbers;
                    // Removes the same position as in bitmaps so page numbers stay aligned with
                    // the bitmaps; an index out of range throws at the first remove, before either
                    // list changes.
                    pageNumbers.remove(index);
                    return;
                }
            default:
                ((FilesAdapter) owner).deleteItems(java.util.Collections.singletonList(index));
                return;
        }
    }
}
