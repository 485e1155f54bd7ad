/*
 * A dialog button callback that removes the image at a fixed position from ActivityReImg's path
 * list, rebinds the adapter and sets listChanged. If the CompoundButton in dialog.G is checked,
 * CHOICE_REMOVE_IMAGE is first saved as true in preferences.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.adapters.ImageListAdapter;

import com.afollestad.materialdialogs.DialogAction;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityReImg;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class RemoveImageListener implements e3.g_2.e_2 {

    public final ActivityReImg activity;
    /**
     * The index is captured when the listener is created and used as-is. It must still be in range
     * when the button is pressed, or remove throws IndexOutOfBoundsException.
     */
    public final int position;

    @Override
    public final void e(e3.g_2 dialog, DialogAction action) {
        int requestCode = ActivityReImg.requestCode;
        ActivityReImg activityReImg = this.activity;
        Intrinsics.checkNotNullParameter(activityReImg, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        CompoundButton compoundButton = dialog.G;
        boolean checked = true;
        // A missing button counts as unchecked, so nothing is saved.
        if (compoundButton == null || !compoundButton.isChecked()) {
            checked = false;
        }
        if (checked) {
            SharedPreferences sharedPreferences = activityReImg.preferences;
            Intrinsics.checkNotNull(sharedPreferences);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putBoolean("CHOICE_REMOVE_IMAGE", true);
            // apply() commits asynchronously. This listener only ever writes true to this key.
            edit.apply();
        }
        ArrayList<String> arrayList = activityReImg.imagePaths;
        Intrinsics.checkNotNull(arrayList);
        // remove(int) removes by index, not by value, because position is an int.
        arrayList.remove(this.position);
        ImageListAdapter imageListAdapter = activityReImg.imageAdapter;
        Intrinsics.checkNotNull(imageListAdapter);
        // The adapter is pointed at the same list object, and then d() is called on it.
        imageListAdapter.images = activityReImg.imagePaths;
        imageListAdapter.d();
        activityReImg.listChanged = true;
    }

    public RemoveImageListener(ActivityReImg activity, int position) {
        this.activity = activity;
        this.position = position;
    }
}
