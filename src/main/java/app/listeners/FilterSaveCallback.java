/*
 * Receives the outcome of saving a filtered image in the image editor. On success the saved path
 * replaces the entry at currentIndex, the preview is redrawn by decoding that file, and a save
 * toast appears. On an IOException only a failure toast is shown.
 */
package app.listeners;

import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityImageEditing;

import java.io.IOException;

import app.ui.binding.ActivityImageEditingBinding;

public final class FilterSaveCallback implements af.h_2.b_2 {
    public final ActivityImageEditing editing;

    public FilterSaveCallback(ActivityImageEditing activityImageEditing) {
        this.editing = activityImageEditing;
    }

    @Override
    public final void b(String str) {
        ActivityImageEditing activity = this.editing;

        // Removing and then adding at the same index swaps the entry in place, keeping the list
        // size and the positions of other images; currentIndex must be in range.
        activity.imagePaths.remove(activity.currentIndex);
        activity.imagePaths.add(activity.currentIndex, str);

        ActivityImageEditingBinding binding = activity.binding;

        binding.photoEditorView.getSource().setImageBitmap(BitmapFactory.decodeFile(activity.imagePaths.get(activity.currentIndex)));

        Toast.makeText(activity.getApplicationContext(), R.string.save, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void a(IOException iOException) {
        Toast.makeText(editing.getApplicationContext(), R.string.filter_not_saved, Toast.LENGTH_SHORT).show();
    }

}
